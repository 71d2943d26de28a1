/*
 * Shows a paged school news list under an optional carousel of cover images. onCreateView builds
 * the list first, then the cover header inside it, then triggers the first pull-down refresh; the
 * cover images are requested as a separate task. Both kinds of network task report back to
 * onSuccess or onError, which tell them apart by task name: the picture reply fills or removes the
 * header, while refresh and load-more replies replace or extend schoolNewsList and turn pull-up on
 * or off depending on whether a full page came back. The page counter is shared by both list
 * requests and is rolled back when a load-more fails.
 */
package com.selvabex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.app.affiche.SchoolNews;
import com.selvabex.app.school.NewsDetailActivity;
import com.selvabex.app.school.NewsListAdapter;
import com.selvabex.app.school.adapter.FlipPagerAdapter;
import com.selvabex.app.school.beans.NewPagerPic;
import com.selvabex.base.fragment.WcfFragment;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.view.DotPointerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园新闻页
 */


public class SchoolPagerFragment extends WcfFragment {

    private static final String TAG = SchoolPagerFragment.class.getSimpleName();

    /**
     * Filled in by the view binder; its inner ListView, kept in listView, is where the cover
     * header is added.
     */
    @Bind(R.id.refresh_lv)
    PullToRefreshListView refresh_lv;

    /**
     * 校园新闻列表
     */
    private List<SchoolNews> schoolNewsList = new ArrayList<>();

    /**
     * Cover images from the latest picture reply; each reply replaces the list rather than adding
     * to it.
     */
    private List<NewPagerPic.ScrollImage> scrollImages = new ArrayList<>();

    private NewsListAdapter listAdapter;
    private ListView listView;
    private View headerView;
    private ViewPager news_cover_viewpager;

    private FlipPagerAdapter pagerAdapter;
    private TextView news_cover_title;

    private DotPointerLayout dotPointerLayout;

    /**
     * Zero-based page index sent with each list request; refresh resets it to 0 and loadMore
     * increments it before sending.
     */
    private int page = 0;
    /**
     * Page size sent with each request; a reply shorter than this is treated as the last page.
     */
    private final int size = 10;

