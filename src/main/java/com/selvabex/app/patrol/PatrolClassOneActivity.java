/*
 * Lets the user pick a date and a patrol time slot, then shows the rooms for that slot as one tab
 * per grade. On creation the date defaults to the current value from DateUtils, both popups are
 * built, and the slots for that date are requested. One Retrofit callback tells the two replies
 * apart by which result field is set: slots fill the list popup, rooms rebuild the tabs. Choosing
 * a slot requests its rooms; confirming a new date either asks for a slot first or reloads rooms
 * for the current one. The date bean and chosen schedule are shared state read by later requests
 * and passed to each tab.
 */
package com.selvabex.app.patrol;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.bean.DateBean;
import com.selvabex.app.bean.GradeBean;
import com.selvabex.app.footbook.TabFragmentAdapter;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.patrol.PatrolRoomReq;
import com.selvabex.app.net.patrol.PatrolTimeReq;
import com.selvabex.app.patrol.bean.PatrolRes;
import com.selvabex.app.patrol.bean.Schedule;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dialog.CPWListView;
import com.selvabex.dialog.ConfirmDateWindow;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiao.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatrolClassOneActivity extends BaseActivity implements Callback<ResEnv> {


    @Bind(R.id.recycler_tablayout)
    TabLayout                 tabLayout;
    @Bind(R.id.recycler_viewPager)
    ViewPager                 viewPager;
    @Bind(R.id.bar_title)
    AppCompatTextView title;
    @Bind(R.id.bar_menu)
    TextView          menuOne;
    /**
     * Parallel lists: the fragment at each index is the page whose tab shows the title at the same
     * index.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String>   titles    = new ArrayList<>();

    TabFragmentAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_tab);
        // dateBean must exist before the toolbar labels and the first request, which both read it;
        // the popups must exist before getTime because its reply opens the slot list.
        dateBean = new DateBean();
        dateBean.setName(DateUtils.getCurrentTimeName());
        dateBean.setValue(DateUtils.getCurrentTimeValue());
        initDateDialog();
        initCPWLDialog();
        initSQToolbar();
        getTime();
    }

    @OnClick(R.id.bar_navi)
    void setNavi() {
        finish();
    }

    @OnClick(R.id.bar_menu)
    void setMenu() {
        datedialog.showAtBottom();
    }

    @OnClick(R.id.bar_title)
    void setTitle() {
        cpwListView.showAtCenter();
    }

    /**
     * schedule stays null until a slot is picked; schedules and names are kept in the same order
     * so a popup position indexes both.
     */
    private Schedule       schedule;
    private List<Schedule> schedules = new ArrayList<>();
    private List<String>   names     = new ArrayList<>();

    private void initCPWLDialog() {
        cpwListView = new CPWListView(mActivity);
        // The popup gets the names list now and again after each slot reply refills it.
        cpwListView.setDatas(names);
        cpwListView.setOnPopClickListenner(new CPWListView.OnPopClickListenner() {
            @Override
            public void onClick(int position) {
                schedule = schedules.get(position);
                title.setText(schedule.getName());
                // Picking a slot at once requests its rooms for the current date.
                getRoom(schedule.getId());
                cpwListView.dismiss();
            }
        });
    }

    private DateBean          dateBean;
    private ConfirmDateWindow datedialog;

    private void initDateDialog() {
        datedialog = new ConfirmDateWindow(mActivity);
        datedialog.setCancelName(getString(R.string.cancel));
        datedialog.setOnPopClickListenner(new ConfirmDateWindow.OnPopClickListenner() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    //取消
                    case R.id.cancel:
                        datedialog.dismiss();
                        break;
                    //确定
                    case R.id.set:
                        // Confirming stores both the display name and the request value of the new
                        // date.
                        dateBean.setName(datedialog.getTimeName());
                        dateBean.setValue(datedialog.getTimeValue());
                        menuOne.setText(dateBean.getName());
                        datedialog.dismiss();
                        // With no slot chosen yet the slot list opens so one can be picked;
                        // otherwise the rooms are reloaded for the new date.
                        if (schedule == null) {
                            cpwListView.showAtCenter();
                        } else
                            getRoom(schedule.getId());
                        break;
                }
            }
        });
    }

    private void initSQToolbar() {
        title.setText("未选择时间");
        menuOne.setText("选择时间");
        // The second setText wins, so the menu ends up showing the current date's name.
        menuOne.setText(dateBean.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 1201:
                // This local dateBean shadows the field, so only the two labels change and later
                // requests keep the field's date.
                DateBean dateBean = data.getParcelableExtra("object_tag");
                String titleName = data.getStringExtra("title_tag");
                title.setText(titleName);
                menuOne.setText(dateBean.getName());
                break;
        }
    }

    public void initView(List<GradeBean> datalist) {
        // An empty grade list closes the progress dialog and leaves the existing tabs in place.
        if (StringJudge.isEmpty(datalist)) {
            dismissProgressDialog();
            toast("没有数据");
            return;
        }
        titles.clear();
        fragments.clear();
        for (GradeBean gradeBean : datalist) {

            TeaFragment teaFragment = new TeaFragment();
            Bundle      bundle      = new Bundle();
            // Every tab gets the same date and slot, plus its own grade name and class list, under
            // these keys.
            bundle.putParcelable("title_tag", dateBean);
            bundle.putParcelable("id_tag", schedule);
            bundle.putString("name_tag", gradeBean.getGradename());
            bundle.putParcelableArrayList("object_tag", (ArrayList<? extends Parcelable>) gradeBean.getClasslist());
            teaFragment.setArguments(bundle);
            fragments.add(teaFragment);
            titles.add(StringUtils.getTextJoint("%1$s", gradeBean.getGradename()));
        }
        tabLayout.setTabTextColors(Color.GRAY, ColorRgbUtil.getBaseColor());
        // A new adapter is built on each room reply from the refilled lists.
        adapter = new TabFragmentAdapter(fragments, titles, getSupportFragmentManager(), mActivity);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeping as many offscreen pages as there are tabs keeps every grade's fragment alive
        // while switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        break;
                    case 1:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The progress dialog from getRoom closes only once the tabs are in place.
        dismissProgressDialog();
    }


    private CPWListView cpwListView;

    private void getTime() {
        ReqEnv           evn  = new ReqEnv();
        ReqBody          body = new ReqBody();
        PatrolTimeReq    req  = new PatrolTimeReq();
        // Slots are requested for the currently chosen date value.
        req.setDate(dateBean.getValue());
        body.patrolTimeReq = req;
        evn.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().patrol_get_time(evn).enqueue(this);
        showProgressDialog("");
    }

    private void getRoom(String id) {
        ReqEnv           evn  = new ReqEnv();
        ReqBody          body = new ReqBody();
        PatrolRoomReq    req  = new PatrolRoomReq();
        // The room request sends the literal type "tea", the date value and the slot id converted
        // to an int by ConvertObjtect.
        req.setType("tea");
        req.setDate(dateBean.getValue());
        req.setTimeid(ConvertObjtect.getInstance().getInt(id));
        body.patrolRoomReq = req;
        evn.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().patrol_get_room(evn).enqueue(this);
        // Progress is shown after enqueueing; the reply or failure dismisses it.
        showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 only logs and toasts; body() is then null, so the final else dismisses the
        // progress dialog.
        if (response.code() == 500) {
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toast("数据出差了");
        }
        if (!isActivity())
            return;
        ResEnv evn = response.body();
        if (evn != null) {
            ResBody body = evn.body;
            // A reply carries a slot list or a room list; each branch parses the JSON string held
            // in its result.
            if (body.patrolTimeRes != null) {
                String    result   = body.patrolTimeRes.result;
                Logger.e(call.request().headers().toString() + result);
                PatrolRes patrolRes = gson.fromJson(result, PatrolRes.class);
                // An empty slot list closes progress, toasts and returns, leaving the previous
                // slots and popup unchanged.
                if (StringJudge.isEmpty(patrolRes.getList())) {
                    dismissProgressDialog();
                    toast(R.string.success_result_error);
                    return;
                }
                names.clear();
                // schedules takes the parsed list itself and names is rebuilt from it in the same
                // order, which keeps popup positions aligned with schedules.
                schedules = patrolRes.getList();
                for (Schedule schedule : patrolRes.getList()) {
                    names.add(schedule.getName());
                }
                // Progress closes and the popup opens 500 ms later, posted through the title view.
                title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        cpwListView.setDatas(names);
                        cpwListView.showAtCenter();
                    }
                },500);
            }
            if (body.patrolRoomRes != null) {
                String    result   = body.patrolRoomRes.result;
                Logger.e(call.request().headers().toString() + result);
                PatrolRes patrolRes = gson.fromJson(result, PatrolRes.class);
                // initView builds the tabs and dismisses the progress dialog itself, including
                // when the grade list is empty.
                initView(patrolRes.getGradelist());
            }
        } else {
            dismissProgressDialog();
            Logger.e("zxx", "evn: 22");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Failures after the activity is gone are ignored; otherwise progress closes and a failure
        // toast shows.
        if (!isActivity())
            return;
        dismissProgressDialog();
        Logger.e(call.request().headers().toString());
        toast(R.string.fail_do_not);
    }
}
