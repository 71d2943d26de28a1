/*
 * Stand-in for the SlideListView library's list (no registry serves it): the members the app
 * calls. Swiping a row sideways slides its front view aside to show the back view under it, as
 * far as the back view is wide; the adapter's getSlideModeInPosition says which way, if any.
 */
package com.roamer.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

public class SlideListView extends ListView {
    private final int touchSlop;
    private ViewGroup row;
    private SlideMode mode = SlideMode.NONE;
    private float downX;
    private float downY;
    private float startX;
    private boolean sliding;

    public enum SlideMode {
        NONE, LEFT, RIGHT
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                int position = pointToPosition((int) downX, (int) downY);
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                row = child instanceof ViewGroup && getAdapter() instanceof SlideBaseAdapter ? (ViewGroup) child : null;
                mode = row == null ? SlideMode.NONE : ((SlideBaseAdapter) getAdapter()).getSlideModeInPosition(position);
                startX = row == null ? 0 : front().getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (mode != SlideMode.NONE && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!sliding) {
            return super.onTouchEvent(ev);
        }
        int width = row.getChildAt(0).getWidth();
        float min = mode == SlideMode.RIGHT ? -width : 0;
        float max = mode == SlideMode.LEFT ? width : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                front().setTranslationX(Math.max(min, Math.min(max, startX + ev.getX() - downX)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float x = front().getTranslationX();
                front().setTranslationX(Math.abs(x) > width / 2f ? (x < 0 ? min : max) : 0);
                sliding = false;
                break;
        }
        return true;
    }

    private View front() {
        return row.getChildAt(row.getChildCount() - 1);
    }
}
