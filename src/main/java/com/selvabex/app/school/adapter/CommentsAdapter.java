/*
 * Fills each comment row from a NewsComment, putting its name, date and content into three
 * TextViews looked up by id inside the layout from getLayoutId.
 */
package com.selvabex.app.school.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.selvabex.app.school.beans.NewsComment;
import com.selvabex.base.adapter.AbstractAdapter2;
import com.selvabex.paoxiao.R;

import java.util.List;

/**
 * 新闻评论
 */

public class CommentsAdapter extends AbstractAdapter2<NewsComment> {

    public CommentsAdapter(Context context, List<NewsComment> commons) {
        super(context, commons);
    }

    @Override
    public int[] getFindViewByIDs() {
        // renderData looks up these same three ids through the holder.
        return new int[]{
                R.id.comment_title,R.id.comment_time,R.id.comment_content
        };
    }

    @Override
    public void renderData(final int position, DataViewHolder holder, List<NewsComment> commons) {

        TextView titleTv=holder.getView(TextView.class,R.id.comment_title);
        TextView timetv=holder.getView(TextView.class,R.id.comment_time);
        TextView conttv=holder.getView(TextView.class,R.id.comment_content);

        NewsComment common=commons.get(position);
        // TextUtils.isEmpty treats a null name and an empty name alike, so both show the guest
        // label 游客.
        if (TextUtils.isEmpty(common.getName()))
            titleTv.setText("游客");
         else
        titleTv.setText(common.getName());

        timetv.setText(common.getDate());
        conttv.setText(common.getContent());

    }

    @Override
    public int getLayoutId() {
        return R.layout.school_item_comment_lv;
    }
}
