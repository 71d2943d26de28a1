/*
 * List adapter base in which a subclass gives the row layout (getLayoutId), the ids to look up
 * (getFindViewByIDs) and how to fill a row (renderData). getView inflates and looks up views only
 * for new rows, keeps them in a DataViewHolder set as the row's tag, and reuses that holder for
 * recycled rows.
 */
package com.selvabex.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows are the layout getLayoutId(); the views getFindViewByIDs() names are
 * looked up once per row and handed to renderData.
 */
public abstract class AbstractAdapter2<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;

    public AbstractAdapter2(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public abstract int[] getFindViewByIDs();

    public abstract void renderData(int position, DataViewHolder holder, List<T> data);

    public abstract int getLayoutId();

    /** Shows data in place of the old list. */
    public void notifyDataSetChanged(List<T> data) {
        // The adapter keeps the given list itself; data must not be null, since getCount reads its
        // size.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = new DataViewHolder();
            // Only these ids are ever looked up, so DataViewHolder.getView returns null for any
            // other id.
            for (int id : getFindViewByIDs()) {
                holder.views.put(id, convertView.findViewById(id));
            }
            convertView.setTag(holder);
        } else {
            holder = (DataViewHolder) convertView.getTag();
        }
        renderData(position, holder, data);
        return convertView;
    }

    public static class DataViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public <V extends View> V getView(Class<V> cls, int id) {
            // Class.cast checks the stored view against cls and throws ClassCastException on a
            // mismatch; an id that was never found gives null, which casts without error.
            return cls.cast(views.get(id));
        }
    }
}
