/*
 * Shows a list of tag names followed by one footer row that reports load-more progress.
 * getItemCount adds one to the data size and getItemViewType treats the last position as the
 * footer, so item positions map directly onto dataList indexes. Tapping a name returns that
 * TagType to the caller as the "object_tag" extra with RESULT_OK and finishes the hosting
 * activity. setLoadState stores one of the three load constants and rebinds, and the footer shows
 * the spinner, the end text or neither according to that state. dataList must not be null, because
 * getItemCount calls size() on it.
 */
package com.selvabex.app.work.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.work.beans.TagType;
import com.selvabex.paoxiao.R;

import java.util.List;

public class WorkTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 数据
     **/
    private List<TagType> dataList;
    private Activity mContext;

    /**
     * Replaces the list without notifying the RecyclerView, so the new data appears only after a
     * later notify call such as the one in setLoadState.
     */
    public void setDataList(List<TagType> dataList) {
        this.dataList = dataList;
    }

    /**
     * Starts at LOADING_COMPLETE, so the footer first shows no spinner and no end marker; values
     * other than 1 to 3 fall to the default case and leave the footer views unchanged.
     */
    private int loadState = 2;
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;

    @Override
    public int getItemViewType(int position) {
        // With three tags getItemCount is 4, so positions 0 to 2 are items and position 3 is the
        // footer; an empty list yields only the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;  //上拉加载更多

    /**
     * 构造函数
     */
    public WorkTagAdapter(Activity context, List<TagType> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.selected_singe_item_layout, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_refresh_footer, parent, false);
            FootViewHolder holder = new FootViewHolder(view);
            return holder;
        }
        // Not reached in practice, since getItemViewType produces only the two handled types.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            final RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
            //获取需要填充的数据
            recyclerViewHolder.bean = dataList.get(position);
            //进行数据的填充
            recyclerViewHolder.name.setText(recyclerViewHolder.bean.getName());
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // LOADING_COMPLETE hides allEnd and LOADING_END shows it; LOADING leaves it as it was.
            switch (loadState) {
                case LOADING: // 正在加载
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE: // 加载完成
                    // INVISIBLE keeps the spinner and text taking up space, while LOADING_END uses
                    // GONE so they collapse.
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    footViewHolder.allEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END: // 加载到底
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.VISIBLE);
                    footViewHolder.allEnd.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示条目的个数
     */
    @Override
    public int getItemCount() {
        // The extra one is the footer row.
        return dataList.size() + 1;
    }


    /**
     * RecyclerView的ViewHolder
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView name, type;
        TagType bean;

        RecyclerViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.selected_item_name);
            type = (TextView) v.findViewById(R.id.selected_item_type);
            // The listener is set once per holder and reads bean when clicked, so it returns
            // whichever tag the holder was last bound to.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // TagType implements Parcelable, which is what allows it to go into the result
                    // Intent.
                    intent.putExtra("object_tag", bean);
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();
                }
            });
        }
    }

    /**
     * recycleview上拉加载
     */
    private class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;
        RelativeLayout allEnd;

        FootViewHolder(View view) {
            super(view);
            pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
            tvLoading = (TextView) view.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) view.findViewById(R.id.ll_end);
            allEnd = (RelativeLayout) view.findViewById(R.id.recycler_bottom);
        }
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every row, not just the footer, so the footer picks up the new state.
        notifyDataSetChanged();
    }
}
