package com.selvabex.base.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Base of the list adapters that keep a row's views in a DataViewHolder.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {

    /**
     * The views of one row, found once by id.
     */
    public static class DataViewHolder {
        private final View row;
        private final SparseArray<View> views = new SparseArray<>();

        public DataViewHolder(View row) {
            this.row = row;
        }

        @SuppressWarnings("unchecked")
        public <V> V getView(Class<V> clazz, int id) {
            View view = views.get(id);
            if (view == null) {
                view = row.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
