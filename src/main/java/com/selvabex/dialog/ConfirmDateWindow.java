package com.selvabex.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.selvabex.paoxiao.R;

import java.util.Locale;

/**
 * A date picker over the screen with the buttons cancel and set, both handed to the listener.
 */
public class ConfirmDateWindow extends PopupWindow {
    private final DatePicker picker;
    private final Button cancel;
    private OnPopClickListenner listenner;

    public ConfirmDateWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.confirm_date_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        View view = getContentView();
        picker = (DatePicker) view.findViewById(R.id.date_picker);
        cancel = (Button) view.findViewById(R.id.cancel);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenner != null) {
                    listenner.onClick(v);
                }
            }
        };
        cancel.setOnClickListener(click);
        view.findViewById(R.id.set).setOnClickListener(click);
    }

    public void setCancelName(String name) {
        cancel.setText(name);
    }

    public void setOnPopClickListenner(OnPopClickListenner listenner) {
        this.listenner = listenner;
    }

    /**
     * The picked date as shown.
     */
    public String getTimeName() {
        return String.format(Locale.CHINA, "%d年%02d月%02d日", picker.getYear(), picker.getMonth() + 1,
                picker.getDayOfMonth());
    }

    /**
     * The picked date as sent to the service.
     */
    public String getTimeValue() {
        return String.format(Locale.CHINA, "%d-%02d-%02d", picker.getYear(), picker.getMonth() + 1,
                picker.getDayOfMonth());
    }

    public interface OnPopClickListenner {
        void onClick(View view);
    }
}
