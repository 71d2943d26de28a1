/*
 * Shows grades and their classes as a collapsible multi-select list loaded over Retrofit. onCreate
 * reads the intent extras, builds the RecyclerView and toolbar, then requests the class list.
 * onResponse parses the JSON result into grades, and initCreat turns each grade into one header
 * row while marking its classes as child rows. The adapter keeps the raw grade list, used for
 * expanding and for the toolbar's confirm action, and the flat row list. select_user is the shared
 * selection: confirm refills it from checked classes, pull-to-refresh clears it, and
 * initSelcetUser copies its checked flags onto freshly loaded classes. Every network callback
 * returns early when isActivity says this screen is not on top.
 */
package com.selvabex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvabex.app.bean.BaseRes;
import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.bean.ClassGrade;
import com.selvabex.app.bean.GradeBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.base.GetClassReq;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.paoxiao.R;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @desc: 班级多选列表
 */
public class ChoiceClassActivity extends WcfActivity implements Callback<ResEnv> {

    /**
     * Also the key isActivity passes to AppLess.isTopActivy, so it must match what AppLess records
     * for this screen.
     */
    private static final String TAG = "ChoiceClassActivity";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ChoiceClassAdapter adapter;
    /**
     * Holds the "type_tag" boolean from the launching intent.
     */
    private boolean is;
    /**
     * Classes that were checked when confirm was last pressed; initSelcetUser matches them to
     * reloaded classes by class id.
     */
    private ArrayList<ClassGrade> select_user = new ArrayList<>();
    /**
     * Header rows only, one per grade. The adapter receives this same list object as its row list,
     * so its expand and collapse inserts and removals change this list too.
     */
    private ArrayList<ClassGrade> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swip_recycler_main);
        initRecycler();
        initSQToolbar();
        // getExtras must not be null here; a missing key makes getBoolean return false.
        Bundle bundle = getIntent().getExtras();
        is = bundle.getBoolean("type_tag");
        getClassGrade(bundle.getBoolean("admin"));
    }

    /**
     * Loads the grades with their classes; admin asks for every class of the school.
     */
    private void getClassGrade(boolean admin) {
        // Wraps the request as ReqEnv.body.base_get_class. This activity is the Retrofit Callback,
        // so the reply arrives in onResponse or onFailure, and both hide the progress dialog shown
        // just after enqueue.
        ReqEnv evn = new ReqEnv();
        ReqBody body = new ReqBody();
        GetClassReq req = new GetClassReq();
        req.setAdmin(admin);
        body.base_get_class = req;
        evn.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().get_class_list(evn).enqueue(this);
        showProgressDialog("");
    }

    private void initSQToolbar() {
        toolbar.setTitle("选择班级");
        toolbar.addMenuText(1, R.string.ok);
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {

            @Override
            public void onClick(View view, int position) {
                // Menu item 1 is the confirm action; it reads checked flags from the adapter's raw
                // grades, which hold the same ClassGrade objects the rows toggle.
                getAdapterChild(adapter.getDatas());
            }
        });
    }

    public void getAdapterChild(List<GradeBean> datas) {
        // Cleared first so that pressing confirm again does not add the same class twice.
        select_user.clear();
        List<String> id = new ArrayList<>();
        for (GradeBean parent : datas) {
            List<ClassGrade> classlist = parent.getClasslist();
            for (ClassGrade child : classlist) {
                if (child.isChick()) {
                    select_user.add(child);
                    id.add(child.getClassid());
                }
            }
        }
    }

    /**
     * Must run after setContentView because it looks up views from that layout.
     */
    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.public_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.public_swip);
        swipeRefreshLayout.setColorSchemeColors(ColorRgbUtil.getBaseColor());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh drops the saved selection and reloads with the same admin flag given
                // at launch.
                select_user.clear();
                getClassGrade(getIntent().getExtras().getBoolean("admin"));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(
                new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, 1,
                        getResources().getColor(R.color.gray)));

        adapter = new ChoiceClassAdapter(this);
        recyclerView.setAdapter(adapter);
    }


    public void closeSwipeRefresh() {
        if (swipeRefreshLayout == null) {
            return;
        }
        // Stops the spinner 200 ms later. The Runnable checks for null again because the field is
        // read only when it runs.
        swipeRefreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (swipeRefreshLayout == null) {
                } else {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        }, 200);
    }


    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        Logger.e("onResponse: " + response.code());

        // A 500 reply logs the error body and shows a toast even when the screen is not on top;
        // the visibility check comes after this.
        if (response.code() == 500) {
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toast("数据出差了");
        }

        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        closeSwipeRefresh();

        // The body's base_get_class_res.result is a JSON string parsed a second time with gson
        // into BaseRes, whose grade list feeds initCreat. A null body is only logged.
        ResEnv resEnv = response.body();
        if (resEnv != null) {
            ResBody resBody = resEnv.body;
            if (resBody.base_get_class_res != null) {
                initCreat(gson.fromJson(resBody.base_get_class_res.result, BaseRes.class).getGradelist());
            }
        } else {
            Logger.e("zxx", "onResponse: 22");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        Logger.e(t.getLocalizedMessage());
        Logger.e(t.getMessage());
        toast(R.string.fail_do_not);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A RESULT_OK result for request code 1101 is passed straight back to this screen's
            // caller with the same Intent, and this screen closes.
            if (requestCode == 1101) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public boolean isActivity() {
        // True only when AppLess reports this TAG as the top activity; callbacks use it to skip UI
        // work after the user leaves.
        return AppLess.isTopActivy(TAG);
    }

    @Override
    public boolean onSuccess(String json, WcfTask wcftask) {
        // Same visibility guard as the Retrofit callbacks; the method returns false on every path.
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        Logger.e(json);
        wcftask.getName();
        return false;
    }

    @Override
    public void onError(WcfTask wcftask) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        closeSwipeRefresh();
        toast(R.string.fail_do_not);
    }

    /**
     * 创建
     */
    private void initCreat(List<GradeBean> datas) {
        // Builds one collapsed header row (view type 3) per grade. For example, a grade with 5
        // classes gets allNum 5 and selectNum 0, and expanding it later inserts those 5 class
        // rows.
        this.datas.clear();
        for (GradeBean child : datas) {
            List<ClassGrade> select = child.getClasslist();
            ClassGrade p = new ClassGrade(3);
            p.setGradeid(child.getGradeid());
            p.setGradename(child.getGradename());
            p.setExpand(false);
            p.setAllNum(select.size());
            p.setSelectNum(0);
            this.datas.add(p);
            // Marks the grade's classes as child rows and restores saved checks before the adapter
            // sees them.
            initSelcetUser(child.getClasslist(), child.getGradename());
        }
        // Here datas is the parameter holding the raw grades, not the field; the field becomes the
        // row list. setLoadState(2) then rebinds every row.
        adapter.setDatas(datas);
        adapter.setmDataSet(this.datas);
        adapter.setLoadState(2);
    }

    /**
     * 添加选中人员
     */
    private void initSelcetUser(List<ClassGrade> select, String name) {
        // Each class becomes a type 4 row carrying its grade name. With no saved selection there
        // is nothing to restore.
        for (ClassGrade child : select) {
            child.setView_type(4);
            child.setGradename(name);
        }
        if (StringJudge.isEmpty(select_user)) {
            return;
        }
        for (ClassGrade child : select_user) {
            // For each saved class, only the first reloaded class with an equal id gets its
            // checked flag.
            for (ClassGrade classGrade : select) {
                if (child.getClassid().equals(classGrade.getClassid())) {
                    classGrade.setChick(child.isChick());
                    break;
                }
            }
        }
    }

    /**
     * 刷新父类
     */
    private void refreshParent(ClassGrade select, List<ClassGrade> parent) {
        // For each grade id in the class's group_tag, finds header rows (anything not type 4) with
        // that id and adds one to selectNum. The count is clamped: with allNum 3 and selectNum 2,
        // the increment gives 3, so the header becomes group-checked and stays pinned at 3.
        // Between the limits, the group stays unchecked.
        for (String tag : select.getGroup_tag()) {
            for (ClassGrade p : parent) {
                if (p.getView_type() == 4) {
                    continue;
                }
                if (p.getGradeid().equals(tag)) {
                    p.setSelectNum(p.getSelectNum() + 1);
                    if (p.getAllNum() <= p.getSelectNum()) {
                        p.setGroupChick(true);
                        p.setSelectNum(p.getAllNum());
                    } else if (p.getSelectNum() <= 0) {
                        p.setGroupChick(false);
                        p.setSelectNum(0);
                    } else {
                        p.setGroupChick(false);
                    }
                }
            }
        }

    }

    /**
     * Merges select into parent by user id, skipping type 3 rows in parent. A user already present
     * gets group_tag appended; for example, tags [g1] become [g1, g2]. A new user gets a fresh
     * one-tag list, type 4 and unchecked, and is appended to parent.
     */
    private void initCreat(List<ChildBean> parent, List<ChildBean> select,
                           String group_tag) {
        for (ChildBean chlid : select) {
            boolean is = false;
            for (ChildBean p : parent) {
                if (p.getType() == 3) {
                    continue;
                }
                if (p.getUserid().equals(chlid.getUserid())) {
                    is = true;
                    List<String> name = p.getGroup_tag();
                    name.add(group_tag);
                    p.setGroup_tag(name);
                    break;
                }

            }
            if (!is) {
                List<String> name = new ArrayList<>();
                name.add(group_tag);
                chlid.setGroup_tag(name);
                chlid.setType(4);
                chlid.setChick(false);
                parent.add(chlid);
            }

        }
    }


}
