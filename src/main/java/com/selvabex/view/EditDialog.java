/*
 * Builds a title-less dialog from R.layout.dialog_edit and forwards clicks on its R.id.popu_ok
 * view to the listener; the caller reads the typed text with getEditContent.
 */
package com.selvabex.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.selvabex.paoxiao.R;

/**
 * A text field with a send button at the bottom of the screen; the button's clicks go to the
 * listener.
 */
public class EditDialog extends Dialog {
    private final EditText editText;
    private OnEditDialogListener listener;

    public EditDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, as Android refuses window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit);
        editText = (EditText) findViewById(R.id.popu_edit);
        findViewById(R.id.popu_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set do nothing; the dialog stays open either way, so
                // dismissing it is left to the listener.
                if (listener != null) {
                    listener.OnClick(v);
                }
            }
        });
    }

    public void setOnEditDialogListener(OnEditDialogListener listener) {
        this.listener = listener;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    public void showAtBottom() {
        // Gravity and animation are set before show; the layout is set after it, making the window
        // span the screen width at a height that fits the content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        show();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnEditDialogListener {
        void OnClick(View v);
    }
}
