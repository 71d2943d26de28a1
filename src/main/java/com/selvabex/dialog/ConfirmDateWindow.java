/*
 * Shows a full-width dialog at the bottom holding a DatePicker and the cancel and set buttons. A
 * tap on either button is passed to the listener first and only then closes the dialog, so the
 * listener can still read the picked day through getTimeName or getTimeValue. Both format the
 * picker's current year, month and day with the patterns DateUtils uses for today.
 */
package com.selvabex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selvabex.final_tag.DateUtils;
import com.selvabex.paoxiao.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date in a window at the bottom; the buttons cancel and set are reported, then it closes.
 */
public class ConfirmDateWindow implements View.OnClickListener {
    private final Dialog dialog;
    private final DatePicker datePicker;
    private OnPopClickListenner listenner;

    public ConfirmDateWindow(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.confirm_date_window);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        datePicker = (DatePicker) dialog.findViewById(R.id.date_picker);
        dialog.findViewById(R.id.cancel).setOnClickListener(this);
        dialog.findViewById(R.id.set).setOnClickListener(this);
    }

    /**
     * Changes only the label of the cancel button; a tap on it is still reported to the listener.
     */
    public void setCancelName(String name) {
        ((TextView) dialog.findViewById(R.id.cancel)).setText(name);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    public void onClick(View v) {
        if (listenner != null) {
            listenner.onClick(v);
        }
        dismiss();
    }

    private String format(String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are replaced; the time of day stays the current one, which
        // neither pattern prints. DatePicker's month is zero-based, as Calendar expects, so a
        // month of 0 prints as 01.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /** The chosen date as shown (like DateUtils.getCurrentTimeName). */
    public String getTimeName() {
        return format(DateUtils.NAME_FORMAT);
    }

    /** The chosen date as sent (like DateUtils.getCurrentTimeValue). */
    public String getTimeValue() {
        return format(DateUtils.VALUE_FORMAT);
    }

    public void showAtBottom() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnPopClickListenner {
        void onClick(View v);
    }
}
