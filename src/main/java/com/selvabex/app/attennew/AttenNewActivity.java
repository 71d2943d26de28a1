/*
 * Runs the leave screen: a paged list of the user's own leave requests, plus read-only lines for
 * leave types, approvers and a chosen lesson arrangement. Users whose admin flag reads "true" also
 * get a second tab of requests waiting for their approval. Every request goes through Retrofit
 * with this activity as the one callback, so onResponse checks which reply field is filled to tell
 * the list, type, approver and count replies apart. Paging state (tab, page, loading, end,
 * listCall) is shared between the scroll listener, getList, showList and listFailed. The lesson
 * arrangement comes back from LessonSettlRealizeActivity through onActivityResult.
 */
package com.selvabex.app.attennew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvabex.app.attennew.adapter.LeaveAdapter;
import com.selvabex.app.attennew.bean.DayLesson;
import com.selvabex.app.attennew.bean.Leave;
import com.selvabex.app.attennew.bean.LeaveInfo;
import com.selvabex.app.attennew.bean.LeaveType;
import com.selvabex.app.attennew.bean.Lesson;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.atten.AttenAdminlistReq;
import com.selvabex.app.net.atten.AttenAuditorsReq;
import com.selvabex.app.net.atten.AttenCountReq;
import com.selvabex.app.net.atten.AttenTypeReq;
import com.selvabex.app.net.atten.AttenUserlistReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.paoxiao.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 请假：我的请假（分页），请假审批人另有待我审批及其数目；请假类型、审批人；调课安排
 */
public class AttenNewActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {
    /**
     * Simple class name handed to AppLess.isTopActivy in isActivity.
     */
    private static final String TAG = AttenNewActivity.class.getSimpleName();
    /**
     * Request code for the lesson-arrangement screen; onActivityResult only reacts to results
     * carrying it.
     */
    private static final int LESSON_CODE = 1103;
    /**
     * Page size. A page shorter than this marks the list as finished: 15 rows keeps paging on, 7
     * rows sets end.
     */
    private static final int SIZE = 15;

