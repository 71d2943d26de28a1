/*
 * Shows school news as a tab strip above a ViewPager, with one page per menu column. On creation
 * it builds the loading indicator, the request task and the pager. It then either reuses the menu
 * list cached in Variables.schoolMenuList or runs the "getmenu" request, and onSuccess fills the
 * adapter and tab titles from the parsed JSON. Tab taps move the pager, while a page change
 * refreshes that page's fragment and highlights its tab. isRefreshing keeps a tap on the loading
 * frame from starting a second request while one is pending.
 */
package com.selvabex.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.school.NewsPagerAdapter;
import com.selvabex.app.school.beans.NewsMenu;
import com.selvabex.base.Variables;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.base.fragment.WcfFragment;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.impl.TipsLoadingView;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.view.HorizontalTabView;
import com.selvabex.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园新闻
 *
 */
public class NewsFragment extends WcfFragment{

    @Bind(R.id.horizontalTabView)HorizontalTabView horizontalTabView;
    @Bind(R.id.loading_frala) FrameLayout loading_frala;
    @Bind(R.id.loadingView) LoadingView loadingView;
    @Bind(R.id.indicate_tv) TextView indicate_tv;

    /**
     * Built once in initTask and reused for the first load and for every retry.
     */
    private ParamsTask newsTask;
    private final String getmenu = "getmenu";
    /**
     * Parameters sent with the getmenu request.
     */
    private final Object[] newMenus={"02"};
    private List<NewsMenu> newsMenuList=new ArrayList<NewsMenu>();
    private TipsLoadingView tipsLoadingView;
    private List<String> textList;

    @Bind(R.id.viewPager) ViewPager viewPager;
    private NewsPagerAdapter adapter;
    /**
     * True while a menu request is, or may be, in flight; only onSuccess and onError clear it.
     */
    private boolean isRefreshing;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.school_main_news);

        // Order matters: initTask needs the tipsLoadingView built by initLoadingProg, and
        // initPager executes newsTask.
        initSQToolbar();
        initViews();
        initLoadingProg();
        initTask();
        initPager();
    }

    /**
     * The adapter starts over the empty list. A cached Variables.schoolMenuList with columns skips
     * the request and fills the pager and tabs directly.
     */
    private void initPager() {
        adapter=new NewsPagerAdapter(getActivity().getSupportFragmentManager(),newsMenuList,viewPager);
        adapter.setOnExtraPageChangeListener(onExtraPageChangeListener);
        viewPager.setAdapter(adapter);

        // Set on both branches; on the cached branch no request runs, so the flag stays true and
        // taps on the loading frame do nothing.
        isRefreshing=true;
        if(StringJudge.isEmpty(Variables.schoolMenuList)){
            execute(newsTask);
        }else {

            newsMenuList=Variables.schoolMenuList;
            adapter.notifyDataSetChanged(newsMenuList);

            textList=new ArrayList<String>();
            for(NewsMenu news:newsMenuList){
                textList.add(news.getPrograma_name());
            }
            horizontalTabView.addItems(textList);
        }
    }

    private void initViews() {
        horizontalTabView.setOnItemSelectedListener(onItemSelectedListener);
    }

    private void initSQToolbar() {
        toolbar.setTitle(R.string.school_name);
        toolbar.cancelNavi();
    }

    private void initLoadingProg() {
        tipsLoadingView = new TipsLoadingView(loadingView,indicate_tv,loading_frala);
        tipsLoadingView.buildTipText()
                .loadingText("正在加载中,请稍后...")
                .emptyText("暂无校园新闻,可点击重试")
                .falseText("网络异常,点击重载");
    }

    private void initTask() {
        newsTask = new ParamsTask(newMenus,getmenu,"",tipsLoadingView);
    }

    /**
     * Retries on a tap of the loading frame, but is ignored while isRefreshing is true.
     */
    @OnClick(R.id.loading_frala) void setLoading() {
        if(!isRefreshing){
            isRefreshing=true;
            execute(newsTask);
        }
    }

    /**
     * Caches the parsed menu in Variables.schoolMenuList so later instances skip the request, unless
     * it is empty.
     * Returns true only for an empty menu.
     */
    @Override
    public boolean onSuccess(String json,WcfTask task) {
        isRefreshing=false;
        // The result is cached even when empty; because initPager checks StringJudge.isEmpty, an
        // empty cache makes the next instance request again.
        Variables.schoolMenuList = JsonParser.getNewsMenuList(json);
        newsMenuList=Variables.schoolMenuList;
        adapter.notifyDataSetChanged(newsMenuList);
        textList=new ArrayList<String>();
        for(NewsMenu news:newsMenuList){
            textList.add(news.getPrograma_name());
        }
        horizontalTabView.addItems(textList);
        return newsMenuList.size()==0;
    }

    @Override
    public void onError(WcfTask task) {
        isRefreshing=false;
        toastShow("网络异常,加载失败");
    }

    /**
     * A tab tap scrolls the pager to the same index, with animation.
     */
    private HorizontalTabView.OnItemSelectedListener onItemSelectedListener=new HorizontalTabView.OnItemSelectedListener() {
        @Override
        public void OnSelected(int position) {
            viewPager.setCurrentItem(position, true);
        }
    };
    private NewsPagerAdapter.OnExtraPageChangeListener onExtraPageChangeListener=new NewsPagerAdapter.OnExtraPageChangeListener() {
        @Override
        public void onExtraPageSelected(int i) {
            // Asks the newly shown page's fragment to reload, then highlights its tab so the strip
            // follows swipes as well as taps.
            adapter.getFragment(i).outSideRefresh();
            horizontalTabView.setItemChecked(i);
        }
    };
}
