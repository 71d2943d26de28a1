/*
 * Shows a list of strings as single-line choices and returns the tapped one to the host Activity
 * as its result. Each row hides its secondary text view; tapping the name sets RESULT_OK with the
 * string as title_tag and the stored DateBean as object_tag, then finishes the Activity.
 */
package com.selvabex.app.patrol.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.bean.DateBean;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡查适配器
 */
public class PatrolDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> dataList;
    private Activity mContext;
    /**
     * Returned unchanged as object_tag with whichever row is picked.
     */
    private DateBean key_value;

    private int loadState = 2;

    public void setKey_value(DateBean key_value) {
        this.key_value = key_value;
    }

    /**
     * Replaces the rows without notifying; setLoadState or another notify call redraws them.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public PatrolDateAdapter(Activity mContext) {
        this.mContext = mContext;
        dataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType reports 2 for every row, so this branch serves all rows.
        if (viewType == 2) {
            View localView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_singe_item_layout, parent, false);
            return new RecyclerViewHolder(localView);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder rvh = (RecyclerViewHolder) holder;
            // The holder keeps the bound string so a tap returns the current row's value even
            // after reuse.
            rvh.date_child = dataList.get(position);
            rvh.name.setText(dataList.get(position));
            rvh.time.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Stores the state and rebinds all rows.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }


    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        String date_child;
        TextView time, name;

        RecyclerViewHolder(View contentView) {
            super(contentView);
            time = (TextView) contentView.findViewById(R.id.selected_item_type);
            name = (TextView) contentView.findViewById(R.id.selected_item_name);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent();
                    intent.putExtra("title_tag", date_child);
                    intent.putExtra("object_tag", key_value);
                    // Result and finish go to the Activity given in the constructor, not to the
                    // view's context.
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();
                }
            });
        }


    }

}
