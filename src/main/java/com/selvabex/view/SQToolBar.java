/*
 * Lays out a horizontal bar: a back text, a title that takes all spare width, and then any menu
 * texts added later at the right end. The back text finishes the host activity unless another
 * listener replaces it. Menu clicks reach one shared listener together with the id given when each
 * menu was added.
 */
package com.selvabex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's own title bar: a back button, the title and text menu items on the right.
 */
public class SQToolBar extends LinearLayout {
    private final TextView navi;
    private final TextView title;
    private OnMenuClickListener menuClickListener;

    public SQToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The back tap finishes only when the view's context is an Activity; under a wrapped
        // context it does nothing.
        navi = newText("返回");
        navi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(navi);
        title = newText("");
        title.setTextSize(18);
        // Zero width with weight 1 makes the title fill the space between the back text and the
        // menus, which pushes the menus to the right edge.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private TextView newText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(15);
        // Padding is in raw pixels, while the text size is in sp.
        tv.setPadding(24, 24, 24, 24);
        return tv;
    }

    public TextView setTitle(String text) {
        title.setText(text);
        return title;
    }

    public TextView setTitle(int resId) {
        return setTitle(getContext().getString(resId));
    }

    /**
     * Each call appends one more menu at the right; the id is set on the view and also passed to
     * the listener, so handlers can tell menus apart either way.
     */
    public TextView addMenuText(final int id, String text) {
        TextView menu = newText(text);
        menu.setId(id);
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after menus are
                // added.
                if (menuClickListener != null) {
                    menuClickListener.onClick(v, id);
                }
            }
        });
        addView(menu);
        return menu;
    }

    public TextView addMenuText(int id, int resId) {
        return addMenuText(id, getContext().getString(resId));
    }

    /**
     * Hides the back button, for the tabs of the home screen.
     */
    public void cancelNavi() {
        navi.setVisibility(View.GONE);
    }

    /**
     * Replaces the default finish action entirely; to still close the activity, the new listener
     * must do so itself.
     */
    public void setOnNaviClickListener(OnClickListener listener) {
        navi.setOnClickListener(listener);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    public interface OnMenuClickListener {
        void onClick(View v, int menuId);
    }
}
