package com.selvabex.app.notice;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.notice.adapter.ReadStateAdapter;
import com.selvabex.app.notice.bean.NoticeRes;
import com.selvabex.app.notice.bean.ReadState;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.button.BottomItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OutBoxDetailActivity extends WcfActivity implements retrofit2.Callback<ResEnv> {
    private static final String TAG = "OutBoxDetailActivity";

    private List<ReadState> readStateList = new ArrayList<>();
    private List<ReadState> read_list = new ArrayList<>();
    private List<ReadState> not_list = new ArrayList<>();

    private ReadStateAdapter adapter;
    private GridView gridView;

    @Bind(R.id.notice_read_news)
    BottomItem read;
    @Bind(R.id.notice_read_not_news)
    BottomItem not_read;

    private RecyclerView recyclerView;
    private TextView headTitle;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_outbox_detail);
        getData();
        initSQToolbar();
        initBottom();
        switchStatus(read);
        initRecycler();
    }

    private void initSQToolbar() {
        toolbar.setTitle("消息回执");
    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("id_tag")) {
            id = bundle.getString("id_tag");
            getReadStateTask();
        }
    }

    private void getReadStateTask() {
        Object[] params = {Variables.user.getSession_key(), id};
        ParamsTask task = new ParamsTask(params, "get_notice_readstate");
        execute(task);
    }

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.notice_read_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new ReadStateAdapter(mActivity);
        recyclerView.setAdapter(adapter);
    }

    private void initBottom() {
        read.init();
        read.hideBadge();
        not_read.init();
        not_read.hideBadge();
    }

    private void switchStatus(BottomItem bottom) {
        read.switchViewStatus(false, Color.rgb(24, 128, 185), Color.rgb(128, 128, 128));
        not_read.switchViewStatus(false, Color.rgb(24, 128, 185), Color.rgb(128, 128, 128));
        bottom.switchViewStatus(true, Color.rgb(24, 128, 185), Color.rgb(128, 128, 128));
    }

    @OnClick(R.id.notice_read_not_news)
    void setNotRead(BottomItem bottom) {
        switchStatus(bottom);
        adapter.setDataList(not_list);
        adapter.setLoadState(2);
    }

    @OnClick(R.id.notice_read_news)
    void setRead(BottomItem bottom) {
        adapter.setDataList(read_list);
        adapter.setLoadState(2);
        switchStatus(bottom);
    }


    // Splits the received states into read ("1") and unread lists and updates the tab labels
    private void initData() {
        if (StringJudge.isEmpty(readStateList)) {
            return;
        }
        for (ReadState readState : readStateList) {
            if (readState.getStatus().equals("1")) {
                read_list.add(readState);
            } else {
                not_list.add(readState);
            }
        }
        not_read.setbottomText("未读(" + not_list.size() + ")");
        read.setbottomText("已读(" + read_list.size() + ")");
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e("zxx", result);
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        NoticeRes noticeRes = gson.fromJson(result, NoticeRes.class);
        readStateList = noticeRes.getNoticestate();
        initData();
        adapter.setDataList(read_list);
        adapter.setLoadState(2);
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        Log.e("zxx", "onResponse: " + response.code());
        if (response.code() == 500) {
            try {
                Log.e("zxx", response.errorBody().string());
            } catch (IOException e) {
                Log.e("zxx", "onResponse: IOException");
                e.printStackTrace();
            }
            toast("数据出差了");
        }

        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();

        ResEnv resEnv = response.body();
        if (resEnv != null) {

            ResBody resBody = resEnv.body;
            if (resBody.get_notice_readstateRes != null) {
                Log.e("zxx", "notice_read: " + resBody.get_notice_readstateRes.get_notice_readstateResult);
            }
        } else {
            Log.e("zxx", "onResponse: 22");
        }

    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        Log.e("zxx", "error  " + t.toString());
        dismissProgressDialog();
    }


    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
