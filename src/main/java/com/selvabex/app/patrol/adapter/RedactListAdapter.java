/*
 * Lists strings, each row showing one string with a delete icon beside it. Tapping the text opens
 * SingePicShowActivity with that string under "album_singe_uri"; tapping the icon shows a short
 * "删除图片" toast. setDataList swaps the list without notifying, and setLoadState rebinds every row.
 */
package com.selvabex.app.patrol.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡查 adapter
 */

public class RedactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_DEL = 6;
    private Activity mContext;
    private List<String> dataList;

    private class DelHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView imageView;
        /**
         * The string bound to this row, read when its text is tapped.
         */
        String  bean;

        public DelHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tea_del_name);
            imageView = (ImageView) view.findViewById(R.id.tea_del_do);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon tap shows the toast alone; the list stays as it is.
                    Toast.makeText(mContext,"删除图片",Toast.LENGTH_SHORT).show();
                }
            });
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent(mContext, SingePicShowActivity.class);
                    Bundle b=new Bundle();
                    // Same key as the multi-picture viewer in PatrolMainAdapter, but here it holds
                    // a single String rather than a list.
                    b.putString("album_singe_uri",bean);
                    intent.putExtras(b);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DEL;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<String> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list and does not notify the RecyclerView.
     */
    public void setDataList(List<String> list){
        this.dataList = list;
    }

    public RedactListAdapter(Activity context) {
        mContext = context;
        dataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_item_del, parent, false);
        return new DelHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DelHolder) {
            DelHolder recyclerHolder = (DelHolder) holder;
            // The bean is stored before the text is set so a tap opens the string this row
            // currently shows.
            recyclerHolder.bean = dataList.get(position);
            recyclerHolder.name.setText(recyclerHolder.bean);
        }
    }

    @Override
    public int getItemCount() {
        // One row per string, with no footer.
        return dataList.size();
    }

    public void setLoadState(int loadState) {
        notifyDataSetChanged();
    }
}
