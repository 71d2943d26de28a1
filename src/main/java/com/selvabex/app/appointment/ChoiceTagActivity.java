/*
 * Lists the function rooms in a RecyclerView through OraderTagAdapter, which handles the
 * selection. The room names are requested once in onCreate with this activity as the Retrofit
 * callback. The reply's result string is parsed by gson into ResInfor, and its room list is handed
 * to the adapter. Missing or empty data only shows a toast.
 */
package com.selvabex.app.appointment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvabex.app.appointment.adpater.OraderTagAdapter;
import com.selvabex.app.appointment.bean.ResInfor;
import com.selvabex.app.appointment.bean.RoomType;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.appointment.RoomNameReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择功能室: lists the rooms; OraderTagAdapter returns the tapped one as "object_tag".
 */
public class ChoiceTagActivity extends BaseActivity implements Callback<ResEnv> {
    private OraderTagAdapter adapter;
    /**
     * Starts empty so the adapter has a list before the reply; it is replaced by the parsed list.
     */
    private List<RoomType> rooms = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_choice_room);
        toolbar.setTitle("选择功能室");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.order_choice_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OraderTagAdapter(this, rooms);
        recyclerView.setAdapter(adapter);

        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.get_funcRoom_name = new RoomNameReq();
        RetrofitGenerator.getWeatherInterfaceApi().get_funcRoom_name(env).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Replies are ignored when isActivity() is false.
        if (!isActivity()) {
            return;
        }
        // A missing body or missing get_funcRoom_nameResponse counts as a failed request.
        if (response.body() == null || response.body().body.get_funcRoom_nameResponse == null) {
            toastShow(R.string.fail_do_not);
            return;
        }
        ResInfor info = gson.fromJson(response.body().body.get_funcRoom_nameResponse.result, ResInfor.class);
        // A null or empty room list shows "暂没数据" and leaves the list empty.
        if (StringJudge.isEmpty(info.getRoom())) {
            toast("暂没数据");
            return;
        }
        // The adapter was built with the earlier empty list, so the new list is handed to it as
        // well as stored here.
        rooms = info.getRoom();
        adapter.setDataList(rooms);
        adapter.setLoadState(adapter.LOADING_COMPLETE);
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (isActivity()) {
            toastShow(R.string.fail_do_not);
        }
    }
}
