package com.selvabex.view.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvabex.view.swipe.SwipeLayout;

/**
 * An adapter of SwipeLayout rows: a row is made by generateView and filled by fillValues; a
 * reused row comes back closed.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = generateView(position, parent);
        } else {
            ((SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position))).close();
        }
        fillValues(position, convertView);
        return convertView;
    }
}
