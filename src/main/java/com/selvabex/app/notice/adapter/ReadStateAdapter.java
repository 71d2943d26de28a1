/*
 * Lists each receiver's name and read state for one notice; the rows have no click handling. New
 * data shows only when setDataList is followed by setLoadState, because only setLoadState notifies
 * the RecyclerView.
 */
package com.selvabex.app.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.notice.bean.ReadState;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知的接收人和阅读状态
 */
public class ReadStateAdapter extends RecyclerView.Adapter<ReadStateAdapter.ViewHolder> {
    private Context mContext;
    private List<ReadState> dataList = new ArrayList<>();

    public ReadStateAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDataList(List<ReadState> dataList) {
        // Replaces the list without notifying the RecyclerView, so the new rows appear only after
        // setLoadState or another notify call.
        this.dataList = dataList;
    }

    /**
     * The list has no loading footer: any state only redraws the rows.
     */
    public void setLoadState(int loadState) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.notice_read_state_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReadState readState = dataList.get(position);
        holder.name.setText(readState.getName());
        // Status "1" shows as read in gray text; anything else, including null, shows as unread in
        // the base color.
        if ("1".equals(readState.getStatus())) {
            holder.state.setText("已读");
            holder.state.setTextColor(ColorRgbUtil.getGrayText());
        } else {
            holder.state.setText("未读");
            holder.state.setTextColor(ColorRgbUtil.getBaseColor());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView state;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.read_state_name);
            state = (TextView) itemView.findViewById(R.id.read_state_status);
        }
    }
}
