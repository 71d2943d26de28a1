/*
 * Lists the homework for one day and lets the user move between days. onCreate picks the remote
 * method from the user type, builds toolbar, date label and list, and asks for master info;
 * onResume then loads the list through refresh, which swipe-to-refresh and the day arrows also
 * call. Both requests return through onSuccess, which tells them apart by task name: master info
 * toggles the review menu, anything else replaces the list.
 */
package com.selvabex.app.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvabex.app.work.adapter.HomeWorkAdapter;
import com.selvabex.app.work.beans.HomeWork;
import com.selvabex.app.work.beans.MasterInfor;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.calendar.CustomDate;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.recycerview.EndlessRecyclerOnScrollListener;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WorkMainActivity extends WcfActivity {

    private static final String TAG = "WorkMainActivity";

    /**
     * Name given to every list request; onSuccess treats any task not named get_master_info as a
     * list response.
     */
    private static final String REFRESH = "1";

    private static final String TEA_METHOD = "homework_tea_info";
    private static final String STU_METHOD = "homework_stu_info";

    private RecyclerView recyclerView;

    private CustomDate customDate;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * True until the first list request is built; that request uses today's date from getNewTime
     * instead of customDate.
     */
    private boolean fisrt = true;

    private TextView admin;

    @Bind(R.id.tvCurrentMonth)
    TextView date_tv;
    @Bind(R.id.btnNextMonth)
    ImageView btnNextMonth;
    @Bind(R.id.btnPreMonth)
    ImageView btnPreMonth;

    private List<HomeWork> homeworkList = new ArrayList<>();
    private HomeWorkAdapter adapter = new HomeWorkAdapter(homeworkList);

    private String method = "";
    /**
     * Sent as the second parameter for non-students; never reassigned in this class, so it is
     * always the empty string.
     */
    private String issh = "";
    private boolean master = false;
    /**
     * 0 for students, 1 for teachers, 2 for any other user type; set by initData before the
     * toolbar reads it.
     */
    int status = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_main);
        initAll();
    }

    @OnClick(R.id.btnPreMonth)
    void setBtnPreMonth() {
        // Steps back one day unconditionally, then updates the label and arrow icon and reloads
        // the list.
        customDate.decreaseDay();
        date_tv.setText(customDate.toString());
        judgeCanNext();
        refresh();
    }

    @OnClick(R.id.btnNextMonth)
    void setBtnNextMonth() {
        // increaseDay reports whether the step happened; when it returns false nothing is updated
        // or reloaded.
        if (customDate.increaseDay()){
            date_tv.setText(customDate.toString());
            judgeCanNext();
            refresh();
        }
    }

    @OnClick(R.id.tvCurrentMonth)
    void setTvCurrentMonth() {
        Intent intent2 = new Intent(mActivity,CalendarActivity.class);
        // The current day goes to CalendarActivity; request code 0 is not checked when the result
        // comes back.
        intent2.putExtra("date",customDate);
        startActivityForResult(intent2,0);
    }

    private void initAll() {
        // initData must come first because initSQToolbar reads status and every later request
        // needs method.
        initData();
        initSQToolbar();
        initViews();
        initRecycler();
        getMasterInfor();
    }

    private void initSQToolbar() {
        toolbar.setTitle(R.string.work_title);
        // Students (status 0) get no add menu; the review menu stays hidden for everyone until
        // get_master_info reports a master.
        if (status != 0) {
            toolbar.addMenuText(1, "添加");
        }
        admin = toolbar.addMenuText(2, "审核");
        admin.setVisibility(View.GONE);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                if (menuId == 1) {
                    startActivity(new Intent(WorkMainActivity.this, WorkAddActivity.class));
                }
            }
        });

    }

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.work_main_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_work_main);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        recyclerView.setAdapter(adapter);

    }

    /**
     * Stops the refresh spinner 200 ms later and only if it is still spinning; the null checks
     * cover a call before initRecycler has run.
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
    public void onResume() {
        super.onResume();
        // Also after a homework was sent and after a day was picked in the calendar.
        refresh();
    }

    private void initData() {
        String work_type = Variables.user.getUsertype();
        Log.e("zxx", "work_type:" + work_type);
        // Variables.user and its user type must be set before this screen opens, since equals is
        // called on the value.
        if (work_type.equals("stu")) {
            status = 0;
            method = STU_METHOD;
        } else if (work_type.equals("tea")) {
            method = TEA_METHOD;
            status = 1;
        } else {
            method = TEA_METHOD;
            status = 2;
        }
    }

    private void initViews() {

        customDate = new CustomDate();
        date_tv.setText(DateUtils.getDateTime("yyyy年MM月dd日"));
    }
    private void refresh() {
        //作业消息刷新
        execute(new ParamsTask(getParams(Variables.user.getSession_key(), issh, customDate), method, REFRESH));

    }

    private Object[] getParams(String session_key,String issueId,CustomDate customDate) {

        // On the first call date becomes today in yyyy/MM/dd form from getNewTime; later calls use
        // customDate.toString(), whose format CustomDate defines.
        String date = customDate.toString();
        if (fisrt) {
            if (fisrt)
                date = getNewTime();
            fisrt = false;
        }
        // Students send two values, session key and date; others send three, with issueId in the
        // middle.
        return method.equals(STU_METHOD) ? new Object[]{session_key,date} :
                new Object[]{session_key, issueId,date};
    }


    private void getMasterInfor() {
        // Sends the session key and fxid; the reply is handled by the get_master_info branch of
        // onSuccess.
        Object[] param = {Variables.user.getSession_key(), Variables.user.getFxid()};
        execute(new ParamsTask(param, "get_master_info", "get_master_info"));
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e("zxx", result);
        if (task.getName().equals("get_master_info")) {
            Log.e("zxx", "master_infor " + result);
            // Only whether the parsed master is null matters: non-null shows the review menu, null
            // keeps it hidden.
            MasterInfor masterInfor = new Gson().fromJson(result, MasterInfor.class);
            if (masterInfor.getMaster() == null) {
                master = false;
            } else {
                master = true;
            }
            if (master) {
                admin.setVisibility(View.VISIBLE);
            } else {
                admin.setVisibility(View.GONE);
            }
            return false;
        }
        // The list is replaced, not appended, and the adapter holds this same list object, so
        // notifyDataSetChanged shows the new items.
        homeworkList.clear();
        homeworkList.addAll(JsonParser.getHomeWorkList(result));
        adapter.notifyDataSetChanged();
        closeSwipeRefresh();
        if (homeworkList.size() == 0)
            toastShow("当前没有数据");

        return false;
    }

    @Override
    public void onError(WcfTask task) {
        closeSwipeRefresh();
        toastShow("网络异常,获取失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Any RESULT_OK replaces customDate with the returned date extra, whatever the request
            // code; label and arrow follow, but this method does not reload the list.
            customDate = (CustomDate) data.getSerializableExtra("date");
            date_tv.setText(customDate.toString());
            judgeCanNext();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The next-day icon is enabled when the selected day is not today, and disabled on today.
     */
    private void judgeCanNext(){
        if(!customDate.isCurrentDay()){
            btnNextMonth.setImageResource(R.drawable.ic_chevron_right_calendar_24dp);
        } else {
            btnNextMonth.setImageResource(R.drawable.ic_chevron_right_disable_24dp);
        }
    }

    public String getNewTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // DateFormat.format accepts the long millis as a Number and formats the current moment in
        // the default time zone.
        String date = sdf.format(System.currentTimeMillis());
        return date;
    }
}
