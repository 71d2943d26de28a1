/*
 * Shows a centred dialog whose title, message and confirm-button label are set through setTitle_s
 * before showAtCenter is called. Taps on the confirm view and on the cancel view both go to
 * onClick, which closes the dialog and then passes the tapped view to the listener, if there is
 * one.
 */
package com.selvabex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selvabex.paoxiao.R;

/**
 * Asks for a confirmation in a window in the middle; the pressed button (pop_dialog_ok or cancel)
 * is reported, then it closes.
 */
public class ConfirmContentWindow implements View.OnClickListener {
    private final Dialog dialog;
    private OnPopClickListenner listenner;

    public ConfirmContentWindow(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.confirm_content_window);
        dialog.findViewById(R.id.pop_dialog_ok).setOnClickListener(this);
        dialog.findViewById(R.id.cancel).setOnClickListener(this);
    }

    /**
     * Overwrites all three texts in one call; ok replaces the label of the confirm button.
     */
    public void setTitle_s(String title, String content, String ok) {
        ((TextView) dialog.findViewById(R.id.pop_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.pop_dialog_content)).setText(content);
        ((TextView) dialog.findViewById(R.id.pop_dialog_ok)).setText(ok);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes whether or not a listener is set.
        dialog.dismiss();
        if (listenner != null) {
            listenner.onClick(v);
        }
    }

    public void showAtCenter() {
        dialog.show();
    }

    public interface OnPopClickListenner {
        void onClick(View v);
    }
}
