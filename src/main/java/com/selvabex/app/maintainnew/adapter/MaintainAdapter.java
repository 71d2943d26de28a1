package com.selvabex.app.maintainnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvabex.app.maintainnew.bean.Maintain;
import com.selvabex.paoxiao.R;

import java.util.List;

/**
 * 报修列表
 */
public class MaintainAdapter extends BaseAdapter {
    private Context mContext;
    private List<Maintain> list;

    public MaintainAdapter(Context context, List<Maintain> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Maintain getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.maintain_item, parent, false);
        }
        Maintain maintain = list.get(position);
        ((TextView) convertView.findViewById(R.id.maintain_item_title)).setText(
                maintain.getName() + "（" + maintain.getPlace() + "）");
        ((TextView) convertView.findViewById(R.id.maintain_item_state)).setText(maintain.getState());
        ((TextView) convertView.findViewById(R.id.maintain_item_content)).setText(maintain.getContent());
        ((TextView) convertView.findViewById(R.id.maintain_item_person)).setText(
                maintain.getPerson() + " " + maintain.getDate());
        return convertView;
    }
}
