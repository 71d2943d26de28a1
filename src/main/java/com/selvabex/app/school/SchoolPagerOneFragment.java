/*
 * Shows a news list for one fixed column id in a RecyclerView, with an optional banner row of
 * scroll pictures at the top. On creation it sets up the list, then starts two requests: one for
 * the pictures and one for the first page of news. Every reply comes back through onSuccess, which
 * hands the task name and the JSON text to initAdapter. initAdapter grows the shared school_news
 * list and gives it to the adapter; the two replies may arrive in either order.
 */
package com.selvabex.app.school;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.selvabex.app.school.beans.NewRes;
import com.selvabex.app.school.beans.NewsBean;
import com.selvabex.app.school.beans.Newsbanner;
import com.selvabex.base.fragment.WcfFragment;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.recycerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SchoolPagerOneFragment extends WcfFragment {
    private static final String TAG = "SchoolPagerOneFragment";
    @Bind(R.id.school_one_new) RecyclerView recyclerView;

    /**
     * programa_id is set in getData before any request; search goes out as the last request
     * parameter and stays empty here.
     */
    private String programa_id,search="";
    private Gson gson;
    /**
     * school_news is the one list handed to the adapter on each reply; rows are only appended or
     * inserted at the front, never removed here.
     */
    private List<NewsBean> school_news=new ArrayList<>();
    private List<Newsbanner> scroll_image=new ArrayList<>();
    private NewsPagerOneAdapter adapter;
    /**
     * The page index sent with the news request: 0 on refresh, one more for each other request.
     */
    private int page=0;
    /**
     * Replaced by a new NewsBean(0) on every reply; when pictures exist it becomes the banner row
     * carrying their list.
     */
    private NewsBean bean;

    @Override
    public void onCreateView(Bundle savedInstanceState) {

        setContentView(R.layout.school_new_pager_fragment);
        gson=new Gson();
        initRecycler();
        getData();

    }

    private void getData() {

        // The column id is fixed, and it must be set before refresh, which reads this field rather
        // than a parameter.
        programa_id= "0212";
        getPics(programa_id);
        refresh(true,"refresh");
    }

    public void initRecycler(){

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGrayText()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            // Holds the direction of the latest onScrolled call so the state callback can read it.
            private boolean isSlidingUpward=false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager= (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItemPosition = manager.findFirstVisibleItemPosition();
                // 拖动时
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (lastItemPosition == 0 && isSlidingUpward) {
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy>0 表示向上滑动
                isSlidingUpward = dy > 0;
            }
        });
        adapter=new NewsPagerOneAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    private void getPics(String id){
        Object[] params = {id};
        // The third argument is the name onSuccess passes on, so this reply reaches the
        // getscroll_picture case in initAdapter.
        ParamsTask task = new ParamsTask(params, "getscroll_picture", "getscroll_picture");
        execute(task);
    }

    private void refresh(boolean isBar,String ac){

        // Example: a refresh sends page 0, the next call with "refresh_more" sends page 1, and the
        // one after that sends page 2.
        if (ac.equals("refresh"))
            page=0;
        else page++;
        Object[] params = {programa_id,page,10,search};
        ParamsTask task = new ParamsTask(params, "getnewslist", ac);
        // The progress dialog appears only when isBar is true; onSuccess and onError both dismiss
        // it.
        if (isBar)
            showProgressDialog("");
        execute(task);
    }

    private void initAdapter(String ac,String result){

        bean=new NewsBean(0);
        switch (ac){
            case "refresh":
                //刷新
                NewRes news = gson.fromJson(result, NewRes.class);

                // With no pictures, or with their banner row already in (their reply came first),
                // no banner row is added here.
                if (StringJudge.isEmpty(scroll_image) || !school_news.isEmpty()){

                    school_news.addAll(news.getNews());
                }else {

                    bean.setList(scroll_image);
                    school_news.add(0,bean);
                    school_news.addAll(news.getNews());
                }
                adapter.setDataList(school_news);
                adapter.setRefreshState(1);

                break;
            // Next pages go after the existing rows, banner included, and the adapter's load state
            // is set instead of its refresh state.
            case "refresh_more":

                NewRes moreNews = gson.fromJson(result, NewRes.class);
                school_news.addAll(moreNews.getNews());
                adapter.setDataList(school_news);
                adapter.setLoadState(1);

                break;
            case "getscroll_picture":

                NewRes pictures = gson.fromJson(result, NewRes.class);
                scroll_image=pictures.getScroll_image();
                // With no pictures nothing changes, and the list keeps no banner row.
                if (StringJudge.isEmpty(scroll_image))
                    return;

                bean.setList(scroll_image);
                // Goes in at index 0, ahead of any news rows that already arrived; the refresh
                // case checks for this row.
                school_news.add(0,bean);
                adapter.setDataList(school_news);
                adapter.notifyItemChanged(1,bean);

                break;
        }
    }

    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {

        Logger.e(result);
        dismissProgressDialog();
        // The task name selects the case in initAdapter, where result is parsed as JSON.
        initAdapter(wcfTask.getName(), result);
        return false;
    }

    @Override
    public void onError(WcfTask wcfTask) {
        dismissProgressDialog();
        // Only a network-error toast is shown, and the list and page stay as they were.
        toastShow("网络异常");
    }
}
