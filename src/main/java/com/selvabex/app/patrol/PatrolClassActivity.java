/*
 * Shows the classes of each grade in a pull-to-refresh list. On creation it builds the list and
 * toolbar, then requests the class list with a progress dialog; a pull refreshes without one. Each
 * successful reply is parsed into grades, turned into one summary entry per grade, and handed with
 * the raw grades to the adapter. The activity is the Retrofit callback for its own request, so
 * either outcome closes the progress dialog and the refresh spinner. The toolbar menu opens a date
 * picker for a result, and the returned names relabel the toolbar.
 */
package com.selvabex.app.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvabex.app.bean.BaseRes;
import com.selvabex.app.bean.ClassGrade;
import com.selvabex.app.bean.DateBean;
import com.selvabex.app.bean.GradeBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.base.GetClassReq;
import com.selvabex.app.patrol.adapter.PatrolClassAdapter;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiao.R;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatrolClassActivity extends BaseActivity implements Callback<ResEnv> {


    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PatrolClassAdapter adapter;
    private TextView menuOne;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main);
        initRecycler();
        initSQToolbar();
        // Passing true shows a blocking progress dialog for the first load; the refresh listener
        // passes false because the swipe spinner already shows progress.
        getClassGrade(true);
    }

    private void initSQToolbar() {
        title = toolbar.setTitle("新增巡查");
        menuOne = toolbar.addMenuText(1, "选择时间");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(mActivity, PatrolDateActivity.class);
                // The request code 1201 is matched again in onActivityResult to read the chosen
                // date back.
                startActivityForResult(intent,1201);
            }
        });
    }

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getClassGrade(false);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGrayText()));
        adapter = new PatrolClassAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    public void closeSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // Clearing the spinner waits 200 ms and checks again inside the runnable, so it does
            // nothing if the layout is gone or no refresh is still running by then.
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves both labels as they were.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 1201:
                // The extras come back under "object_tag", a DateBean whose name labels the menu,
                // and "title_tag", the new toolbar title.
                DateBean dateBean = data.getParcelableExtra("object_tag");
                String titleName = data.getStringExtra("title_tag");
                title.setText(titleName);
                menuOne.setText(dateBean.getName());
                break;
        }
    }

    private void initCreat(List<GradeBean> datalist) {
        // The list is rebuilt from scratch on every reply, so a refresh replaces entries rather
        // than appending to them.
        datas.clear();
        for (GradeBean gradeBean : datalist) {
            List<ClassGrade> classGrades = gradeBean.getClasslist();
            // Each grade gets one entry with its id, name and class count, collapsed and with no
            // class selected; the grade's own class list is prepared separately below.
            ClassGrade classGrade = new ClassGrade(3);
            classGrade.setGradeid(gradeBean.getGradeid());
            classGrade.setGradename(gradeBean.getGradename());
            classGrade.setExpand(false);
            classGrade.setAllNum(classGrades.size());
            classGrade.setSelectNum(0);
            datas.add(classGrade);
            initSelcetUser(gradeBean.getClasslist(), gradeBean.getGradename());
        }
        // The adapter receives both the raw grades, whose class lists were just tagged, and the
        // flat list of grade entries.
        adapter.setDatas(datalist);
        adapter.setmDataSet(datas);
        adapter.setLoadState(2);
    }

    private void initSelcetUser(List<ClassGrade> classGrades, String gradename) {
        // Every class in the grade is tagged with view type 4 and the name of its grade.
        for (ClassGrade classGrade : classGrades) {
            classGrade.setView_type(4);
            classGrade.setGradename(gradename);
        }
        // For each remembered selection, only the first class with the same class id takes its
        // checked flag; classes with no match keep the flag they were parsed with.
        if (!StringJudge.isEmpty(select_user)) {
            for (ClassGrade user : select_user) {
                for (ClassGrade classGrade : classGrades) {
                    if (user.getClassid().equals(classGrade.getClassid())) {
                        classGrade.setChick(user.isChick());
                        break;
                    }
                }
            }
        }
    }

    private void getClassGrade(boolean show_progress) {
        ReqEnv      evn  = new ReqEnv();
        ReqBody     body = new ReqBody();
        GetClassReq req  = new GetClassReq();
        req.setAdmin(true);
        body.base_get_class = req;
        evn.body = body;
        // The call runs asynchronously with this activity as callback; Retrofit on Android
        // delivers onResponse or onFailure on the main thread, so both can touch views.
        RetrofitGenerator.getWeatherInterfaceApi().get_class_list(evn).enqueue(this);
        if (show_progress)
            showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 logs the error body and shows a toast, but execution continues; for any
        // unsuccessful status Retrofit leaves body() null, so the else branch below runs as well.
        if (response.code() == 500) {
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toast("数据出差了");
        }
        // Responses that arrive after this activity has finished are dropped before any view is
        // touched.
        if (!isActivity())
            return;
        dismissProgressDialog();
        closeSwipeRefresh();
        ResEnv evn = response.body();
        if (evn != null) {
            ResBody body = evn.body;
            if (body.base_get_class_res != null) {
                String result = body.base_get_class_res.result;
                Logger.e(call.request().headers().toString() + result);
                // The payload arrives as a JSON string in result, which is parsed a second time
                // into BaseRes to get the grade list.
                BaseRes baseRes = gson.fromJson(result, BaseRes.class);
                initCreat(baseRes.getGradelist());
            }
        } else {
            Logger.e("zxx", "evn: 22");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Failures after the activity is gone are ignored; otherwise both loading indicators are
        // cleared before the error toast.
        if (!isActivity())
            return;
        dismissProgressDialog();
        closeSwipeRefresh();
        Logger.e(call.request().headers().toString());
        toast(R.string.fail_do_not);
    }



    /**
     * Earlier selections, matched by class id when a fresh list arrives so their checked state
     * carries over.
     */
    private ArrayList<ClassGrade> select_user = new ArrayList<>();
    /**
     * Flat list of per-grade entries given to the adapter; cleared and refilled on each reply.
     */
    private ArrayList<ClassGrade> datas       = new ArrayList<>();
}
