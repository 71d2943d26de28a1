/*
 * Shows a full-width dialog pinned to the bottom of the activity, with two choice views and a
 * cancel view under a title. The caller sets the texts, registers a listener and then calls
 * showAtBottom. A tap on any of the three views goes to onClick, which closes the dialog and then
 * hands the tapped view to the listener, so the listener tells the choices apart by the view's id.
 */
package com.selvabex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.paoxiao.R;

/**
 * Two choices under a title in a window at the bottom; the chosen one (popu_select_one or
 * popu_select_two) is reported, then it closes.
 */
public class ConfirmAlbumWindow implements View.OnClickListener {
    private final Dialog dialog;
    private OnPopClickListenner listenner;

    public ConfirmAlbumWindow(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.confirm_album_window);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // MATCH_PARENT width makes the sheet span the screen, while WRAP_CONTENT height lets it
        // grow only as tall as its views.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        dialog.findViewById(R.id.popu_select_one).setOnClickListener(this);
        dialog.findViewById(R.id.popu_select_two).setOnClickListener(this);
        dialog.findViewById(R.id.cancel).setOnClickListener(this);
    }

    public void setOne_select(String text) {
        ((TextView) dialog.findViewById(R.id.popu_select_one)).setText(text);
    }

    public void setTwo_select(String text) {
        ((TextView) dialog.findViewById(R.id.popu_select_two)).setText(text);
    }

    public void setName(String name) {
        ((TextView) dialog.findViewById(R.id.popu_name)).setText(name);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog closes even when no listener is set; a tap on cancel
        // is reported to the listener as well.
        dialog.dismiss();
        if (listenner != null) {
            listenner.onClick(v);
        }
    }

    public void showAtBottom() {
        dialog.show();
    }

    public interface OnPopClickListenner {
        void onClick(View v);
    }
}
