/*
 * Binds received notices to rows that show the title, the sender with the date, and a read state,
 * and reports taps through OnNoticeClick. Each ViewHolder keeps the notice it is currently bound
 * to. The single click listener set when the holder is created therefore reports the right notice
 * even after rows are recycled.
 */
package com.selvabex.app.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.notice.bean.Notice;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的通知; 点一条通知交给 OnNoticeClick
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {
    private Context mContext;
    private List<Notice> dataList = new ArrayList<>();
    private OnNoticeClick onNoticeClick;

    public interface OnNoticeClick {
        void onClick(Notice notice);
    }

    public NoticeAdapter(Context mContext, OnNoticeClick onNoticeClick) {
        this.mContext = mContext;
        this.onNoticeClick = onNoticeClick;
    }

    public void setDataList(List<Notice> dataList) {
        // Keeps the caller's list itself and not a copy, so status changes made on its Notice
        // objects show after the next notify.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.notice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rebinding replaces the holder's notice, which is what the row's click listener reads.
        holder.notice = dataList.get(position);
        holder.title.setText(holder.notice.getTitle());
        holder.info.setText(holder.notice.getSender() + "  " + holder.notice.getDate());
        // Only status "1" counts as read; any other value, including null, is shown as unread in
        // the base color.
        if ("1".equals(holder.notice.getStatus())) {
            holder.state.setText("已读");
            holder.state.setTextColor(ColorRgbUtil.getGrayText());
        } else {
            holder.state.setText("未读");
            holder.state.setTextColor(ColorRgbUtil.getBaseColor());
        }
    }

    /**
     * A non-static inner class, so the row listener can reach the adapter's onNoticeClick.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView info;
        TextView state;
        Notice notice;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.notice_item_title);
            info = (TextView) itemView.findViewById(R.id.notice_item_info);
            state = (TextView) itemView.findViewById(R.id.notice_item_state);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNoticeClick.onClick(notice);
                }
            });
        }
    }
}
