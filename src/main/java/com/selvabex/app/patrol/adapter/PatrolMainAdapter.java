/*
 * Shows patrol records in a RecyclerView with one extra footer row after the last record, whose
 * look depends on a load-state number set from outside. getItemCount adds one to the list size,
 * getItemViewType gives the last position type 1 (footer) and every other position type 2
 * (record), and onCreateViewHolder and onBindViewHolder choose the layout and holder by that type.
 * Record rows fill labelled texts, color the state and fill an image grid whose taps open the
 * multi-picture viewer. setDataList only swaps the list reference; rows are redrawn when
 * setLoadState, or another notify call, runs.
 */
package com.selvabex.app.patrol.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.album.MultPicShowActivity;
import com.selvabex.app.patrol.bean.PatrolDetail;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.paoxiao.R;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 巡查 adapter
 */

public class PatrolMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Activity used as the Intent context and to start the picture viewer from the image grid.
     */
    private Activity mContext;
    private List<PatrolDetail> dataList;
    /**
     * Starts at 2, the state that hides the whole footer container until a caller sets 1 or 3
     * through setLoadState.
     */
    private int loadState = 2;
    private int heigh;

    /**
     * Holder for a record row; bean is replaced on every bind, so the views always show the record
     * at the holder's current position.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        MultiPictureView multi;
        TextView type, content, name, time, site ,state, tea;
        PatrolDetail bean;

        RecyclerViewHolder(View view) {
            super(view);
            multi = (MultiPictureView) view.findViewById(R.id.patrol_item_multi);
            type = (TextView) view.findViewById(R.id.patrol_item_type);
            tea = (TextView) view.findViewById(R.id.patrol_item_tea);
            content = (TextView) view.findViewById(R.id.patrol_item_content);
            time = (TextView) view.findViewById(R.id.patrol_item_time);
            site = (TextView) view.findViewById(R.id.patrol_item_site);
            state = (TextView) view.findViewById(R.id.patrol_item_state);
            name = (TextView) view.findViewById(R.id.patrol_boss_name);
            // A tapped picture sends the whole image list under "album_singe_uri" and the tapped
            // position under "index", so the viewer can open on that picture within the set.
            multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
                @Override
                public void onItemClicked(@NotNull View view, int i, @NotNull ArrayList<String> arrayList) {
                    Intent intent =new Intent(mContext, MultPicShowActivity.class);
                    Bundle b=new Bundle();
                    b.putStringArrayList("album_singe_uri",arrayList);
                    b.putInt("index",i);
                    intent.putExtras(b);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holder for the footer: spinner, loading text, end marker and the outer container allEnd that
     * holds them.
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


    @Override
    public int getItemViewType(int position) {
        // Worked example: with 5 records getItemCount is 6, so position 5 is the footer (type 1)
        // and positions 0 to 4 are records (type 2); with an empty list, position 0 is the footer
        // alone.
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Keeps the caller's list itself and does not notify the RecyclerView.
     */
    public void setDataList(List<PatrolDetail> list){
        this.dataList = list;
    }

    public PatrolMainAdapter(Activity context) {
        mContext = context;
        dataList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type other than 1 or 2, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.patrol_main_item, parent, false);
            holder = new RecyclerViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_refresh_footer, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder recyclerHolder = (RecyclerViewHolder) holder;
            // Only the last position gets a footer holder, so position here is always below
            // dataList.size().
            recyclerHolder.bean = dataList.get(position);
            // A patrol type of "tea" gives 教学巡查 and any other value gives 办公巡查; the type must be
            // non-null for equals to be called.
            recyclerHolder.type.setText(StringUtils.getTextJoint("巡查类型:%1$s",recyclerHolder.bean.getPatrol_type().equals("tea")?"教学巡查":"办公巡查"));
            recyclerHolder.site.setText(StringUtils.getTextJoint("巡查地点:%1$s",recyclerHolder.bean.getOfficename()));
            recyclerHolder.content.setText(StringUtils.getTextJoint("备注:%1$s",recyclerHolder.bean.getContent()));
            recyclerHolder.name.setText(recyclerHolder.bean.getTeachername());
            recyclerHolder.time.setText(StringUtils.getTextJoint("巡查时间:%1$s",recyclerHolder.bean.getAdddate()));
            recyclerHolder.tea.setText(StringUtils.getTextJoint("巡查人:%1$s",recyclerHolder.bean.getPatrol_user()));
            recyclerHolder.state.setText(StringUtils.getTextJoint("%1$s",recyclerHolder.bean.getState()));
            // Switching on a String needs a non-null state; values other than the three listed
            // leave the text color as it was.
            switch (recyclerHolder.bean.getState()){
                case "正常": recyclerHolder.state.setTextColor(ColorRgbUtil.getAppBaseColor()); break;
                case "优异": recyclerHolder.state.setTextColor(ColorRgbUtil.getForestGreen()); break;
                case "异常": recyclerHolder.state.setTextColor(ColorRgbUtil.getTeaOne());break;
            }
            List<String> images = recyclerHolder.bean.getImage();
            // The grid is hidden for an empty image list but still gets the list, so its contents
            // match the bound record.
            if (StringJudge.isEmpty(images)){
                recyclerHolder.multi.setVisibility(View.GONE);
                recyclerHolder.multi.setList(images);
            } else {
                recyclerHolder.multi.setVisibility(View.VISIBLE);
                recyclerHolder.multi.setList(images);
            }
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // llEnd is hidden in all three states; state 2 uses INVISIBLE for the spinner and text
            // while state 3 uses GONE, and any other value leaves the footer views unchanged.
            switch (loadState) {
                case 1:
                    footViewHolder.allEnd.setVisibility(View.VISIBLE);
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case 2:
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    // State 2 hides allEnd; state 1 shows it again, state 3 leaves it as it is.
                    footViewHolder.allEnd.setVisibility(View.GONE);
                    break;
                case 3:
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so the count is at least 1 even with no records.
        return dataList.size() + 1;
    }

    /**
     * Rebinding every row redraws the footer in its new state and also picks up a list swapped in
     * by setDataList.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

}
