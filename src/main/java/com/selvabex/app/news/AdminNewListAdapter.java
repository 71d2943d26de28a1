/*
 * Builds the swipeable rows of a news list from AdminNews items. Each row shows the item's title
 * and date, colored by its status, plus two tappable views. The adapter only renders the rows;
 * taps are passed by position to the two callbacks a host registers, and the host does the work. A
 * host calls setAdminNewsList to swap the data and redraw. generateView inflates a row, and
 * fillValues fills it for a position.
 */
package com.selvabex.app.news;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.paoxiao.R;
import com.selvabex.view.swipe.SimpleSwipeListener;
import com.selvabex.view.swipe.SwipeLayout;
import com.selvabex.view.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdminNewListAdapter extends BaseSwipeAdapter {
    /**
     * Starts as an empty list so getCount returns 0 before any data is set. setAdminNewsList
     * stores the caller's reference instead of building a new list, so the host and the adapter
     * share one list.
     */
    private List<AdminNews> adminNewsList = new ArrayList<AdminNews>();
    private Context context;
    private LayoutInflater minflater;
    /**
     * Holds the swipe layout of the most recently inflated row only, because each generateView
     * call overwrites it.
     */
    private SwipeLayout swipeLayout;
    /**
     * These colors are written into the font tag in fillValues: gray for items whose status is
     * "0", blue for all others.
     */
    private String gray="#a3a3a3";
    private String blue="#087FD1";

    public void setViewonClick(NewsAdapteronClick viewonClick) {
        this.viewonClick = viewonClick;
    }

    private NewsAdapteronClick viewonClick;

    public void setNewsAdapterDeleteonClick(NewsAdapterDeleteonClick viewDeleteonClick) {
        this.viewDeleteonClick = viewDeleteonClick;
    }

    private NewsAdapterDeleteonClick viewDeleteonClick;

    public AdminNewListAdapter(Context context ) {
        this.context = context;
        minflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, so later changes by the caller show after the next
     * notifyDataSetChanged. A null list would throw at the size call in the log line.
     */
    public void setAdminNewsList(List<AdminNews> adminNewsList) {
        this.adminNewsList = adminNewsList;
        Log.e("zxx","setAdminNewsList----:"+adminNewsList.size());
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return adminNewsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the AdminNews. Hosts read items from their own list by
        // the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflated with attachToRoot false, so the parent only supplies layout params and the
        // inflater does not add the row to it.
        View view = minflater.inflate(R.layout.msg_admin_news_msg_item, parent, false);
        swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {}
        });
        swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
            @Override
            public void onDoubleClick(SwipeLayout layout, boolean surface) {
            }
        });
        return view;
    }

    @Override
    public void fillValues(final int position, View view) {
        final String title = adminNewsList.get(position).getTitle();
        final String date = adminNewsList.get(position).getDate();
        final String  s ;
        // Status must be non-null here. Status "0" gives the label "发布", gray text and a green
        // background. Any other value, such as "1", gives "禁止", blue text and an orange-red
        // background.
        if (adminNewsList.get(position).getStatus().equals("0"))
        {
            s = "发布";
        }else{
            s = "禁止";
        }
        // A fresh holder is built on every fill and stored as the view's tag, and its four views
        // are looked up again each time.
        ViewHolder holder = new ViewHolder();
        holder.title=(TextView) view.findViewById(R.id.item_title);
        holder.time=(TextView)view.findViewById(R.id.item_time);
        holder.yes=(TextView)view.findViewById(R.id.yes);
        holder.no=(TextView)view.findViewById(R.id.no);
        view.setTag(holder);

        if (s.equals("发布"))
        {
            // htmlEncode escapes the title and date, so only the font tag added here is read as
            // markup. A title containing "<b>" shows those characters literally.
            holder.title.setText(Html.fromHtml("<font color="+gray+" >"+TextUtils.htmlEncode(title)+"</font>"));
            holder.time.setText(Html.fromHtml("<font color="+gray+" >"+TextUtils.htmlEncode(date)+"</font>"));
            holder.no.setBackgroundColor(ColorRgbUtil.getGreen());
        }else{
            holder.no.setBackgroundColor(ColorRgbUtil.getOrangeRed());
            holder.title.setText(Html.fromHtml("<font color="+blue+" >"+TextUtils.htmlEncode(title)+"</font>"));
            holder.time.setText(Html.fromHtml("<font color="+blue+" >"+TextUtils.htmlEncode(date)+"</font>"));
        }

        // The status view reports taps to the NewsAdapteronClick callback, and the other view
        // reports to the delete callback. Each listener captures this call's position and replaces
        // any listener set by an earlier fill of the same view. With no callback registered, a tap
        // does nothing.
        holder.no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewonClick!=null){
                    viewonClick.num(position);
                }
            }
        });
        holder.yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewDeleteonClick!=null){
                    viewDeleteonClick.delete(position);
                }
            }
        });
        holder.no.setText(s);
    }

    class ViewHolder {
        public TextView title;
        public TextView time;
        public TextView yes;
        public TextView no;
    }



    /**
     * Implemented by the host to change an item's status, where position is an index into the
     * adapter's list.
     */
    public interface NewsAdapteronClick {
        void num(int position);
    }

    /**
     * Implemented by the host to remove the item at position, with position indexing the adapter's
     * list.
     */
    public interface NewsAdapterDeleteonClick {
        void delete(int position);
    }
}
