package com.selvabex.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of an XListView: each row is getResInfo().layout, its initIds views are looked up once
 * and kept in the row's ViewHolder, then renderData fills them.
 */
public abstract class XlistAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public XlistAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public abstract void renderData(int position, ViewHolder holder, List<T> list);

    public abstract ResInfo getResInfo();

    /**
     * Shows list in place of the current rows.
     */
    public void notifyDataSetChanged(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
        renderData(position, holder, list);
        return convertView;
    }

    public class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public <V extends View> V getView(Class<V> cls, int id) {
            return cls.cast(views.get(id));
        }
    }

    public class ResInfo {
        public int layout;
        public int[] initIds;
    }
}
