/*
 * Fetches one function-room booking by the id passed in the starting intent and prints its details
 * into a single text view. onCreate sends the request with this activity as the Retrofit callback.
 * onResponse turns the reply's result JSON into an Admin and builds the text. onFailure, and any
 * empty or unparseable reply, end in a toast instead.
 */
package com.selvabex.app.appointment;

import android.os.Bundle;
import android.widget.TextView;

import com.selvabex.app.appointment.bean.Admin;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.appointment.OrderItemDatailReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.paoxiao.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 预约详情: one booking, loaded by its id (extra "id_tag").
 */
public class OrderAdminDoActivity extends BaseActivity implements Callback<ResEnv> {
    private TextView detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_admin_do);
        toolbar.setTitle("预约详情");
        detail = (TextView) findViewById(R.id.order_do_detail);

        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.get_funcRoom_detail = new OrderItemDatailReq();
        // getExtras() is dereferenced directly, so the activity has to be started with an "id_tag"
        // extra.
        env.body.get_funcRoom_detail.setId(getIntent().getExtras().getString("id_tag"));
        // The activity itself is the callback, so the reply lands in onResponse or onFailure
        // below.
        RetrofitGenerator.getWeatherInterfaceApi().get_funcRoom_detail(env).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // The reply can arrive after the screen is left, and nothing is touched unless isActivity
        // still holds.
        if (!isActivity()) {
            return;
        }
        Admin admin = response.body() == null || response.body().body.get_funcRoom_detailResponse == null ? null
                : gson.fromJson(response.body().body.get_funcRoom_detailResponse.result, Admin.class);
        // A parse that yields no id counts as a failed load, the same as an absent reply.
        if (admin == null || admin.getId() == null) {
            toastShow(R.string.fail_do);
            return;
        }
        // Java string concatenation prints any missing field as the text "null".
        detail.setText("功能室：" + admin.getRoom()
                + "\n时间：" + admin.getDate() + " " + admin.getTime()
                + "\n申请人：" + admin.getPerson() + "（" + admin.getApplydate() + "）"
                + "\n用途：" + admin.getDescription()
                + "\n是否需要设备：" + admin.getDevice()
                + "\n是否需要后勤：" + admin.getIslogistics() + " " + admin.getLogisticswords()
                + "\n状态：" + admin.getStatus()
                + "\n回复：" + admin.getReply());
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (isActivity()) {
            toastShow(R.string.fail_do_not);
        }
    }
}
