package com.selvabex.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters that keep a row's views in a DataViewHolder: each row is the layout
 * of getResInfo(), and clicks on its listnnerIds views reach onInnerClick.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;

    public AbstractAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public abstract void renderData(int position, DataViewHolder dvh, List<T> data);

    public abstract ResInfo getResInfo();

    /**
     * A click on one of the listnnerIds views of the row at position.
     */
    public void onInnerClick(View innerView, int position, List<T> data, DataViewHolder dvh) {
    }

    /**
     * Shows data in place of the old list.
     */
    public void notifyDataSetChanged(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ResInfo info = getResInfo();
        final DataViewHolder dvh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(info.layout, parent, false);
            dvh = new DataViewHolder(convertView);
            convertView.setTag(dvh);
        } else {
            dvh = (DataViewHolder) convertView.getTag();
        }
        if (info.listnnerIds != null) {
            for (int id : info.listnnerIds) {
                dvh.getView(View.class, id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onInnerClick(v, position, data, dvh);
                    }
                });
            }
        }
        renderData(position, dvh, data);
        return convertView;
    }

    /**
     * The row layout, the views to find in it and those whose clicks reach onInnerClick.
     */
    public static class ResInfo {
        public int layout;
        public int[] initIds;
        public int[] listnnerIds;
    }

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
