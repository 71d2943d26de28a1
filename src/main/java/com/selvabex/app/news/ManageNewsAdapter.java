/*
 * Renders each news column's name in a plain list row, reusing the rows the list hands back. The
 * column list is given at construction and replaced with setNews, which redraws. It must not be
 * null when the list asks for its count.
 */
package com.selvabex.app.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvabex.app.school.beans.NewsMenu;
import com.selvabex.paoxiao.R;

import java.util.List;

public class ManageNewsAdapter extends BaseAdapter {
    private List<NewsMenu> news;
    private Context context;
    private LayoutInflater minflater;

    public void setNews(List<NewsMenu> news) {
        this.news = news;
        notifyDataSetChanged();
    }

    public ManageNewsAdapter(Context context, List<NewsMenu> news) {
        this.context = context;
        this.news = news;
        minflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or id is exposed here; ManageNewsActivity's click handler reads the column from
        // its own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        String titles = news.get(position).getPrograma_name();
        // A new row is inflated only when none is recycled. Its holder is stored as the tag so
        // that reused rows skip the view lookup.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = minflater.inflate(R.layout.msg_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(titles);
        return convertView;
    }

    class ViewHolder {
        public TextView title;
    }
}
