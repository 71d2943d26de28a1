/*
 * Shows a paged cookbook list in a pull-to-refresh XListView, loaded through the WcfFragment task
 * mechanism. The host activity triggers the first load through the POPULAR callback, which sets
 * the category type and calls refreshData. Pull down resets page to 0 and pull up advances it.
 * Each request's task name ("refresh" or "refresh_more") routes the JSON reply in onSuccess to
 * either replace or extend foots. The loading flag, shared by refreshData, onSuccess and onError,
 * keeps at most one list request in flight. Tapping a row opens a detail screen, and the adapter's
 * praise callback sends a separate "cookbook_praise" request.
 */
package com.selvabex.app.footbook;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.selvabex.base.Variables;
import com.selvabex.base.fragment.WcfFragment;
import com.selvabex.calendar.CustomDate;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.view.swipe.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class Foot3Fragment extends WcfFragment {

    private static final String TAG = "zxx";
    @Bind(R.id.answer_tab1_xlist)
    XListView xlist;
    private FootBookAdapter adapter;
    private List<Foot> foots = new ArrayList<Foot>();
    /**
     * Zero-based page index sent to the server; each page asks for 10 items.
     */
    private int page = 0;
    private String mothed = "get_popular_cookbook";
    /**
     * Set when a list request is sent and cleared in both onSuccess and onError, so a failed
     * request does not block later pulls.
     */
    private boolean loading = false;
    private CustomDate customDate;
    private Gson gson = new Gson();
    /**
     * Resolved again in each onResume, so requests use the current user's session; "gus0" is used
     * when no user is set.
     */
    private String session_key = "";

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.answer_tab1_fragment);

        customDate = new CustomDate();
        // Registered under POPULAR only after customDate exists, because the callback's refreshData
        // reads customDate.
        FootBookMainActivity.setFootBookInterFace(FootBookMainActivity.POPULAR, foot);

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs before any request in onResume, so the refresh below already carries the fresh key.
        if (Variables.user == null){
            session_key = "gus0";
        }else {
            session_key = Variables.user.getSession_key();
        }

        // An empty list means nothing has loaded yet, so the first load is left to the activity's
        // POPULAR callback.
        if (!StringJudge.isEmpty(foots)) {
            refreshData(true);
        }
    }

    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        Log.e(TAG, "onSuccess: " + result);
        dismissProgressDialog();
        loading = false;
        if (xlist != null) {
            xlist.stopRefresh();
            xlist.stopLoadMore();
        }
        String name = wcfTask.getName();
        VideoInfo info = gson.fromJson(result,VideoInfo.class);
        // Requests with other task names, such as "priase", match neither branch and only
        // re-notify the adapter with the current list.
        if (name.equals("refresh")) {
            if (info.getCookbook().size() == 0) {
                toastShow("没有更多");
            }
            foots.clear();
            foots = info.getCookbook();
        }

        if (name.equals("refresh_more")) {

            // A full page is 10 items, so a page of 7 means the server has run out and the toast
            // is shown; the 7 are still appended.
            if (info.getCookbook().size()!=10){
                toastShow("没有更多");
            }

            foots.addAll(info.getCookbook());
        }

        adapter.notifyDataSetChanged(foots);

        return false;
    }

    @Override
    public void onError(WcfTask wcfTask) {
        loading = false;
        dismissProgressDialog();
        // The failed page is asked for again by the next pull up.
        if (wcfTask.getName().equals("refresh_more"))
            page--;
        if (xlist != null) {
            xlist.stopRefresh();
            xlist.stopLoadMore();
        }

    }

    public void initView() {
        xlist.setPullLoadEnable(true);
        xlist.setPullRefreshEnable(true);
        adapter = new FootBookAdapter(getActivity(), foots);
        xlist.setAdapter(adapter);

        adapter.setIsPriase(isPriase);

        xlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // position 0 is the list header
                if (position == 0) {
                } else {
                    Intent intent = new Intent(getActivity(), FootDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The row at list position 3 maps to foots index 2.
                    bundle.putString("title", foots.get(position - 1).getName());
                    bundle.putString("url", foots.get(position - 1).getImage());
                    bundle.putString("content", foots.get(position - 1).getContent());
                    bundle.putString("id", foots.get(position-1).getId());
                    bundle.putString("ispraise", foots.get(position-1).getIspraise());
                    bundle.putString("praise", foots.get(position-1).getPraise());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        xlist.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }

            @Override
            public void onLoadMore() {
                refreshData(false);
            }
        });
    }

    private void refreshData(boolean loadType) {

        // A call made while a request is in flight only stops the spinner that the user just
        // started. The page counter is not changed, so page stays consistent.
        if (loadType) {
            if (loading) {
                xlist.stopRefresh();
                return;
            } else {
                page = 0;
            }
        } else {
            if (loading) {
                xlist.stopLoadMore();
                return;
            } else {
                page++;
            }
        }

        loading = true;

        // The server reads these params by position: session key, date, category type, page index,
        // page size.
        Object[] params = {
                session_key,
                customDate.toString(),
                type,
                page,
                10};
        ParamsTask task = loadType ? new ParamsTask(params, mothed, "refresh") : new ParamsTask(params, mothed, "refresh_more");

        execute(task);
    }

    /**
     * Category chosen by the activity; it stays 0 until the first callback arrives.
     */
    private int type;

    /**
     * Registered with the activity in onCreateView; each call switches category and reloads from
     * page 0.
     */
    public FootBookMainActivity.FootBookInterFace foot = new FootBookMainActivity.FootBookInterFace() {

        @Override
        public void foot(int mType) {
            type = mType;
            refreshData(true);
        }

    };

    private FootBookAdapter.IsPriase isPriase = new FootBookAdapter.IsPriase() {
        @Override
        public void isPriase(String id,String ispraise) {
            int cookbook_id = ConvertObjtect.getInstance().getInt(id);
            // Only rows not yet praised send a request, with a praise value of 1.
            if (!ispraise.equals("true"))
                ispriase(cookbook_id,1);
        }
    };

    public void ispriase(int id,int praise){

        Object[] params = {
                session_key,
                id,
                praise,
                customDate.toString()};
        ParamsTask task = new ParamsTask(params, "cookbook_praise", "priase");
        // The dialog is closed in onSuccess or onError when the praise request returns.
        showProgressDialog("");
        execute(task);
    }

}
