/*
 * Builds the school news screen, a row of tabs over a ViewPager with one page per news column. The
 * column list is fetched with the getmenu request and kept in Variables.schoolMenuList, so later
 * opens reuse it without a request while it is non-empty. The tabs and the pager adapter are both
 * filled from newsMenuList, so tab i and page i stand for the same column, and each listener moves
 * the other to keep them in step. A click on the loading area retries the request when none is
 * running.
 */
package com.selvabex.app.school;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvabex.app.school.beans.NewsMenu;
import com.selvabex.base.Variables;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.base.activity.WcfFragmentActivity;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.impl.TipsLoadingView;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.view.HorizontalTabView;
import com.selvabex.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends WcfFragmentActivity implements View.OnClickListener {
    private static final String TAG = NewsActivity.class.getSimpleName();

    private ImageView back ;
    private ViewPager viewPager ;
    private NewsPagerAdapter adapter ;
    private HorizontalTabView horizontalTabView ;
    private FrameLayout loading_frala ;
    
    private LoadingView loadingView ;
    private TextView indicate_tv ;
    private TipsLoadingView tipsLoadingView ;

    private List<String> textList ;
    private List<NewsMenu> newsMenuList = new ArrayList<>();
    /**
     * Sole parameter of the getmenu request, built once so every retry sends the same value.
     */
    private final Object[] newMenus = {"02"};
    private ParamsTask newsTask ;
    private final String getmenu = "getmenu" ;
    /**
     * Set before each menu request and cleared in both onSuccess and onError, and onClick uses it
     * to avoid sending a second request while one is running.
     */
    private boolean isRefreshing ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_main_news);

        initAll();
    }

    /**
     * Order matters: initViews finds the loading views that initLoadingProg wraps, initTask hands
     * that TipsLoadingView to the task, and initPager may execute the task at once.
     */
    private void initAll() {
        initViews();
        initLoadingProg();
        initTask();
        initPager();
    }

    private void initLoadingProg() {
        tipsLoadingView = new TipsLoadingView(loadingView ,indicate_tv ,loading_frala);
        tipsLoadingView.buildTipText()
                .loadingText("正在加载中,请稍后...")
                .emptyText("暂无校园新闻,可点击重试")
                .falseText("网络异常,点击重载");
    }

    private void initTask() {
        // The task is created once and reused by the first load and by every retry click. Its name
        // is empty, and onSuccess here does not look at the task name.
        newsTask = new ParamsTask(newMenus ,getmenu ,"" ,tipsLoadingView);
    }

    private void initPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new NewsPagerAdapter(getSupportFragmentManager() ,newsMenuList ,viewPager);
        adapter.setOnExtraPageChangeListener(onExtraPageChangeListener);
        viewPager.setAdapter(adapter);

        // When the cached list is used no request runs, so this flag stays true and the retry
        // click in onClick has no effect.
        isRefreshing = true ;
        // The menu list is kept in Variables; a request goes out only while it holds no columns.
        if(StringJudge.isEmpty(Variables.schoolMenuList))execute(newsTask);
        else{
            newsMenuList = Variables.schoolMenuList ;
            adapter.notifyDataSetChanged(newsMenuList);
            textList = new ArrayList<>();
            // Tab titles come from the columns in list order, matching the page order in the
            // adapter.
            for (NewsMenu menu : newsMenuList)textList.add(menu.getPrograma_name());
            horizontalTabView.addItems(textList);
        }
    }

    private void initViews() {
        horizontalTabView = (HorizontalTabView) findViewById(R.id.horizontalTabView);
        loading_frala = (FrameLayout) findViewById(R.id.loading_frala);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        indicate_tv = (TextView) findViewById(R.id.indicate_tv);

        horizontalTabView.setOnItemSelectedListener(onItemSelectedListener);
        loading_frala.setOnClickListener(this);
    }

    @Override
    public boolean onSuccess(String json, WcfTask task) {
        isRefreshing = false ;
        // Stored even when empty; an empty list is asked for again on the next open.
        Variables.schoolMenuList = JsonParser.getNewsMenuList(json);
        newsMenuList = Variables.schoolMenuList;
        adapter.notifyDataSetChanged(newsMenuList);
        textList = new ArrayList<>();
        for (NewsMenu menu : newsMenuList)textList.add(menu.getPrograma_name());
        horizontalTabView.addItems(textList);
        // True when no columns were parsed.
        return newsMenuList.size()==0;
    }

    @Override
    public void onError(WcfTask task) {
        isRefreshing = false ;
        toastShow("网络异常,加载失败");
    }

    private HorizontalTabView.OnItemSelectedListener onItemSelectedListener = new HorizontalTabView.OnItemSelectedListener() {
        @Override
        public void OnSelected(int position) {
            // Moves the pager to the chosen tab's column with an animated scroll.
            viewPager.setCurrentItem(position, true);
        }
    };

    private NewsPagerAdapter.OnExtraPageChangeListener onExtraPageChangeListener = new NewsPagerAdapter.OnExtraPageChangeListener() {
        @Override
        public void onExtraPageSelected(int i) {
            // A page that becomes current is told to refresh through outSideRefresh, and its tab
            // is then marked checked so a swipe also moves the tab selection.
            adapter.getFragment(i).outSideRefresh();
            horizontalTabView.setItemChecked(i);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.loading_frala :
                // Ignores clicks while a request is running, including the first one started in
                // initPager.
                if(!isRefreshing){
                    isRefreshing = true ;
                    execute(newsTask);
                }
            break;
        }
    }
}
