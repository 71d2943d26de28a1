/*
 * Lists MyFunRooom entries in a RecyclerView with one extra footer row showing the paging state,
 * and lets the user tick rows to pick them. getItemCount and getItemViewType together reserve the
 * last position for the footer; onBindViewHolder colours each row by its selection flag and status
 * and draws the footer from loadState. Tapping a row flips the entry's selector flag in place and
 * redraws, and getDataList later collects the flagged entries. setLoadState moves the footer
 * between loading, complete and end.
 */
package com.selvabex.app.appointment.adpater;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvabex.app.appointment.bean.MyFunRooom;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

public class ApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    //item类型
    private final int TYPE_ITEM = 1;   //普通Item View
    private final int TYPE_FOOTER = 2;  //底部FootView

    /**
     * Holds LOADING, LOADING_COMPLETE or LOADING_END; the start value 2 is LOADING_COMPLETE, so
     * the footer starts with no spinner and no end marker.
     */
    private int loadState = 2;// 1正在加载 2加载完成 3加载到底

    private Activity mContext;
    private List<MyFunRooom> dataList;

    /**
     * Swaps the backing list without notifying the adapter, so rows change on screen only after a
     * later notify call such as the one in setLoadState.
     */
    public void setDataList(List<MyFunRooom> dataList) {
        this.dataList = dataList;
    }
    /**
     * Builds a new list of just the entries whose selector flag is set, in list order; the backing
     * list is untouched, and with nothing ticked the result is empty.
     */
    public  ArrayList<MyFunRooom> getDataList(){
        ArrayList<MyFunRooom> selectorList = new ArrayList<>();
        for (MyFunRooom bean : dataList) {
            if (bean.isSelctor()) {
                selectorList.add(bean);
            }
        }
        return  selectorList;
    }

    public ApplyAdapter(Activity context, List<MyFunRooom> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    /**
     * Because getItemCount adds one, the footer follows the last entry: with three entries the
     * count is 4 and only position 3 gets TYPE_FOOTER; with an empty list position 0 is the
     * footer.
     */
    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_item_lefttxt_rigthtick, parent, false);
            return new RecyclerViewHolder(v);

        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_refresh_footer, parent, false);
            return new FootViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder mHolder = (RecyclerViewHolder) holder;

            // The entry is stored on the holder so the click listener set up in its constructor
            // acts on whichever entry the holder is bound to now.
            mHolder.bean = dataList.get(position);

            // A ticked row shows a red tick in place of its status; other rows get a colour per
            // status, and a status matching none of the four keeps the background and text colour
            // the recycled view last had.
            if (mHolder.bean.isSelctor()) {
                mHolder.room_type.setTextColor(Color.RED);
                mHolder.room_type.setText("√");
            } else {
                if (mHolder.bean.getStatus().equals("已安排")) {
                    mHolder.layout.setBackgroundResource(R.color.gray);
                    mHolder.room_type.setTextColor(Color.GRAY);
                }
                if (mHolder.bean.getStatus().equals("未申请")) {
                    mHolder.layout.setBackgroundResource(R.color.white);
                    mHolder.room_type.setTextColor(mContext.getResources().getColor(R.color.app_color_bg));
                }
                if (mHolder.bean.getStatus().equals("他人申请中")) {
                    mHolder.layout.setBackgroundResource(R.color.white);
                    mHolder.room_type.setTextColor(Color.BLUE);
                }
                if (mHolder.bean.getStatus().equals("申请中")) {
                    mHolder.layout.setBackgroundResource(R.color.white);
                    mHolder.room_type.setTextColor(Color.YELLOW);
                }
                mHolder.room_type.setText(mHolder.bean.getStatus());
            }
            mHolder.name.setText(mHolder.bean.getTime_name() + " (" + mHolder.bean.getUser_name() + ")");
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The LOADING fields are final with constant values, which lets them serve as case
            // labels; COMPLETE uses INVISIBLE so the spinner keeps its space, while END removes it
            // with GONE and shows both end markers.
            switch (loadState) {
                case LOADING: // 加载中
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE: // 加载完成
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

    @Override
    public int getItemCount() {
        return dataList.size() + 1;
    }

    /**
     * 设置上拉加载状态
     *
     * @param loadState 1.正在加载 2.加载完成 3.加载到底
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every row, not just the footer, so it also shows any list swapped in by
        // setDataList.
        notifyDataSetChanged();
    }

    public final int LOADING = 1; // 正在加载
    public final int LOADING_COMPLETE = 2; // 加载完成
    public final int LOADING_END = 3; // 加载到底

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        MyFunRooom bean;
        TextView name;
        TextView room_type;
        RelativeLayout layout;

        RecyclerViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.order_apply_layout);
            name = view.findViewById(R.id.order_apply_class_name);
            room_type = view.findViewById(R.id.order_apply_type_detail);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows with status 已安排 only show a toast and can never be ticked; any other
                    // row toggles its flag, and notifyDataSetChanged redraws it with the tick or
                    // its status.
                    if (bean.getStatus().equals("已安排")) {
                        Toast.makeText(mContext, "已安排", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (bean.isSelctor()) {
                        bean.setSelctor(false);
                    } else {
                        bean.setSelctor(true);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * FootView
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

}
