/*
 * Slides its last child horizontally over its first child with the finger and snaps it open or
 * closed on release, telling registered listeners each time. Intercepting a down event that lands
 * on the surface routes the whole gesture to onTouchEvent, where moves past the touch slop start a
 * drag. The surface's translationX, kept between minus the first child's width and zero, is the
 * only open state. A tap without a drag inside an AdapterView becomes that list's item click, and
 * a double tap reports whether the surface was closed.
 */
package com.selvabex.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose last child (the surface) slides left to show the first child (the actions, laid
 * out at the right edge) under it.
 */
public class SwipeLayout extends FrameLayout {
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final int touchSlop;
    private final GestureDetector gestureDetector;
    private DoubleClickListener doubleClickListener;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick(SwipeLayout.this, getSurfaceView().getTranslationX() == 0);
                }
                return true;
            }
        });
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void setOnDoubleClickListener(DoubleClickListener listener) {
        doubleClickListener = listener;
    }

    private View getSurfaceView() {
        // The surface is the child drawn last, so it lies on top of the others.
        return getChildAt(getChildCount() - 1);
    }

    private int getBottomWidth() {
        // With a single child there is nothing underneath, so the slide range is zero and the row
        // cannot open.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Feeding the detector here lets it see each down event before the decision to intercept.
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Example: with width 480 and the surface open by 120 (translation -120), the
                // surface covers x below 360; a down at x 400 falls on the exposed buttons and is
                // left to them.
                startTranslation = getSurfaceView().getTranslationX();
                dragging = false;
                // a touch on the surface is the row's, not the hidden button's under it
                return ev.getX() < getWidth() + startTranslation;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only a move longer than the slop and more horizontal than vertical starts a
                // drag; the parent is then kept from intercepting, so a list cannot take the
                // gesture as a scroll.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || Math.abs(ev.getX() - downX) > touchSlop;
                if (dragging) {
                    // Example: with buttons 120 wide and the row closed, a move of -150 gives
                    // -150, clamped to -120; any move right from closed clamps to 0.
                    float x = Math.max(-getBottomWidth(), Math.min(0, startTranslation + ev.getX() - downX));
                    getSurfaceView().setTranslationX(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A release past half the slide range opens fully, otherwise the row closes;
                    // with buttons 120 wide, -70 opens and -50 closes.
                    if (getSurfaceView().getTranslationX() < -getBottomWidth() / 2f) {
                        open();
                    } else {
                        close();
                    }
                    dragging = false;
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && getParent() instanceof AdapterView) {
                    // a tap: the list's item click
                    AdapterView<?> list = (AdapterView<?>) getParent();
                    int position = list.getPositionForView(this);
                    list.performItemClick(this, position, list.getItemIdAtPosition(position));
                }
                return true;
        }
        return true;
    }

    public void open() {
        getSurfaceView().setTranslationX(-getBottomWidth());
        for (SwipeListener listener : swipeListeners) {
            listener.onOpen(this);
        }
    }

    public void close() {
        getSurfaceView().setTranslationX(0);
        for (SwipeListener listener : swipeListeners) {
            listener.onClose(this);
        }
    }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    public interface DoubleClickListener {
        void onDoubleClick(SwipeLayout layout, boolean surface);
    }
}
