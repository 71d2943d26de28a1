/*
 * Loads the grades and their classes for one date and shows one tab per grade, each backed by a
 * RoomFragment. onCreate and every confirmed date call getRoom, whose reply reaches onResponse,
 * which parses the grade list and hands it to initView to rebuild the tabs. dateBean holds the
 * chosen date and is read both when the request is built and when each fragment's arguments are
 * packed.
 */
package com.selvabex.app.patrol;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.selvabex.app.bean.DateBean;
import com.selvabex.app.bean.GradeBean;
import com.selvabex.app.footbook.TabFragmentAdapter;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.patrol.PatrolRoomReq;
import com.selvabex.app.patrol.bean.PatrolRes;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dialog.ConfirmDateWindow;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiao.R;
import com.selvabex.view.SQToolBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PatrolTabActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {


    @Bind(R.id.recycler_tablayout)
    TabLayout tabLayout;
    @Bind(R.id.recycler_viewPager)
    ViewPager viewPager;
    /**
     * Replaced with a new instance each time initView rebuilds the tabs.
     */
    TabFragmentAdapter adapter;
    private ConfirmDateWindow datedialog;//时间选择dialog
    private TextView oneMenu;

    private DateBean dateBean;
    /**
     * fragments and titles are filled in step, so index i of each list describes the same tab.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();   //存放标题名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foot_book_main);
        dateBean = new DateBean();
        dateBean.setName(DateUtils.getCurrentTimeName());
        dateBean.setValue(DateUtils.getCurrentTimeValue());
        // The toolbar listener reads datedialog only when tapped, so building the dialog after the
        // toolbar still works.
        initSQToolbar();
        initDateDialog();
        // The first load uses today's date from dateBean and the time id "0".
        getRoom("0");
    }

    /**
     * 初始化toolbar
     */
    private void initSQToolbar() {
        toolbar.setTitle("办公巡查");
        oneMenu = toolbar.addMenuText(1, "");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int position) {
                datedialog.showAtBottom();
            }
        });
        // The menu item is created empty and then filled from the same helper that onCreate used
        // for dateBean's name.
        oneMenu.setText(DateUtils.getCurrentTimeName());
    }

    //弹框选择日期
    private void initDateDialog() {
        datedialog = new ConfirmDateWindow(mActivity);
        datedialog.setCancelName(getString(R.string.cancel));
        datedialog.setOnPopClickListenner(new ConfirmDateWindow.OnPopClickListenner() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel:
                        datedialog.dismiss();
                        break;
                    case R.id.set:
                        // getRoom just below reads the new value, and each fragment built from
                        // that reply is packed with this updated dateBean.
                        dateBean.setName(datedialog.getTimeName());
                        dateBean.setValue(datedialog.getTimeValue());
                        oneMenu.setText(dateBean.getName());
                        getRoom("0");
                        datedialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * 设置 tabLayout  viewPager
     */
    public void initView(List<GradeBean> gradeBeanList) {
        // When StringJudge.isEmpty reports the list empty, only a toast is shown and the tabs
        // already on screen stay as they were.
        if (StringJudge.isEmpty(gradeBeanList)) {
            toast("没有数据");
            return;
        }
        // Both lists are cleared so that a new date gives exactly one tab per grade instead of
        // adding to the old ones.
        titles.clear();
        fragments.clear();
        for (GradeBean gradeBean : gradeBeanList) {
            RoomFragment commonFragment = new RoomFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its grade's class list, the current date bean and the grade name
            // under three fixed keys.
            bundle.putParcelableArrayList("object_tag", (ArrayList) gradeBean.getClasslist());
            bundle.putParcelable("title_tag", dateBean);
            bundle.putString("name_tag", gradeBean.getGradename());
            commonFragment.setArguments(bundle);
            fragments.add(commonFragment);
            // The tab title is the grade name passed through a one-argument format.
            titles.add(StringUtils.getTextJoint("%1$s", gradeBean.getGradename()));
        }
        tabLayout.setTabTextColors(Color.GRAY, ColorRgbUtil.getBaseColor());
        adapter = new TabFragmentAdapter(fragments, titles, getSupportFragmentManager(), mActivity);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);//TabLayout和ViewPager关联
        // With the limit equal to the page count, every grade page stays created while swiping;
        // for 4 grades the limit is 4.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the same index.
                viewPager.setCurrentItem(tab.getPosition());
                switch (tab.getPosition()) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void getRoom(String timeid) {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        PatrolRoomReq req = new PatrolRoomReq();
        req.setType("room");
        req.setDate(dateBean.getValue());
        // The time id string is converted to an int before it is sent.
        req.setTimeid(ConvertObjtect.getInstance().getInt(timeid));
        body.patrolRoomReq = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().patrol_get_room(env).enqueue(this);
        // Both callbacks dismiss this dialog once the reply arrives.
        showProgressDialog("");
        Logger.e(env.toString());
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 reply logs its error body and shows a toast, then still goes on to read the body
        // below.
        if (response.code() == 500) {
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toast("数据出差了");
        }
        // Nothing below runs once isActivity reports false, so a late reply does not touch the
        // views.
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv evn = response.body();
        if (evn != null) {
            ResBody body = evn.body;
            if (body.patrolRoomRes != null) {
                String result = body.patrolRoomRes.result;
                Logger.e(call.request().headers().toString() + result);
                PatrolRes res = gson.fromJson(result, PatrolRes.class);
                // The grade list from the parsed reply replaces the tabs through initView.
                initView(res.getGradelist());
            }
        } else {
            Logger.e("zxx", "evn: 22");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        dismissProgressDialog();
        Logger.e(call.request().headers().toString());
        // A failure keeps the existing tabs and only shows the failure toast.
        toast(R.string.fail_do_not);
    }
}
