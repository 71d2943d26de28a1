/*
 * Holds one row of TextViews inside a sideways scroller. addItems rebuilds the row, and a tap on a
 * tab marks it checked by colour and selected state, scrolls to it, and then passes its index to
 * the listener.
 */
package com.selvabex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tabs that scrolls sideways; one tab is checked, a tap checks it and tells the listener.
 */
public class HorizontalTabView extends HorizontalScrollView {
    /**
     * The scroll view's only child, as HorizontalScrollView allows a single direct child; every
     * tab goes into this row.
     */
    private final LinearLayout items;
    private OnItemSelectedListener listener;

    public HorizontalTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        items = new LinearLayout(context);
        addView(items);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Puts these tabs in place of the old ones and checks the first. */
    public void addItems(List<String> texts) {
        items.removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            // Copied into a final local so the anonymous listener can capture it; each tab keeps
            // its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(texts.get(i));
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(36, 24, 36, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemChecked(position);
                    if (listener != null) {
                        listener.OnSelected(position);
                    }
                }
            });
            items.addView(tab);
        }
        // With an empty list there is no tab 0, so nothing is checked and no scroll happens.
        setItemChecked(0);
    }

    public void setItemChecked(int position) {
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView tab = (TextView) items.getChildAt(i);
            // The checked tab is blue and the others dark gray; setSelected also lets a state-list
            // background react.
            tab.setTextColor(i == position ? Color.parseColor("#2F7FD8") : Color.parseColor("#333333"));
            tab.setSelected(i == position);
        }
        View checked = items.getChildAt(position);
        if (checked != null) {
            // Scrolls so the checked tab's left edge sits at the view's left as far as the row
            // allows; e.g. a tab whose left is 300 px scrolls to x 300.
            smoothScrollTo(checked.getLeft(), 0);
        }
    }

    public interface OnItemSelectedListener {
        void OnSelected(int position);
    }
}
