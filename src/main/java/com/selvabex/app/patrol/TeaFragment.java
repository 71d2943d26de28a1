/*
 * Lists the class rows for one patrol date and lesson schedule and lets the user mark a row as
 * patrolled. onCreateView sets up the list and adapter, then getData fills the adapter from the
 * fragment arguments, including the schedule. A tap stores the row position, and setRoom posts a
 * teacher state request whose time id comes from the schedule. onResponse decodes the nested
 * result with Gson and, on success, updates the stored row. A result under request 1101 updates a
 * row and its matching teacher.
 */
package com.selvabex.app.patrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.selvabex.app.bean.ClassGrade;
import com.selvabex.app.bean.DateBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.patrol.PatrolStateReq;
import com.selvabex.app.patrol.adapter.PatrolClassOneAdapter;
import com.selvabex.app.patrol.bean.PatrolDetail;
import com.selvabex.app.patrol.bean.PatrolRes;
import com.selvabex.app.patrol.bean.Schedule;
import com.selvabex.base.App;
import com.selvabex.base.fragment.BaseFragment;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiao.R;
import com.selvabex.recycerview.RecycleViewDivider;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeaFragment extends BaseFragment implements Callback<ResEnv> {

    @Bind(R.id.public_recycler)
    RecyclerView recyclerView;
    /**
     * Created in initRecycler; getData, onActivityResult and onResponse all rely on it already
     * existing.
     */
    private PatrolClassOneAdapter adapter;
    private String grade_name;
    private DateBean dateBean;
    /**
     * Read from the id_tag argument; setRoom takes its time id from it, so it must be set before
     * any tap.
     */
    private Schedule schedule;
    /**
     * Position of the row last tapped or returned; onResponse updates whichever position is stored
     * when the reply arrives.
     */
    private int adapter_index;
    private Gson gson;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.public_recycler);
        initRecycler();
        getData();
        // Created after getData, which works fine because Gson is first needed only when a reply
        // arrives in onResponse.
        gson=new Gson();
    }

    private void getData() {
        Bundle bundle = getArguments();
        schedule = bundle.getParcelable("id_tag");
        dateBean = bundle.getParcelable("title_tag");
        grade_name = bundle.getString("name_tag");

        // The rows come under object_tag; the schedule, date and grade name read above are passed
        // to the adapter as well.
        ArrayList<ClassGrade> data = bundle.getParcelableArrayList("object_tag");
        adapter.setmDataSet(data);
        adapter.setLoadState(2);
        adapter.setGrade_name(grade_name);
        adapter.setSchedule(schedule);
        adapter.setDateBean(dateBean);
    }

    public void initRecycler() {
        //1、设置排版
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        //2、设置item动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //3、设置分割线
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, ColorRgbUtil.getGrayText()));
        //4、设置适配器
        adapter = new PatrolClassOneAdapter(this);
        recyclerView.setAdapter(adapter);
        // The row reports the tapped item and its position; the position is kept so onResponse can
        // find the row again.
        adapter.setCheckButton(new PatrolClassOneAdapter.CheckButton() {
            @Override
            public void checkButton(ClassGrade item, int index) {
                adapter_index = index;
                //提交设置
                setRoom(item);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1101:
                    adapter_index = data.getIntExtra("index", -1);
                    if (adapter_index == -1) {
                        break;
                    }
                    String state = data.getStringExtra("state");
                    //设置对应教师的状态
                    String id = data.getStringExtra("id");
                    ClassGrade item = adapter.getmDataSet().get(adapter_index);
                    item.setPatrol_state("已巡查");
                    // Unlike the room list, the row is redrawn only when a teacher id matches, and
                    // once per matching teacher; with no match the patrolled mark is set but not
                    // shown until the row is next bound.
                    for (PatrolDetail detail : item.getTeacherlist()) {
                        if (id.equals(detail.getTeacherid())) {
                            detail.setState(state);
                            adapter.notifyItemChanged(adapter_index, item);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Reports only the row's first teacher, as normal with empty content, in one-entry lists; the
     * row needs at least one teacher or get(0) fails.
     */
    private void setRoom(ClassGrade item) {
        //设置提交
        ArrayList<String> teacher_ids = new ArrayList<>();
        ArrayList<String> states = new ArrayList<>();
        ArrayList<String> contents = new ArrayList<>();
        contents.add("");
        states.add("正常");//初始为正常
        teacher_ids.add(item.getTeacherlist().get(0).getTeacherid());


        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        PatrolStateReq reqbody = new PatrolStateReq();

        reqbody.setType("tea");
        reqbody.setDate(dateBean.getValue());
        // The time id is the schedule's id converted to an int, so each request is tied to the
        // lesson this fragment was opened for.
        reqbody.setTimeid(ConvertObjtect.getInstance().getInt(schedule.getId()));
        reqbody.setClassid(ConvertObjtect.getInstance().getInt(item.getClassid()));
        reqbody.setOfficetype(item.getType());
        reqbody.setStates(states);
        reqbody.setTeacherids(teacher_ids);
        reqbody.setContents(contents);

        body.patrolStateReq = reqbody;
        reqEnv.body = body;
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().patrol_set_state(reqEnv);
        // Retrofit on Android calls back on the main thread after this method returns, so the
        // dialog shown next is up before either callback closes it.
        call.enqueue(this);
        showProgressDialog("");
        Logger.e(reqEnv.toString());

    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 is logged and toasted but handling continues; Retrofit gives a null body for error
        // codes, so such a reply then ends in the final else.
        if (response.code() == 500) {
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }

        dismissProgressDialog();
        ResEnv env = response.body();
        if (env != null) {
            ResBody body = env.body;
            if (body.patrolStateRes != null) {
                String result = body.patrolStateRes.result;
                Logger.e(call.request().headers().toString() + result);
                //设置成功或失败
                PatrolRes res = gson.fromJson(result, PatrolRes.class);
                if (res.getResult().equals("true")) {
                    //设置成功
                    ClassGrade item = adapter.getmDataSet().get(adapter_index);
                    item.setPatrol_state("已巡查");
                    item.getTeacherlist().get(0).setState("正常");
                    adapter.notifyItemChanged(adapter_index, item);
                    toastShow("设置成功");
                } else {
                    toastShow(res.getError_code());
                }

            }
        } else {
            Logger.e("zxx", "evn: 22");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Reached when no reply can be read; the dialog from setRoom closes and no row changes.
        dismissProgressDialog();
        Logger.e(call.request().headers().toString());
        // The fragment may have left its screen by now, so the text comes from the application.
        toastShow(App.getApp().getString(R.string.fail_do_not));
    }
}
