/*
 * Shows a date and a list of lessons, lets the user change the date, and returns both to the
 * caller. initData picks the source of the list: a server request when the "add" extra is true or
 * absent, or a DayLesson passed as "data". initRecycler then gives that list to the adapter. In
 * add mode the server reply arrives later in onResponse, which replaces the adapter's data. The
 * toolbar's confirm item wraps the shown date text and the adapter's current list in a new
 * DayLesson and finishes with RESULT_OK.
 */
package com.selvabex.app.attennew;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.attennew.adapter.SalaryLessonAdapter;
import com.selvabex.app.attennew.bean.DayLesson;
import com.selvabex.app.attennew.bean.Lesson;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.atten.AttenTimeableReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dialog.DialogTools;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiao.R;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LessonSettlRealizeActivity extends BaseActivity implements
        retrofit2.Callback<ResEnv> {
    /**
     * In add mode the adapter starts with this empty list until the server reply replaces the
     * data; in edit mode the field is swapped for the passed timetable before initRecycler reads
     * it.
     */
    List<Lesson> lessons = new ArrayList<>();
    @Bind(R.id.salary_lesson_settl_realize_time_tv)
    TextView time;
    private SalaryLessonAdapter adapter ;
    private RecyclerView recyclerView;
    private DayLesson day;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atten_lesson_settl_realize);
        // Must run before initRecycler so the adapter gets the final lessons reference. The
        // enqueued call's callback runs only after onCreate returns, so adapter is set by then.
        initData();
        initSQtoolabr();
        initRecycler();
    }

    private boolean add = true;
    private void initData() {
        // A missing extra counts as add mode.
        add = getIntent().getBooleanExtra("add", true);
        Log.e("zxx", "add--" + add);
        if (add){
            getTimeable();
            time.setText(DateUtils.getDateTime("yyyy年MM月dd日"));
        }else{
            // In edit mode the stored date text is shown unchanged, so a confirmed result keeps
            // the caller's format.
            day = getIntent().getParcelableExtra("data");
            lessons = day.getTimetable();
            time.setText(day.getTime());
        }
    }

    private void initSQtoolabr() {
        toolbar.setTitle("调课安排");
        toolbar.addMenuText(1, R.string.ok);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                // The adapter's list is read, not the lessons field, because onResponse replaces
                // the adapter's data without updating lessons.
                List<Lesson> dataList = adapter.getDataList();
                DayLesson dayLesson = new DayLesson();
                dayLesson.setTime(time.getText().toString());
                dayLesson.setTimetable(dataList);
                Intent intent = new Intent();
                intent.putExtra("data",dayLesson);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.salary_lesson_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray)));
        adapter = new SalaryLessonAdapter(this, lessons);
        recyclerView.setAdapter(adapter);
    }


    @OnClick(R.id.salary_lesson_settl_realize_time)
    void setChoice() {
        DialogTools.getInstance().showDatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePickerDialog reports month from zero, so picking March passes 2; any
                // adjustment is left to DateUtils.getDate2.
                String format = DateUtils.getDate2(year, month, day);
                time.setText(format);
            }
        });
    }

    /**
     * Sends an envelope whose body holds only a new AttenTimeableReq; this activity receives the
     * reply through onResponse or onFailure.
     */
    public void getTimeable() {
        ReqEnv evn = new ReqEnv();
        ReqBody body = new ReqBody();
        body.atten_time = new AttenTimeableReq();
        evn.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().time_able(evn).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 only logs the error body and shows a toast. Processing then goes on, and with no
        // parsed body it reaches the null branch below.
        if (response.code() == 500) {
            try {
                Logger.e("zxx", response.errorBody().string());
            } catch (IOException e) {
                Logger.e("zxx", "onResponse: IOException");
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }
        // Replies that arrive after this screen is no longer on top are dropped, so no UI is
        // touched.
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        ResEnv evn = response.body();
        if (evn != null) {
            ResBody body = evn.body;
            if (body.atten_timeResponse != null){
                String atten_timeResult = body.atten_timeResponse.atten_timeResult;
                Logger.e(call.request().headers().toString()+atten_timeResult);
                // The payload is a JSON string inside the envelope. Only its timetable is used;
                // the date already on screen is kept.
                DayLesson day = gson.fromJson(atten_timeResult, DayLesson.class);
                if (!StringJudge.isEmpty(day.getTimetable())) {
                    adapter.setDataList(day.getTimetable());
                    adapter.setLoadState(2);
                }else {
                    toastShow(R.string.fail_do_not);
                }
            }
        }else {
            Logger.e("evn: null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        Logger.e("onFailure  "+call.request().headers().toString());
        toastShow(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        // The check is by the plain class name string, so renaming the class means updating this
        // literal.
        return AppLess.isTopActivy("LessonSettlRealizeActivity");
    }
}
