package com.selvabex.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * The app's common dialogs.
 */
public class DialogTools {
    private static DialogTools instance;

    public static synchronized DialogTools getInstance() {
        if (instance == null) {
            instance = new DialogTools();
        }
        return instance;
    }

    /**
     * A date picker that starts on today; the month handed to the listener is zero-based.
     */
    public void showDatePickerDialog(Activity activity, DatePickerDialog.OnDateSetListener listener) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(activity, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)).show();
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