    private String programa_id;
    private String search = "";
    /**
     * Guards outSideRefresh so the automatic first refresh happens only once per fragment
     * instance.
     */
    private boolean outRefreshed;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_news);
        initAll();

        toolbar.setTitle("校园新闻");
        toolbar.cancelNavi();
    }

    /**
     * Order matters: initListView sets listView, which addHeader inside initCover needs, and
     * initViews triggers the first refresh only after the adapter and listeners are in place.
     */
    private void initAll() {
        getData();
        initListView();
        //获取滚动图片
        initCover();
        initViews();
    }

    /**
     * Fixes the column id used by both the picture request and every news-list request, then
     * starts the picture request.
     */
    private void getData() {
        programa_id = "0212";
        getPics(programa_id);
    }

    /**
     * The pager starts with the current scrollImages; the picture reply later hands it the
     * received list through notifyDataSetChanged.
     */
    private void initCover() {
        addHeader();
        pagerAdapter = new FlipPagerAdapter(getActivity(), scrollImages, news_cover_viewpager);
        news_cover_viewpager.setAdapter(pagerAdapter);
        pagerAdapter.setOnExtraPageChangeListener(onExtraPageChangeListener);

        //解决ViewPager和ListView的滑动冲突
        news_cover_viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the enclosing list from taking over the gesture; returning false leaves
                // the event to the ViewPager so it can still page.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    private void getPics(String programa_id) {
        // Passed as both method and task name; onSuccess matches this name to route the picture
        // reply.
        String getParams = "getscroll_picture";
        Object[] arr = {programa_id};
        execute(new ParamsTask(arr, getParams, getParams));
    }

    /**
     * The header starts hidden and is shown only once at least one cover image arrives.
     */
    private void addHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.school_layout_newslist_header, null);
        listView.addHeaderView(headerView);

        news_cover_viewpager = (ViewPager) headerView.findViewById(R.id.news_cover_viewpager);
        dotPointerLayout = (DotPointerLayout) headerView.findViewById(R.id.dotPointerLayout);

        news_cover_title = (TextView) headerView.findViewById(R.id.news_cover_title);

        headerView.setVisibility(View.GONE);
    }

    private void initListView() {
        listAdapter = new NewsListAdapter(getActivity(), schoolNewsList);
        refresh_lv.setAdapter(listAdapter);
        refresh_lv.setOnRefreshListener(onRefreshListener);
        refresh_lv.setOnItemClickListener(onItemClickListener);

        // listView is the plain ListView wrapped by the pull-to-refresh view; headers are added to
        // it directly.
        listView = refresh_lv.getRefreshableView();
    }

    private void initViews() {
        outSideRefresh();
    }

    /**
     * Clearing any refresh state and then calling setRefreshing puts the list into its refreshing
     * state, which the library reports to onRefreshListener, so the first page loads through
     * refresh().
     */
    public void outSideRefresh() {
        if (!outRefreshed) {
            outRefreshed = true;
            refresh_lv.onRefreshComplete();
            refresh_lv.setRefreshing();
        }
    }

    /**
     * Restarts from page 0; its reply replaces the whole list.
     */
    private void refresh() {
        page = 0;
        Object[] o = {programa_id, page, size, search};
        execute(new ParamsTask(o, "getnewslist", "refreshTask"));
    }

    /**
     * Example: after a refresh page is 0, so the first pull-up requests page 1; if it fails,
     * onError sets page back to 0.
     */
    private void loadMore() {
        page++;
        Object[] o = {programa_id, page, size, search};
        execute(new ParamsTask(o, "getnewslist", "loadMoreTask"));
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            refresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadMore();
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Two header rows come before the news rows: the list library's own header and the
            // cover header (or its placeholder). So position 2 is schoolNewsList[0]; a header (pos
            // below 0) or the row after the last item (pos == size) opens nothing.
            int pos = position - 2;
            if (pos < 0 || pos == schoolNewsList.size()) return;

            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            Bundle bundle = new Bundle();
            // The detail screen receives the tapped item's news id and detail URL.
            bundle.putString("newsId", schoolNewsList.get(pos).getNews_id());
            bundle.putString("newsUrl", schoolNewsList.get(pos).getNews_info_detailed());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    private FlipPagerAdapter.OnExtraPageChangeListener onExtraPageChangeListener = new FlipPagerAdapter.OnExtraPageChangeListener() {
        @Override
        public void onExtraPageSelected(int i) {
            // Keeps the title and the dot indicator in step with each page the pager settles on.
            news_cover_title.setText(pagerAdapter.getCurrentTitle(i));
            dotPointerLayout.setSelectedItem(pagerAdapter.getFactPos(i));
        }

        @Override
        public void onExtraPageScrolled(int i, float v, int i1) {
            // Repeated while scrolling so the list keeps letting the pager own the horizontal
            // drag.
            news_cover_viewpager.getParent().requestDisallowInterceptTouchEvent(true);
        }
    };


    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e(TAG, result);
        String taskName = task.getName();
        if (taskName.equals("getscroll_picture")) {

            // Only the cover-picture reply is parsed with Gson here; both list replies go through
            // JsonParser further down.
            NewPagerPic pagerPic = new Gson().fromJson(result, NewPagerPic.class);
            scrollImages = pagerPic.getScroll_image();
            // With no images the cover header is swapped for a hidden empty view, keeping the
            // header count that the onItemClick offset relies on.
            if (scrollImages.size() == 0) {
                listView.removeHeaderView(headerView);
                View temp = new View(getActivity());
                temp.setVisibility(View.GONE);
                listView.addHeaderView(temp);
                return false;
            }
            pagerAdapter.notifyDataSetChanged(scrollImages);
            dotPointerLayout.setDotNum(scrollImages.size());

            headerView.setVisibility(View.VISIBLE);
            // Starts on pager position 1 and sets that page's title here directly.
            news_cover_viewpager.setCurrentItem(1);
            news_cover_title.setText(pagerAdapter.getCurrentTitle(1));
            return false;
        }
        // Ends the pull indicator for both refresh and load-more replies before the data is
        // handled.
        refresh_lv.onRefreshComplete();
        //加载更多和刷新共用同一个回调
        List<SchoolNews> data = JsonParser.getSchoolNewsList(result);
        // Example: with size 10, a reply of 7 items turns pull-up off (PULL_FROM_START); a full
        // reply of 10 enables both directions.
        if (data.size() < size) {
            //说明没有更多数据了
            refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else
            refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);

        // A refresh reply replaces the list reference and a load-more reply appends to it; either
        // way the adapter is then given the current list.
        if (taskName.equals("refreshTask"))
            //刷新的时候
            schoolNewsList = data;
        else {
            schoolNewsList.addAll(data);
        }
        listAdapter.notifyDataSetChanged(schoolNewsList);
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        refresh_lv.onRefreshComplete();
        // Only a failed load-more rolls page back, so the next pull-up asks for the same page
        // again; a failed picture task falls into the else branch and just shows the toast.
        if (task.getName().equals("refreshTask")) {
            //刷新出现的错误
            toastShow("网络异常");
        } else {
            //加载更多出现的错误
            if (task.getName().equals("loadMoreTask"))
                page--;
            toastShow("网络异常");
        }
    }

}
