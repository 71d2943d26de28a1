/*
 * Lists search results as rows showing a name and a round avatar. Tapping a row puts that row's
 * ChildBean into the result as "object_tag" with RESULT_OK and finishes the hosting activity. The
 * activity given to the constructor is used for inflating, for Glide and as the activity whose
 * result is set, so it must be the one that was opened for a result. setDataList swaps the list
 * without notifying; the setLoadState call after it is what redraws.
 */
package com.selvabex.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvabex.app.bean.ChildBean;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索到的人员; 点一个人就把他 ("object_tag") 交回给打开搜索的页面
 */
public class NoticeSearchSingleAdapter extends RecyclerView.Adapter<NoticeSearchSingleAdapter.ViewHolder> {
    private Activity mContext;
    /**
     * Starts empty, so getItemCount is 0 before any data arrives; setDataList stores the caller's
     * list reference itself, so later changes to that list appear on the next notify.
     */
    private List<ChildBean> dataList = new ArrayList<>();

    public NoticeSearchSingleAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public void setDataList(List<ChildBean> dataList) {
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
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contacts_child, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listener is created once per holder in its constructor, so keeping the bound
        // bean on the holder makes a recycled row return the bean it shows now.
        holder.bean = dataList.get(position);
        holder.name.setText(holder.bean.getUsername());
        Glide.with(mContext).load(holder.bean.getHeadPic())
                .apply(new RequestOptions().circleCrop()).into(holder.user_head);
        // The shared contacts_child layout has a check mark; with a single choice it is hidden on
        // every bind.
        holder.checkBox.setVisibility(View.GONE);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        AppCompatImageView user_head;
        AppCompatImageView checkBox;
        ChildBean bean;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.contacts_name);
            user_head = (AppCompatImageView) itemView.findViewById(R.id.contacts_head);
            checkBox = (AppCompatImageView) itemView.findViewById(R.id.contacts_check_box);
            itemView.findViewById(R.id.contacts_child_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    // Returns the bean most recently bound to this row; the opener reads it from
                    // "object_tag".
                    i.putExtra("object_tag", bean);
                    mContext.setResult(Activity.RESULT_OK, i);
                    mContext.finish();
                }
            });
        }
    }
}
