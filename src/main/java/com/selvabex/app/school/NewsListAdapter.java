/*
 * Fills a list with one row per SchoolNews item, each showing a picture, a headline, a summary and
 * a time. The base adapter receives the row layout and the ids to look up, and renderData reads
 * those same views back from the holder for each row.
 */
package com.selvabex.app.school;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvabex.app.affiche.SchoolNews;
import com.selvabex.base.adapter.AbstractAdapter2;
import com.selvabex.glide.GlideTools;
import com.selvabex.paoxiao.R;

import java.util.List;

public class NewsListAdapter extends AbstractAdapter2<SchoolNews> {


    public NewsListAdapter(Context context, List<SchoolNews> data) {
        super(context, data);
    }

    @Override
    public int[] getFindViewByIDs() {
        // These ids must match the ones renderData requests through holder.getView.
        return new int[]{
                R.id.news_pic,
                R.id.news_title,
                R.id.news_content,
                R.id.news_date,
        };
    }

    @Override
    public void renderData(int position, DataViewHolder holder, List<SchoolNews> data) {
        SchoolNews schoolNews = data.get(position);
        ImageView pic = holder.getView(ImageView.class, R.id.news_pic);
        TextView title = holder.getView(TextView.class, R.id.news_title);
        TextView content = holder.getView(TextView.class, R.id.news_content);
        TextView date = holder.getView(TextView.class, R.id.news_date);
        // The image URL and target view go to GlideTools.chanMult, while the three text fields are
        // set directly from the item.
        GlideTools.chanMult(context, schoolNews.getNewslist_image(), pic);
        title.setText(schoolNews.getNewslist_head());
        content.setText(schoolNews.getNewslist_point());
        date.setText(schoolNews.getNewslist_time());
    }

    @Override
    public int getLayoutId() {
        return R.layout.school_item_news_listview;
    }

}
