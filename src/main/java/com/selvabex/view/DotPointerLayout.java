/*
 * Draws one small oval per picture and colours the selected one white and the rest gray; setDotNum
 * rebuilds the row and always selects the first dot.
 */
package com.selvabex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots that marks which picture of a carousel is shown.
 */
public class DotPointerLayout extends LinearLayout {

    public DotPointerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setDotNum(int num) {
        removeAllViews();
        for (int i = 0; i < num; i++) {
            View dot = new View(getContext());
            // Size and margins are raw pixels, so the dots look smaller on denser screens.
            LayoutParams params = new LayoutParams(14, 14);
            params.setMargins(6, 0, 6, 0);
            addView(dot, params);
        }
        setSelectedItem(0);
    }

    public void setSelectedItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each call builds new drawables for all dots; a position out of range leaves every
            // dot gray.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            getChildAt(i).setBackground(dot);
        }
    }
}
