/*
 * Stand-in for the SlideListView library's adapter (no registry serves it): the members the app
 * calls. A row is a front view over its back views; SlideListView slides the front aside.
 */
package com.roamer.slidelistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

public abstract class SlideBaseAdapter extends BaseAdapter {
    private final Context context;

    public SlideBaseAdapter(Context context) {
        this.context = context;
    }

    /** The front view's layout of the row. */
    public abstract int getFrontViewId(int position);

    /** The layout shown when the front slides right, or 0 for none. */
    public abstract int getLeftBackViewId(int position);

    /** The layout shown when the front slides left, or 0 for none. */
    public abstract int getRightBackViewId(int position);

    /** How the row may slide: to the side that has a back view. */
    public SlideListView.SlideMode getSlideModeInPosition(int position) {
        if (getRightBackViewId(position) != 0) {
            return SlideListView.SlideMode.RIGHT;
        }
        if (getLeftBackViewId(position) != 0) {
            return SlideListView.SlideMode.LEFT;
        }
        return SlideListView.SlideMode.NONE;
    }

    /** A new row: the back views under the front view. */
    public View createConvertView(int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout row = new FrameLayout(context);
        if (getLeftBackViewId(position) != 0) {
            addBack(row, inflater.inflate(getLeftBackViewId(position), row, false), Gravity.LEFT);
        }
        if (getRightBackViewId(position) != 0) {
            addBack(row, inflater.inflate(getRightBackViewId(position), row, false), Gravity.RIGHT);
        }
        row.addView(inflater.inflate(getFrontViewId(position), row, false));
        return row;
    }

    private static void addBack(FrameLayout row, View back, int gravity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, gravity);
        row.addView(back, params);
    }
}
