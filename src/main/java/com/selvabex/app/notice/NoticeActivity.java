/*
 * Shows the notices the user received and opens one on tap, using three named server calls. All
 * three replies arrive in onSuccess, which tells them apart by task name. The list reply fills the
 * adapter. Tapping a row stores that notice and asks the server for its content. The content reply
 * opens a dialog and, if the notice is unread, sends the read call; the read reply marks the
 * stored notice read and redraws the list.
 */
package com.selvabex.app.notice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvabex.app.notice.adapter.NoticeAdapter;
import com.selvabex.app.notice.bean.Notice;
import com.selvabex.app.notice.bean.NoticeDetail;
import com.selvabex.app.notice.bean.NoticeRes;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.recycerview.RecycleViewDivider;

/**
 * 通知: 收到的通知; 点一条通知显示它的内容和图片并标为已读, 通知管理员还可以看它的消息回执。
 * 推送 (des "private_notice") 也打开这里, 它的 extras 不用。
 */
public class NoticeActivity extends WcfActivity {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NoticeAdapter adapter;
    /**
     * 正在打开的通知
     */
    private Notice notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initRecycler, which looks up the recycler and swipe views
        // inside it.
        setContentView(R.layout.swip_recycler_main);
        toolbar.setTitle("通知");
        initRecycler();
        // true shows a blocking progress dialog on the first load. Pull to refresh passes false
        // because the swipe spinner already shows progress.
        getNoticeList(true);
    }

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNoticeList(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new NoticeAdapter(mActivity, new NoticeAdapter.OnNoticeClick() {
            @Override
            public void onClick(Notice item) {
                // Kept so the later content and read replies know which notice they belong to. It
                // is the same object the adapter holds, so changing its status later also changes
                // its row.
                notice = item;
                Object[] params = {Variables.user.getSession_key(), item.getId()};
                // Each call is built from the parameters, the server method name and a tag.
                // onSuccess switches on that tag to tell the replies apart.
                execute(new ParamsTask(params, "get_notice_content", "content_tag"));
                showProgressDialog("正在加载...");
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getNoticeList(boolean isShow) {
        Object[] params = {Variables.user.getSession_key()};
        execute(new ParamsTask(params, "receive_notice_list", "list_tag"));
        if (isShow) showProgressDialog("正在加载...");
    }

    private void readNotice(Notice item) {
        // Tells the server the notice was read. The reply comes back as read_tag, and only then is
        // the local status changed.
        Object[] params = {Variables.user.getSession_key(), item.getId()};
        execute(new ParamsTask(params, "read_notice", "read_tag"));
    }

    /**
     * 通知的内容和图片; 通知管理员多一个 "消息回执" 按钮, 打开这条通知的回执
     */
    private void showNotice(Notice detail, NoticeDetail icon) {
        View view = getLayoutInflater().inflate(R.layout.notice_detail, null);
        ((TextView) view.findViewById(R.id.notice_detail_info)).setText(detail.getSender() + "  " + detail.getDate());
        ((TextView) view.findViewById(R.id.notice_detail_content)).setText(detail.getContent());
        LinearLayout images = (LinearLayout) view.findViewById(R.id.notice_detail_images);
        // The images come from the separate image object; when it has none, the image area stays
        // empty.
        if (!StringJudge.isEmpty(icon.getImages())) {
            for (String url : icon.getImages()) {
                ImageView image = new ImageView(mActivity);
                // Each image fills the dialog width, and adjustViewBounds gives it a height that
                // keeps its aspect ratio once Glide loads it.
                image.setAdjustViewBounds(true);
                images.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                Glide.with(mActivity).load(url).into(image);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(detail.getTitle())
                .setView(view)
                .setPositiveButton(R.string.ok, null);
        // Comparing with the literal first means a null flag counts as not admin and does not
        // throw.
        if ("true".equals(UserPreferences.getInstance().getUserAdmin().getIsnoticeadmin())) {
            final String id = detail.getId();
            builder.setNeutralButton("消息回执", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(mActivity, OutBoxDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id_tag", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        builder.show();
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // When isActivity() is false, the reply is dropped before any dialog or view is touched.
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        // Both loading indicators are cleared before this check. A failed reply therefore still
        // ends the loading state, and then shows the server's error code.
        if (!StringJudge.isSuccess(gson, result)) {
            toastShow(JsonParser.getErrorCode(result));
            return false;
        }
        switch (task.getName()) {
            case "list_tag":
                NoticeRes res = gson.fromJson(result, NoticeRes.class);
                // An empty or missing list leaves the adapter's old rows on screen and only shows
                // a toast.
                if (StringJudge.isEmpty(res.getNoticelist())) {
                    toastShow(R.string.success_result_error);
                    return true;
                }
                adapter.setDataList(res.getNoticelist());
                break;
            case "content_tag":
                // The same reply is parsed twice: once as a Notice for the title, text, sender and
                // date, and once for its images.
                showNotice(gson.fromJson(result, Notice.class), JsonParser.getReceiveNoticeicon(result));
                // Checks the stored notice's status, not the fetched one, so a notice already at
                // status "1" sends no read call.
                if (!"1".equals(notice.getStatus())) {
                    readNotice(notice);
                }
                break;
            case "read_tag":
                // Marks the tapped notice read in memory. The adapter holds the same object, so
                // notifyDataSetChanged redraws its row as read without reloading the list.
                notice.setStatus("1");
                adapter.notifyDataSetChanged();
                break;
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        toastShow(R.string.fail_do_not);
    }
}
