/*
 * Base list adapter that inflates the subclass's row layout only for rows the list has not
 * recycled, and keeps each row's child views in a ViewHolder stored as the row's tag. getView asks
 * getResInfo for the layout and ids only when it builds a new row, finds every initIds view up
 * front, and then hands the holder to renderData. ViewHolder.getView finds and caches any other id
 * on first use.
 */
package com.selvabex.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the adapters of an XListView: a subclass names its row layout and the ids to look up
 * once (getResInfo), and fills a row from its data (renderData).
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

    /**
     * Shows the list in place of the one shown so far.
     */
    public void notifyDataSetChanged(List<T> dataList) {
        // Keeps the given reference rather than a copy, so later changes to the caller's list show
        // on the next refresh.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws nothing instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row pays for inflation and lookups; a recycled row reuses the holder from its
        // tag, which assumes every row came from this adapter's layout.
        if (convertView == null) {
            ResInfo resInfo = getResInfo();
            convertView = LayoutInflater.from(context).inflate(resInfo.layout, parent, false);
            holder = new ViewHolder(convertView);
            // initIds must not be null here; an id missing from the layout is stored as null, and
            // ViewHolder.getView then looks it up again on each call.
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
        private final View root;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View root) {
            this.root = root;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(Class<V> type, int id) {
            View view = views.get(id);
            if (view == null) {
                view = root.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }

    /**
     * Built by the subclass in getResInfo; as an inner class it needs an adapter instance, so it
     * is created inside the subclass.
     */
    public class ResInfo {
        public int layout;
        public int[] initIds;
    }
}
