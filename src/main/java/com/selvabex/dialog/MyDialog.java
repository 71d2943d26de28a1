/*
 * Adds nothing to AbstractDialog; it passes the layout and both view id arrays straight to its
 * constructor.
 */
package com.selvabex.dialog;

import android.content.Context;

/**
 * The app's bottom choice dialog.
 */
public class MyDialog extends AbstractDialog {

    public MyDialog(Context context, int layout, int[] initIds, int[] clickIds) {
        super(context, layout, initIds, clickIds);
    }
}
