/*
 * Shows the news of one column as a pull-to-refresh list. Pulling down reloads page 0 and pulling
 * up asks for the next page, both through getnewslist with the column id, page, page size and
 * search text. Replies arrive in onSuccess or onError and are told apart by the task names
 * refreshTask and loadMoreTask. A refresh replaces the shown list and a further page is appended
 * to it.
 */
package com.selvabex.app.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.app.affiche.SchoolNews;
import com.selvabex.base.fragment.WcfFragment;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The news of one column (argument "programa_id"), page by page. The first page loads when the
 * page is first shown: by itself for the first column ("position" 0), through outSideRefresh for
 * the others.
 */
public class NewsPagerFragment extends WcfFragment {

    @Bind(R.id.refresh_lv)
    PullToRefreshListView refresh_lv;

    private List<SchoolNews> schoolNewsList = new ArrayList<>();
    private NewsListAdapter listAdapter;

    private int page = 0;
    private final int size = 10;

    private String programa_id;
    private String search = "";
    /**
     * Guards outSideRefresh so a column loads on its own only once, however often its page is
     * shown again.
     */
    private boolean outRefreshed;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.school_news_pager_fragment);
        programa_id = getArguments().getString("programa_id");

        listAdapter = new NewsListAdapter(getActivity(), schoolNewsList);
        refresh_lv.setAdapter(listAdapter);
        refresh_lv.setOnRefreshListener(onRefreshListener);
        refresh_lv.setOnItemClickListener(onItemClickListener);

        if (getArguments().getInt("position") == 0) {
            outSideRefresh();
        }
    }

    /**
     * Loads the first page, once per fragment.
     */
    public void outSideRefresh() {
        if (!outRefreshed) {
            outRefreshed = true;
            // Puts the list into its refreshing state, which fires onPullDownToRefresh and so
            // refresh(). It needs refresh_lv bound, so it must not run before onCreateView.
            refresh_lv.setRefreshing();
        }
    }

    private void refresh() {
        page = 0;
        Object[] o = {programa_id, page, size, search};
        execute(new ParamsTask(o, "getnewslist", "refreshTask"));
    }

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
            // The list's own header takes row 0.
            SchoolNews news = schoolNewsList.get(position - 1);
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("newsId", news.getNews_id());
            bundle.putString("newsUrl", news.getNews_info_detailed());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        refresh_lv.onRefreshComplete();
        List<SchoolNews> data = JsonParser.getSchoolNewsList(result);
        // A page shorter than size is the last one.
        if (data.size() < size) {
            refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if (task.getName().equals("refreshTask")) {
            // Replaces the list object itself. The adapter gets the new list on the next line, and
            // later pages are appended to this one.
            schoolNewsList = data;
        } else {
            schoolNewsList.addAll(data);
        }
        listAdapter.notifyDataSetChanged(schoolNewsList);
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        refresh_lv.onRefreshComplete();
        if (task.getName().equals("loadMoreTask")) {
            // Undoes loadMore's increment so the next pull-up asks for the same page again. A
            // failed refresh needs no undo because refresh resets page to 0.
            page--;
        }
        toastShow("网络异常");
    }
}
