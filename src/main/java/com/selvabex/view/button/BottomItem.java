package com.selvabex.view.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab of a bottom bar: its text and a badge; the selected tab shows its text in the selected colour.
 */
public class BottomItem extends LinearLayout {
    private TextView text;
    private TextView badge;

    public BottomItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        removeAllViews();
        setGravity(Gravity.CENTER);
        text = new TextView(getContext());
        text.setTextSize(15);
        text.setPadding(16, 24, 16, 24);
        addView(text);
        badge = new TextView(getContext());
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.RED);
        addView(badge);
    }

    public void hideBadge() {
        badge.setVisibility(View.GONE);
    }

    public void setbottomText(String str) {
        text.setText(str);
    }

    public void switchViewStatus(boolean selected, int selectedColor, int normalColor) {
        setSelected(selected);
        text.setTextColor(selected ? selectedColor : normalColor);
    }
}
