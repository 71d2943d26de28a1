/*
 * Feeds a RecyclerView whose first row is a pull-to-refresh header and whose remaining rows are
 * NewsBean items, each shifted down by one position. A row's view type comes from the bean's
 * getView_load value: 0 inflates a banner row and 2 a news-title row, while 5 is reserved for the
 * header. setRefreshState shows or hides the header by rebinding only row 0. A private helper
 * turns banner entries into a cycling CycleViewPager with padded image views.
 */
package com.selvabex.app.school;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvabex.app.school.beans.NewsBean;
import com.selvabex.app.school.beans.Newsbanner;
import com.selvabex.banner.ADInfo;
import com.selvabex.banner.CycleViewPager;
import com.selvabex.banner.ViewFactory;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

public class NewsPagerOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NewsBean> dataList;
    /**
     * A value of 1 hides the header and 2 shows it; any other value leaves its visibility as it
     * was.
     */
    private int refreshState = 1; //刷新
    /**
     * Both lists are appended to by initialize and never cleared, so repeated calls accumulate
     * entries.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private int loadState = 2; //加载
    private Activity mc;

    /**
     * The reference is replaced without a notify call, so the rows change only after the caller
     * triggers one.
     */
    public void setDataList(List<NewsBean> dataList) {
        this.dataList = dataList;
    }

    public NewsPagerOneAdapter(Activity mc) {
        this.mc = mc;
        dataList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header (type 5). Position 3 uses
        // dataList.get(2).getView_load().
        if (position == 0) {
            return 5;
        } else {
            return dataList.get(position - 1).getView_load();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 5, 0 and 2 receive a holder here.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == 5) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_pull_view, parent, false);
            holder = new RefreshHolder(view);
        } else if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_layout, parent, false);
            holder = new BannerHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_item_news_listview, parent, false);
            holder = new RecyclerViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by holder class, and only the header reads refreshState.
        if (holder instanceof RefreshHolder) {
            RefreshHolder refreshHolder = (RefreshHolder) holder;
            switch (refreshState) {
                case 1://空闲状态
                    refreshHolder.layout.setVisibility(View.GONE);
                    break;
                case 2://刷新状态
                    refreshHolder.layout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        if (holder instanceof BannerHolder) {
            BannerHolder bannerHolder = (BannerHolder) holder;
            // The one-row offset from the header applies here as well.
            bannerHolder.bean = dataList.get(position - 1);
        }
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
            recyclerViewHolder.bean = dataList.get(position - 1);
            // A news row shows only the headline text of its bean.
            recyclerViewHolder.name.setText(recyclerViewHolder.bean.getNewslist_head());
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so an empty list still yields a count of 1 showing just that
        // row.
        return dataList.size() + 1;
    }

    /**
     * Stores the value and rebinds every row.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    public void setRefreshState(int loadState) {
        // notifyItemChanged(0) rebinds only the header, so the refresh indicator toggles without
        // touching the news rows.
        this.refreshState = loadState;
        notifyItemChanged(0);
    }

    /**
     * 初始化ViewPager
     *
     * @param cycleViewPager viewpager
     * @param imageUrls  数据
     */
    @SuppressLint("NewApi")
    private void initialize(CycleViewPager cycleViewPager, List<Newsbanner> imageUrls) {
        // Each banner becomes an ADInfo carrying its image URL and title.
        for (int i = 0; i < imageUrls.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls.get(i).getImgurl());
            info.setContent(imageUrls.get(i).getTit());
            infos.add(info);
        }
        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(mc, infos.get(infos.size() - 1).getUrl()));
        // For banners A, B and C the views list becomes C, A, B, C, A, which pads both ends for
        // cyclic scrolling. An empty infos list makes the earlier get(infos.size() - 1) throw.
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(mc, infos.get(i).getUrl()));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(mc, infos.get(0).getUrl()));
        // 设置循环
        cycleViewPager.setCycle(true);
        // The click callback has an empty body, so tapping a banner image does nothing beyond what
        // CycleViewPager itself does.
        cycleViewPager.setData(views, infos, new CycleViewPager.ImageCycleViewListener() {

            @Override
            public void onImageClick(ADInfo info, int position, View imageView) {
            }
        });
        //设置轮播
        cycleViewPager.setWheel(true);

        // 设置轮播时间
        cycleViewPager.setTime(4000);
        //设置圆点指示图标组居中显示
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * Keeps the bound bean and the banner layout, found by id when the holder is created.
     */
    private class BannerHolder extends RecyclerView.ViewHolder {
        NewsBean bean;
        CycleViewPager cycleViewPager;
        RelativeLayout layout;


        BannerHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.new_cycle_banner_layout);
        }
    }

    private class RefreshHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;

        RefreshHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.recycler_pull_layout);
        }
    }

    /**
     * Keeps the bound bean and the headline TextView, which onBindViewHolder fills.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        NewsBean bean;
        TextView name;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.news_title);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
