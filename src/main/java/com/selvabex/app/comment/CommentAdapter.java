/*
 * Shows a list of comments in a RecyclerView, followed by one extra footer row whose look follows
 * the current load state. Each comment row shows a title, a review-status text and colour chosen
 * from the status string, the date and the content. Below that is an action strip that appears
 * only outside "my comments" mode and only while the item's isIs flag is set; tapping the row
 * flips that flag. The strip's delete and status buttons report the comment id and a tag string
 * through the DoItem callback, while the preview button opens WebActivity itself. The owner
 * supplies rows with setDataList and drives the footer with setLoadState.
 */
package com.selvabex.app.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.WebActivity;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes: getItemViewType returns TYPE_FOOTER for the final position and TYPE_ITEM
     * for every other position.
     */
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    /**
     * Receives the delete, issue and forbid actions; while it is null, taps on those buttons do
     * nothing.
     */
    public DoItem doItem;
    /**
     * Footer state, starting at 2, which equals LOADING_COMPLETE, so the footer first renders with
     * its spinner and text invisible.
     */
    private int loadState = 2;
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;
    private Context mContext;
    private List<Comment> dataList;
    /**
     * True in "my comments" mode; then the action strip stays hidden regardless of each item's
     * isIs flag.
     */
    private boolean myIsSelected = true;

    /**
     * Swaps the list reference without notifying RecyclerView; the notifyDataSetChanged inside
     * setLoadState is what redraws after a new list is set.
     */
    public void setDataList(List<Comment> dataList) {
        this.dataList = dataList;
    }

    public CommentAdapter(Context context) {
        this.mContext = context;
        dataList = new ArrayList<>();
    }

    public void setMyIsSelected(boolean isSelected) {
        this.myIsSelected = isSelected;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount adds one for the footer, so the last position is always the footer. With 3
        // comments the count is 4 and position 3 is the footer; with an empty list position 0 is
        // the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_comment_lv, parent, false);
            return new RecyclerViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_refresh_footer, parent, false);
            return new FootViewHolder(view);
        }
        // Reached only for a view type other than the two codes above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            // position indexes dataList directly, because the footer always comes after every
            // comment row.
            viewHolder.bean = dataList.get(position);
            // An empty or null title shows the fixed "unknown column" placeholder text instead.
            if (TextUtils.isEmpty(viewHolder.bean.getTitle())) {
                viewHolder.news_name.setText("未知栏目");
            } else {
                viewHolder.news_name.setText(viewHolder.bean.getTitle());
            }
            // Status "0" is shown as awaiting review and labels the button for publishing; "1" is
            // shown as approved and labels it for forbidding, matching what the do_bottom listener
            // sends.
            if (viewHolder.bean.getStatus().equals("0")) {
                viewHolder.news_state.setText("评论状态:等待审核...");
                viewHolder.news_state.setTextColor(ColorRgbUtil.getGrayText());
                viewHolder.do_bottom.setText("发布");
            } else if (viewHolder.bean.getStatus().equals("1")) {
                viewHolder.news_state.setText("评论状态:已通过");
                viewHolder.news_state.setTextColor(ColorRgbUtil.getBaseColor());
                viewHolder.do_bottom.setText("禁止");
            }
            viewHolder.news_time.setText(viewHolder.bean.getDate());
            viewHolder.news_content.setText(viewHolder.bean.getComment_content());
            // Visibility is set on every path so a recycled holder does not keep the strip state
            // of the row it showed before.
            if (myIsSelected) {
                viewHolder.layout.setVisibility(View.GONE);
            } else {
                if (viewHolder.bean.isIs()) {
                    viewHolder.layout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layout.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder viewHolder = (FootViewHolder) holder;
            // LOADING_END hides the spinner and text and shows the end marker.
            switch (loadState) {
                case LOADING:
                    viewHolder.pbLoading.setVisibility(View.VISIBLE);
                    viewHolder.tvLoading.setVisibility(View.VISIBLE);
                    viewHolder.llEnd.setVisibility(View.GONE);
                    break;
                // INVISIBLE keeps the spinner's space in the layout while hiding it; both end
                // markers are hidden.
                case LOADING_COMPLETE:
                    viewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    viewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    viewHolder.llEnd.setVisibility(View.GONE);
                    viewHolder.allEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END:
                    viewHolder.pbLoading.setVisibility(View.GONE);
                    viewHolder.tvLoading.setVisibility(View.GONE);
                    viewHolder.llEnd.setVisibility(View.VISIBLE);
                    viewHolder.allEnd.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so the count is never below 1.
        return dataList.size() + 1;
    }

    /**
     * Redraws the whole list, which also shows any list passed earlier to setDataList.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * Holds the footer views: spinner, loading text and the two end-of-list containers.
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

    /**
     * Listeners are attached once here and read bean at tap time, so they always act on the
     * comment most recently bound to this holder.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView news_name;
        TextView news_state;
        TextView news_time;
        TextView news_content;
        TextView delete;
        TextView detail;
        TextView do_bottom;
        Comment bean;
        LinearLayout layout;
        LinearLayout comment_layout;
        RecyclerViewHolder(View view) {
            super(view);
            delete = (TextView) view.findViewById(R.id.delete_tv);
            detail = (TextView) view.findViewById(R.id.preview_tv);
            do_bottom = (TextView) view.findViewById(R.id.release_tv);
            news_name = (TextView) view.findViewById(R.id.news_menu_name);
            news_state = (TextView) view.findViewById(R.id.comment_state);
            news_time = (TextView) view.findViewById(R.id.comment_time);
            news_content = (TextView) view.findViewById(R.id.comment_content);
            layout = (LinearLayout) view.findViewById(R.id.pull_menu_lila);
            comment_layout = (LinearLayout) view.findViewById(R.id.comment_layout);

            comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips isIs and shows or hides the strip at once. It then notifies every
                    // position whose comment id equals this one, so the rebind applies
                    // onBindViewHolder's rule; in "my comments" mode that rebind hides the strip
                    // again.
                    if (bean.isIs()) {
                        bean.setIs(!bean.isIs());
                        layout.setVisibility(View.GONE);
                    } else {
                        bean.setIs(!bean.isIs());
                        layout.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < dataList.size(); i++) {
                        Comment comment = dataList.get(i);
                        if (bean.getId().equals(comment.getId())) {
                            notifyItemChanged(i);
                        }
                    }
                }
            });

            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens WebActivity with the comment's url and title under the keys uri_tag
                    // and title_tag.
                    Intent intent = new Intent(mContext, WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("uri_tag", bean.getUrl());
                    bundle.putString("title_tag", bean.getTitle());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a registered callback the tap is dropped.
                    if (doItem == null) return;
                    doItem.item(bean.getId(), "delete_tag");
                }
            });
            do_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (doItem == null) return;
                    // Status "0" sends issue_tag; any other status, not only "1", sends
                    // forbid_tag.
                    if (bean.getStatus().equals("0")) {
                        doItem.item(bean.getId(), "issue_tag");
                    } else {
                        doItem.item(bean.getId(), "forbid_tag");
                    }
                }
            });
        }
    }

    public void setDoItem(DoItem doItem) {
        this.doItem = doItem;
    }

    /**
     * Implemented by the owner; tag is one of delete_tag, issue_tag or forbid_tag, and id is the
     * tapped comment's id.
     */
    interface DoItem {
        void item(String id, String tag);
    }
}
