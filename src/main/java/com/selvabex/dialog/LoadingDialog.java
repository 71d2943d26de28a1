/*
 * Implements the loading Dialog callbacks with a single progress dialog that cannot be cancelled.
 * It is built on the first onLoading and shown again on each later call. Success, whether empty or
 * not, and failure both hide it.
 */
package com.selvabex.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.selvabex.net.loading.interf.Dialog;

/**
 * The "加载中…" dialog a task shows while it runs.
 */
public class LoadingDialog implements Dialog {
    private final Activity activity;
    private ProgressDialog dialog;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading() {
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("加载中…");
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    @Override
    public void onSuccess(boolean empty) {
        dismiss();
    }

    @Override
    public void onFailure() {
        dismiss();
    }

    private void dismiss() {
        // The check allows onSuccess or onFailure to arrive before any onLoading, or to arrive
        // twice.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
