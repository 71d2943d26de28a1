package com.selvabex.app.attennew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvabex.app.attennew.bean.Leave;
import com.selvabex.paoxiao.R;

import java.util.List;

/**
 * 请假申请列表
 */
public class LeaveAdapter extends BaseAdapter {
    private Context mContext;
    private List<Leave> list;

    public LeaveAdapter(Context context, List<Leave> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Leave getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.atten_item, parent, false);
        }
        Leave leave = list.get(position);
        ((TextView) convertView.findViewById(R.id.atten_item_title)).setText(
                leave.getName() + " " + leave.getTypename());
        ((TextView) convertView.findViewById(R.id.atten_item_status)).setText(leave.getStatus());
        ((TextView) convertView.findViewById(R.id.atten_item_time)).setText(
                leave.getStarttime() + " 至 " + leave.getEndtime());
        ((TextView) convertView.findViewById(R.id.atten_item_reason)).setText(leave.getReason());
        return convertView;
    }
}
