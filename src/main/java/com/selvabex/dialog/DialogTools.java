package com.selvabex.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Common dialogs.
 */
public class DialogTools {
    private static final DialogTools INSTANCE = new DialogTools();

    public static DialogTools getInstance() {
        return INSTANCE;
    }

    /**
     * A question with 确定 (runs ok) and 取消.
     */
    public void showDialog(Activity activity, String title, String message, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", ok)
                .setNegativeButton("取消", null)
                .show();
    }
}
