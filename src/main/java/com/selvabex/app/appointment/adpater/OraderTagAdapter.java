/*
 * Lists RoomType entries by name for ChoiceTagActivity to pick from. Every row is a plain item
 * with no footer, so the item count equals the list size. Tapping a name hands that row's RoomType
 * back to the activity as the object_tag extra with RESULT_OK and then calls the activity's
 * onPageBack.
 */
package com.selvabex.app.appointment.adpater;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.app.appointment.ChoiceTagActivity;
import com.selvabex.app.appointment.bean.RoomType;
import com.selvabex.paoxiao.R;

import java.util.List;

public class OraderTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    //item类型
    private final int TYPE_ITEM = 1;   //普通Item View
    private final int TYPE_FOOTER = 2;  //底部FootView

    private int loadState = 2;// 1正在加载 2加载完成 3加载到底

    private ChoiceTagActivity mContext;
    private List<RoomType> dataList;

    /**
     * Replaces the backing list without notifying; a later notify call, such as the one in
     * setLoadState, is needed for the rows to change.
     */
    public void setDataList(List<RoomType> dataList) {
        this.dataList = dataList;
    }

    public OraderTagAdapter(ChoiceTagActivity context, List<RoomType> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    /**
     * Always the plain item type, so onCreateViewHolder inflates the single-item layout for every
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_singe_item_layout,
                    parent, false);
            return new RecyclerViewHolder(v);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder mHolder = (RecyclerViewHolder) holder;

            // Storing the entry on the holder lets the click listener return whichever RoomType
            // the recycled holder currently shows.
            mHolder.bean=dataList.get(position);
            mHolder.name.setText(mHolder.bean.getRoom());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 设置上拉加载状态
     *
     * @param loadState 1.正在加载 2.加载完成 3.加载到底
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public final int LOADING = 1; // 正在加载
    public final int LOADING_COMPLETE = 2; // 加载完成
    public final int LOADING_END = 3; // 加载到底

    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        RoomType bean;
        TextView name;
        TextView type;

        RecyclerViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.selected_item_name);
            type=(TextView) view.findViewById(R.id.selected_item_type);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    // putExtra accepts the bean because RoomType is Serializable or Parcelable;
                    // the receiving side must read it back under the key object_tag.
                    intent.putExtra("object_tag",bean);
                    mContext.setResult(Activity.RESULT_OK,intent);
                    mContext.onPageBack();
                }
            });
        }
    }

}
