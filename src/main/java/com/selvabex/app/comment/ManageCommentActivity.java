/*
 * Shows either the user's own comments or the admin comment list, chosen by the "isMy" intent
 * extra; the own list is the default. Loads pages of 10 through ParamsTask requests whose name
 * carries a tag, and onSuccess and onError branch on that name. For the delete, issue and forbid
 * tags, a "true" reply counts as success and reloads page 0. Any other reply is parsed as
 * CommentInfo JSON and handed to the adapter. The adapter's DoItem callback turns row buttons into
 * status-change requests. initData runs first in onCreate so the title and the first load see the
 * chosen mode.
 */
package com.selvabex.app.comment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.recycerview.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ManageCommentActivity extends WcfActivity {
    private static final String TAG = ManageCommentActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private CommentAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private List<Comment> commentList = new ArrayList<>();

    /**
     * Read once when the activity object is built and sent with every request.
     */
    private String session_key = Variables.user.getSession_key();

    private boolean myIsSelected = true;    // 是否是我的评论
    /**
     * Reset to 0 for the "refresh" tag and advanced by one for any other tag.
     */
    private int pager = 0;  // 页面 页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main);
        initData();
        initSQtoolbar();
        // The first load is issued with the progress dialog shown.
        reset(true, "refresh");
        initRecycler();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("isMy")) {
                myIsSelected = bundle.getBoolean("isMy");
            }
        }
    }

    private void initSQtoolbar() {
        String title = myIsSelected ? "我的评论" : "管理评论";
        toolbar.setTitle(title);
    }

    /**
     * Picks the request by mode; isShow decides whether the progress dialog appears, and tag
     * becomes the task name that onSuccess routes on.
     */
    private void reset(boolean isShow, String tag) {
        if (myIsSelected) {
            getMyComment(isShow, tag);
        } else {
            getAdminComment(isShow, tag);
        }
    }

    private void getAdminComment(boolean isLoarding, String t) {
        // With any other tag the page moves forward: after a refresh at page 0, a "refresh_more"
        // call asks for page 1.
        if (t.equals("refresh")) {
            pager = 0;
        } else
            pager++;
        // Parameter order is session key, page index, page size.
        Object[] params = {session_key, pager, 10};
        WcfTask task = new ParamsTask(params, "getAdmComment", t);
        if (isLoarding) showProgressDialog("");
        execute(task);
    }

    private void getMyComment(boolean isLoarding, String t) {
        if (t.equals("refresh")) {
            pager = 0;
        } else
            pager++;
        Object[] params = {session_key, pager, 10};
        WcfTask task = new ParamsTask(params, "getMyComment", t);
        if (isLoarding) showProgressDialog("");
        execute(task);
    }

    /**
     * Sends the new status for one comment; the tag becomes the task name, so onSuccess picks the
     * matching branch.
     */
    private void mannage(String id, String status, String tag) {
        Object[] params = {session_key, id, status};
        execute(new ParamsTask(params, "installCommentStatus", tag));
        showProgressDialog("");
    }

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reset(true, "refresh");
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new CommentAdapter(mActivity);
        // Passes the mode on so the adapter can keep the action strip hidden for the user's own
        // comments.
        adapter.setMyIsSelected(myIsSelected);
        adapter.setDoItem(new CommentAdapter.DoItem() {
            @Override
            public void item(String id, String tag) {
                // delete_tag maps to status "2", issue_tag to "1" and forbid_tag to "0". A
                // forbidden comment therefore returns to "0", which the adapter shows as awaiting
                // review and offers to publish again.
                switch (tag) {
                    case "delete_tag":
                        mannage(id, "2", tag);
                        break;

                    case "issue_tag":
                        mannage(id, "1", tag);
                        break;

                    case "forbid_tag":
                        mannage(id, "0", tag);
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stops the refresh spinner 200 ms later, checking again at that point that the layout exists
     * and is still refreshing.
     */
    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 200);
        }
    }

    @Override
    public boolean onSuccess(String string, WcfTask task) {
        Log.e(TAG, string);
        // When isActivity() is false, the reply is dropped and no view is touched.
        if (!isActivity())
            return false;
        dismissProgressDialog();
        closeSwipeRefresh();

        String state = task.getName();
        // Action replies are the plain text "true" on success, which reloads page 0 without the
        // dialog; anything else shows a failure toast.
        if (state.equals("issue_tag")) {
            if (string.equals("true")) {
                reset(false, "refresh");
            } else toastShow("发布评论失败");
            return false;
        }
        if (state.equals("forbid_tag")) {
            if (string.equals("true")) {
                reset(false, "refresh");
            } else toastShow("禁止评论失败");
            return false;
        }
        if (state.equals("delete_tag")) {
            if (string.equals("true")) {
                reset(false, "refresh");
            } else toastShow("删除评论失败");
            return false;
        }

        // Any other task name is a list reply, parsed from JSON.
        CommentInfo info = gson.fromJson(string, CommentInfo.class);

        // Both list tags replace the adapter's list rather than append to it, and setting
        // LOADING_COMPLETE triggers the redraw.
        if (state.equals("refresh")) {
            adapter.setDataList(info.getComment());
            adapter.setLoadState(adapter.LOADING_COMPLETE);
        }
        if (state.equals("refresh_more")) {
            adapter.setDataList(info.getComment());
            adapter.setLoadState(adapter.LOADING_COMPLETE);
        }
        // Every path returns false.
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity())
            return;
        dismissProgressDialog();
        closeSwipeRefresh();
        // Each task name gets its own network-error message; other names show nothing.
        String state = task.getName();
        if (state.equals("refresh")) {
            toastShow("网络 异常，加载评论列表失败");
        } else if (state.equals("refresh_more")) {
            toastShow("网络 异常，加载评论列表失败");
        } else if (state.equals("issue_tag")) {
            toastShow("网络 异常，发布评论失败");
        } else if (state.equals("forbid_tag")) {
            toastShow("网络 异常，禁止评论失败");
        } else if (state.equals("delete_tag")) {
            toastShow("网络 异常，删除评论失败");
        }
    }
}
