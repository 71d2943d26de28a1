/*
 * Drives a single-choice contact picker as a RecyclerView with one search row on top, followed by
 * groups (type 3) and, under each expanded group, its members (type 4). setAllData keeps the full
 * list and shows only the groups; tapping a group name inserts or removes the matching members in
 * showData, and an adapter position is always the showData index plus one because of the search
 * row. Tapping a member returns it to the hosting Activity as RESULT_OK and finishes it, while the
 * search row opens a search screen over all contacts for a result.
 */
package com.selvabex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.notice.cyc.ItemDataClickListener;
import com.selvabex.app.notice.cyc.OnScrollToListener;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍:通讯录单选适配器
 */

public class SingleSelectContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //总共所有的数据
    private List<ChildBean> allData = new ArrayList<>();
    //实际显示的数据
    private List<ChildBean> showData;
    /**
     * Host activity; it is used for inflating rows, loading images with Glide, starting the search
     * screen and returning the chosen contact.
     */
    private Activity mContext;

    private final int TYPE_GROUP = 2;


    /**
     * 头布局
     *
     */

    class TopHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView search_tv;
        TextView allSelcet;

        public TopHolder(View itemView) {
            super(itemView);
            search_tv = (AppCompatTextView) itemView.findViewById(R.id.search_tv);
            // allSelcet holds the group_type view; onBindViewHolder only ever sets it to a fixed
            // text.
            allSelcet = (TextView) itemView.findViewById(R.id.group_type);

            search_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands every contact, groups included, to the search screen; the host
                    // activity gets the answer back under request code 1101.
                    Intent intent = new Intent(mContext, ContactSearchSingleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type_tag", "tea");
                    bundle.putParcelableArrayList("object_tag", (ArrayList<? extends Parcelable>) allData);
                    intent.putExtras(bundle);
                    mContext.startActivityForResult(intent, 1101);
                }
            });
        }
    }

    /**
     * 分组的ViewHolder
     *
     */
    class ParentViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView tag;
        public AppCompatTextView name;
        public ChildBean bean;
        private int index;

        public ParentViewHolder(View itemView) {
            super(itemView);

            tag = (AppCompatImageView) itemView.findViewById(R.id.public_tag_icon);
            name = (AppCompatTextView) itemView.findViewById(R.id.public_taxt_name);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click flips the bean's expand flag before asking the listener to insert
                    // or remove rows, and onBindViewHolder restores the arrow rotation (90 open, 0
                    // closed) from that flag when the row is rebound.
                    if (imageClickListener == null) return;
                    if (bean.isExpand()) {
                        bean.setExpand(false);
                        imageClickListener.onHideChildren(bean);
                        tag.setRotation(0);
                        tag.setColorFilter(ColorRgbUtil.getBaseColor());
                    } else {
                        tag.setRotation(90);
                        tag.setColorFilter(ColorRgbUtil.getGrayText());
                        bean.setExpand(true);
                        imageClickListener.onExpandChildren(bean);
                    }
                }
            });
        }


    }

    /**
     * 孩子的ViewHolder
     *
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public AppCompatImageView user_head;
        public AppCompatImageView checkBox;
        public RelativeLayout relativeLayout;
        /**
         * Set on every bind, so the click handler sends whichever contact is currently bound to
         * this holder.
         */
        private ChildBean bean;
        private int child_index;

        public ChildViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.contacts_name);
            user_head = (AppCompatImageView) itemView.findViewById(R.id.contacts_head);
            checkBox = (AppCompatImageView) itemView.findViewById(R.id.contacts_check_box);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.contacts_child_layout);

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Single selection: one tap ends the picker and returns the chosen contact
                    // under the key object_tag.
                    Intent i = new Intent();
                    i.putExtra("object_tag", bean);
                    mContext.setResult(Activity.RESULT_OK, i);
                    mContext.finish();
                }
            });
        }


    }

    public SingleSelectContactsAdapter(Activity mContext) {
        this.mContext = mContext;
        this.showData = new ArrayList<>();
    }

    /**
     * Adopts the caller's list as allData and rebuilds showData from its groups only, so members
     * appear only once a group is expanded.
     */
    public void setAllData(List<ChildBean> allData) {
        this.allData.clear();
        showData.clear();
        this.allData = allData;
        for (ChildBean child : allData) {
            if (child.getType() == 3) {
                showData.add(child);
            }
        }
        notifyDataSetChanged();
    }

    public List<ChildBean> getAllData() {
        return allData;
    }

    private OnScrollToListener onScrollToListener;

    public void setOnScrollToListener(OnScrollToListener onScrollToListener) {
        this.onScrollToListener = onScrollToListener;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the search header at position 0.
        return showData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the search row (type 0); every other row takes its bean's type.
        if (position == 0) return 0;
        return showData.get(position - 1).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 3 or 4, including the header's 0, gets the search header layout.
        if (viewType == 3) {
            View parent_layout = LayoutInflater.from(mContext).inflate(R.layout.public_text_tag_layout, parent, false);
            ParentViewHolder parentViewHolder = new ParentViewHolder(parent_layout);
            return parentViewHolder;
        } else if (viewType == 4) {
            View child_layout = LayoutInflater.from(mContext).inflate(R.layout.contacts_child, parent, false);
            ChildViewHolder childViewHolder = new ChildViewHolder(child_layout);
            return childViewHolder;
        } else {
            View child_layout = LayoutInflater.from(mContext).inflate(R.layout.notice_include_seach, parent, false);
            TopHolder childViewHolder = new TopHolder(child_layout);
            return childViewHolder;
        }
    }


    /**
     * Each branch reads showData at position - 1 to skip the search row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ParentViewHolder) {
            ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
            parentViewHolder.bean = showData.get(position - 1);
            parentViewHolder.index = position;
            parentViewHolder.name.setText(parentViewHolder.bean.getDepname());
            // A group with no members hides its arrow and shows its name in gray.
            if (parentViewHolder.bean.getAllNum() == 0) {
                parentViewHolder.tag.setVisibility(View.GONE);
                parentViewHolder.name.setTextColor(ColorRgbUtil.getGrayText());
            } else {
                parentViewHolder.tag.setVisibility(View.VISIBLE);
                parentViewHolder.name.setTextColor(ColorRgbUtil.getBaseColor());
            }
            // The arrow state is reapplied from the bean because holders are recycled between
            // groups.
            if (parentViewHolder.bean.isExpand()) {
                parentViewHolder.tag.setRotation(90);
                parentViewHolder.tag.setColorFilter(ColorRgbUtil.getGrayText());
            } else {
                parentViewHolder.tag.setRotation(0);
                parentViewHolder.tag.setColorFilter(ColorRgbUtil.getBaseColor());
            }
        }
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            childViewHolder.bean = showData.get(position - 1);
            childViewHolder.child_index = position;
            childViewHolder.name.setText(childViewHolder.bean.getUsername());
            // The member photo is loaded cropped to a circle; the check box stays hidden because a
            // contact is picked by tapping, not by marking.
            Glide.with(mContext).load(childViewHolder.bean.getHeadPic())
                    .apply(new RequestOptions().circleCrop()).into(childViewHolder.user_head);
            childViewHolder.checkBox.setVisibility(View.GONE);
        }

        if (holder instanceof TopHolder) {
            TopHolder top = (TopHolder) holder;
            top.allSelcet.setText(" --");
        }
    }


    /**
     * position is a showData index; the adapter range is shifted by one to account for the search
     * row.
     */
    public void addAll(List<ChildBean> list, int position) {
        this.showData.addAll(position, list);
        notifyItemRangeInserted(position + 1, list.size());
    }

    private ItemDataClickListener imageClickListener = new ItemDataClickListener() {
        @Override
        public void onExpandChildren(ChildBean child) {
            // Example: a group at showData index 2 (adapter row 3) with 4 members gets them at
            // showData 3 to 6, notified as adapter rows 4 to 7, and the scroll listener receives
            // 3.
            int index = getCurrentPosition(child.getDepid());
            List<ChildBean> children = getChildrenBy(child.getDepid(), index + 2);
            // When no members match, nothing is inserted and no scroll happens.
            if (StringJudge.isEmpty(children)) return;
            ++index;
            addAll(children, index);
            if (onScrollToListener != null) onScrollToListener.scrollTo(index);

        }

        @Override
        public void onHideChildren(ChildBean child) {
            int index = getCurrentPosition(child.getDepid());
            // Removes getAllNum() rows directly after the group, so collapsing undoes expanding
            // only while getAllNum() equals the member count that getChildrenBy found.
            removeAll(++index, child.getAllNum());
            if (onScrollToListener != null) onScrollToListener.scrollTo(index);
        }

    };


    /**
     * Scans allData in order and keeps each non-group contact whose group_tag list contains id
     * exactly; a contact tagged with several groups therefore appears under each of them.
     */
    private List<ChildBean> getChildrenBy(String id, int index) {
        List<ChildBean> pre = new ArrayList<>();
        for (ChildBean child : allData) {
            if (child.getType() == 3) {
                //分组
                continue;
            }
            //成员
            List<String> list = child.getGroup_tag();
            if (StringJudge.isEmpty(list)) continue;
            boolean isChoose = false;
            for (String str : list) {
                if (str.equals(id)) isChoose = true;
            }
            if (!isChoose) continue;
            pre.add(child);
        }
        return pre;
    }

    protected void removeAll(int startPos, int count) {
        // Removing at the same index each time works because the later rows shift down into
        // startPos.
        for (int i = 0; i < count; ++i) {
            showData.remove(startPos);
        }
        notifyItemRangeRemoved(startPos + 1, count);
    }

    /**
     * Returns the first showData index whose depid matches ignoring case, or -1 when none does.
     */
    protected int getCurrentPosition(String depid) {
        for (int i = 0; i < showData.size(); i++) {
            ChildBean data = showData.get(i);
            if (depid.equalsIgnoreCase(data.getDepid())) {

                return i;
            }
        }
        return -1;
    }


    private int loadState = 2;

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }
}
