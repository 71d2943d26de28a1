package com.selvabex.jpush;

import android.util.Log;

/**
 * The app's log; a null message is logged as "null".
 */
public class Logger {
    private static final String TAG = "selvabex";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
