/*
 * View contract that adds toasts, a loading dialog with explicit dismissal, finishing, and
 * Activity access to BaseView.
 */
package com.jalralio.luckyrabbit.view;

import android.app.Activity;

import com.jalralio.luckyrabbit.base.BaseView;

public interface BaseActivityView<T> extends BaseView<T> {

    void showToast(String message);

    void showToast(int messageRes);

    void showLoadingDialog(String title, boolean doCancelable);

    void dismissLoadingDialog();

    void finish();

    Activity getActivity();
}
