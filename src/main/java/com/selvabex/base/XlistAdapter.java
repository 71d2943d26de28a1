package com.selvabex.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows are the layout of getResInfo(); the views of its initIds are looked up
 * once per row and handed to renderData.
 */
public abstract class XlistAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> dataList;

    public XlistAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public abstract void renderData(int position, ViewHolder holder, List<T> dataList);

    public abstract ResInfo getResInfo();

    /** Shows dataList in place of the old list. */
    public void notifyDataSetChanged(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            ResInfo resInfo = getResInfo();
            convertView = LayoutInflater.from(context).inflate(resInfo.layout, parent, false);
            holder = new ViewHolder();
            for (int id : resInfo.initIds) {
                holder.views.put(id, convertView.findViewById(id));
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        renderData(position, holder, dataList);
        return convertView;
    }

    public class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public <V extends View> V getView(Class<V> cls, int id) {
            return cls.cast(views.get(id));
        }
    }

    public static class ResInfo {
        public int layout;
        public int[] initIds;
    }
}
