package com.selvabex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog of one layout whose clickable views report to one OnCustomDialogListener.
 */
public abstract class AbstractDialog extends Dialog {
    private OnCustomDialogListener listener;

    /**
     * @param initIds  the views of the layout to find
     * @param clickIds those of them that report clicks
     */
    public AbstractDialog(Context context, int layout, int[] initIds, int[] clickIds) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v, AbstractDialog.this);
                    }
                }
            });
        }
    }

    public void setOnCustomDialogListener(OnCustomDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog across the bottom of the screen.
     */
    public void showAtBottom() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    public interface OnCustomDialogListener {
        void onClick(View v, AbstractDialog dialog);
    }
}