    private TextView typeTv;
    private TextView approveTv;
    private TextView dayTv;
    private TextView topOne;
    private TextView topTwo;
    private List<Leave> leaves = new ArrayList<>();
    private LeaveAdapter adapter;
    /**
     * 0 我的请假，1 待我审批
     */
    private int tab = 0;
    /**
     * Index of the last requested page. getList raises it and listFailed lowers it back on
     * failure.
     */
    private int page = 0;
    /**
     * True from getList until showList runs, so the scroll listener does not fire a second request
     * for the same page.
     */
    private boolean loading;
    /**
     * Set when the last page came back short, and stops further scroll loads until a refresh.
     */
    private boolean end;
    /**
     * The latest list request. listFailed compares against it, so failures of the type, approver
     * and count calls, or of a superseded list call, do not touch paging.
     */
    private Call<ResEnv> listCall;
    /**
     * Lesson arrangement returned by the lesson screen; null until one is chosen.
     */
    private DayLesson day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atten_new_main);
        toolbar.setTitle("请假");
        typeTv = (TextView) findViewById(R.id.atten_type);
        approveTv = (TextView) findViewById(R.id.atten_approve);
        dayTv = (TextView) findViewById(R.id.atten_lesson_day);
        topOne = (TextView) findViewById(R.id.atten_top_one);
        topTwo = (TextView) findViewById(R.id.atten_top_two);
        ListView listView = (ListView) findViewById(R.id.atten_list);
        adapter = new LeaveAdapter(mActivity, leaves);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // 滑到底部加载下一页
                if (total > 0 && first + visible >= total && !loading && !end) {
                    // total > 0 keeps this from firing on the empty list right after switchTab
                    // clears it, when first + visible and total are both 0. The first page is
                    // loaded by switchTab itself.
                    getList(false);
                }
            }
        });
        topOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0);
            }
        });
        topTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });
        dayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, LessonSettlRealizeActivity.class);
                // "add" tells the lesson screen whether this is a new arrangement; an existing one
                // is sent along as "data" to edit.
                intent.putExtra("add", day == null);
                if (day != null) {
                    intent.putExtra("data", day);
                }
                startActivityForResult(intent, LESSON_CODE);
            }
        });
        // Comparing from the literal side also gives false when the flag is null. Only the exact
        // string "true" shows the approval tab and asks for its count.
        boolean admin = "true".equals(UserPreferences.getInstance().getUserAdmin().getIsqjadmin());
        topTwo.setVisibility(admin ? View.VISIBLE : View.GONE);
        // Loads page 0 of the user's own requests; the type, approver and count requests below run
        // alongside it.
        switchTab(0);
        ReqBody body = new ReqBody();
        body.type_atten = new AttenTypeReq();
        RetrofitGenerator.getWeatherInterfaceApi().type_atten(env(body)).enqueue(this);
        // Each call gets a fresh ReqBody, so only one request field is set per envelope.
        body = new ReqBody();
        body.atten_auditors = new AttenAuditorsReq();
        RetrofitGenerator.getWeatherInterfaceApi().atten_auditors(env(body)).enqueue(this);
        if (admin) {
            body = new ReqBody();
            body.count_atten = new AttenCountReq();
            RetrofitGenerator.getWeatherInterfaceApi().count_atten(env(body)).enqueue(this);
        }
    }

    private ReqEnv env(ReqBody body) {
        ReqEnv env = new ReqEnv();
        env.body = body;
        return env;
    }

    private void switchTab(int tab) {
        this.tab = tab;
        // Highlights the chosen tab in the base color and greys the other.
        topOne.setTextColor(getResources().getColor(tab == 0 ? R.color.base : R.color.gray));
        topTwo.setTextColor(getResources().getColor(tab == 1 ? R.color.base : R.color.gray));
        // Old rows are cleared before the request, so the other tab's data never shows while
        // loading.
        leaves.clear();
        adapter.notifyDataSetChanged();
        getList(true);
    }

    /**
     * refresh 从第 0 页重新加载，否则加载下一页
     */
    private void getList(boolean refresh) {
        // Worked example: after page 2 loads, a scroll calls getList(false) and asks for page 3. A
        // refresh always restarts at 0.
        page = refresh ? 0 : page + 1;
        loading = true;
        ReqBody body = new ReqBody();
        if (tab == 0) {
            AttenUserlistReq req = new AttenUserlistReq();
            req.setPage(page);
            body.atten_user_list = req;
            // The call is kept in listCall before enqueueing, so later callbacks can be matched to
            // it.
            listCall = RetrofitGenerator.getWeatherInterfaceApi().atten_user_list(env(body));
        } else {
            AttenAdminlistReq req = new AttenAdminlistReq();
            req.setPage(page);
            body.atten_admin_list = req;
            listCall = RetrofitGenerator.getWeatherInterfaceApi().atten_admin_list(env(body));
        }
        listCall.enqueue(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LESSON_CODE && resultCode == RESULT_OK) {
            // With RESULT_OK the lesson screen is expected to return an intent holding a DayLesson
            // under "data".
            day = data.getParcelableExtra("data");
            StringBuilder sb = new StringBuilder("调课安排：" + day.getTime());
            // Only lessons flagged as selected are listed, one per line after the date.
            for (Lesson lesson : day.getTimetable()) {
                if (lesson.isSelect()) {
                    sb.append("\n").append(lesson.getLesson()).append(" ").append(lesson.getCourse())
                            .append(" ").append(lesson.getClassname());
                }
            }
            dayTv.setText(sb.toString());
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 reply logs its error body and shows a toast, then falls through. Retrofit gives no
        // body for a non-2xx reply, so listFailed also runs for it when it was the list call.
        if (response.code() == 500) {
            try {
                Logger.e("zxx", response.errorBody().string());
            } catch (IOException e) {
                Logger.e("zxx", "onResponse: IOException");
            }
            toastShow("数据出差了");
        }
        if (!isActivity()) {
            return;
        }
        ResEnv evn = response.body();
        if (evn == null) {
            Logger.e("evn: null");
            // listFailed ignores the call unless it is the current list request.
            listFailed(call);
            return;
        }
        ResBody body = evn.body;
        // The tab check drops a list reply that belongs to the tab no longer shown.
        if (body.atten_user_listres != null && tab == 0) {
            showList(body.atten_user_listres.result);
        }
        if (body.atten_admin_listres != null && tab == 1) {
            showList(body.atten_admin_listres.result);
        }
        if (body.atten_countres != null) {
            // The count badge is only updated when StringJudge.isSuccess accepts the result; a
            // count of 4 shows 待我审批(4).
            LeaveInfo info = gson.fromJson(body.atten_countres.result, LeaveInfo.class);
            if (StringJudge.isSuccess(gson, body.atten_countres.result)) {
                topTwo.setText("待我审批(" + info.getCount() + ")");
            }
        }
        if (body.attendance_typeResponse != null) {
            StringBuilder sb = new StringBuilder("请假类型：");
            // Type names are joined by spaces and the trailing space is trimmed.
            for (LeaveType type : JsonParser.getLeaveTypeList(body.attendance_typeResponse.result)) {
                sb.append(type.getTypename()).append(" ");
            }
            typeTv.setText(sb.toString().trim());
        }
        if (body.atten_auditors != null) {
            // The approver reply keeps its JSON in attendance_approveResult rather than in result.
            String result = body.atten_auditors.attendance_approveResult;
            if (StringJudge.isSuccess(gson, result)) {
                StringBuilder sb = new StringBuilder("审批人：");
                for (LeaveInfo.Approver approver : gson.fromJson(result, LeaveInfo.class).getApprove()) {
                    sb.append(approver.getName()).append(" ");
                }
                approveTv.setText(sb.toString().trim());
            }
        }
    }

    private void showList(String result) {
        // Cleared first, so a failed page does not block later scroll loads.
        loading = false;
        if (!StringJudge.isSuccess(gson, result)) {
            listFailed(listCall);
            return;
        }
        List<Leave> list = gson.fromJson(result, LeaveInfo.class).getLeave();
        // Page 0 replaces the rows and later pages append. The empty toast only shows for an empty
        // first page.
        if (page == 0) {
            leaves.clear();
            if (list.isEmpty()) {
                toastShow("暂没数据");
            }
        }
        leaves.addAll(list);
        // A full page of exactly 15 leaves end false, so the next scroll asks for one more page
        // even if it turns out empty.
        end = list.size() < SIZE;
        adapter.notifyDataSetChanged();
    }

    /**
     * 列表加载失败，下一次重新加载这一页
     */
    private void listFailed(Call<ResEnv> call) {
        // Only the current list request changes paging; any other call is ignored here.
        if (call == listCall) {
            loading = false;
            // Stepping page back makes the next getList(false) ask for the same page again. If
            // page 3 fails, page becomes 2 and the next scroll requests 3 again.
            if (page > 0) {
                page--;
            }
            toastShow(R.string.fail_do_not);
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        // Logs the failed request's headers before handing the call to listFailed.
        Logger.e("onFailure  " + call.request().headers().toString());
        listFailed(call);
    }

    @Override
    public boolean isActivity() {
        // onResponse and onFailure return early when this gives false; the check is delegated to
        // AppLess.isTopActivy with TAG.
        return AppLess.isTopActivy(TAG);
    }
}
