/*
 * Reads the android:src resource id in the constructor but builds its views only in init: an
 * icon-over-text column that fills the frame, and a red oval badge pinned to the top-right corner.
 * Callers must call init before setbottomText, hideBadge or switchViewStatus, since those use the
 * views it creates.
 */
package com.selvabex.view.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab button: its icon (android:src in the layout) over its text, with a badge at the corner.
 */
public class BottomItem extends FrameLayout {
    private final int iconRes;
    private ImageView icon;
    private TextView text;
    private TextView badge;

    public BottomItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the raw attribute from the layout; it is 0 when src is absent, which leaves the
        // icon without an image.
        iconRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
    }

    public void init() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        // 24 dp converted to pixels; e.g. 72 px at density 3.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        content.addView(icon, new LinearLayout.LayoutParams(size, size));
        text = new TextView(getContext());
        text.setTextSize(12);
        text.setGravity(Gravity.CENTER);
        content.addView(text);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badge = new TextView(getContext());
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        badge.setBackground(dot);
        // Added after the content, so it draws on top of the icon and text.
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
    }

    public void setbottomText(String str) {
        text.setText(str);
    }

    public void hideBadge() {
        badge.setVisibility(GONE);
    }

    /**
     * Colours the icon and the text with selectedColor when selected, else with normalColor.
     */
    public void switchViewStatus(boolean selected, int selectedColor, int normalColor) {
        int color = selected ? selectedColor : normalColor;
        text.setTextColor(color);
        // SRC_IN keeps the icon's alpha shape and replaces its colours, so any icon becomes a flat
        // silhouette in the given colour.
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
