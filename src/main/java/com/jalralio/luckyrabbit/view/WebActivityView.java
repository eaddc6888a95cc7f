/*
 * Activity view that can also be told to load a URL.
 */
package com.jalralio.luckyrabbit.view;

public interface WebActivityView<T> extends BaseActivityView<T> {

    void loadUrl(String url);
}
