/*
 * Shows a two-button AlertDialog on the activity in one call; each listener runs when its button
 * is pressed, and either button closes the dialog.
 */
package com.jalralio.luckyrabbit.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtil {

    public static void showDialog(Activity activity, String title, String message,
                                  String positive, DialogInterface.OnClickListener positiveListener,
                                  String negative, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .show();
    }
}
