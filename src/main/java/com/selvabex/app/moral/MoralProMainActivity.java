/*
 * Shows the evaluation items for the date in customDate and, when an item is tapped, that item's
 * classes with their scores. getPros and getClasses each build a SOAP envelope stamped with that
 * date and send it with this activity as the one shared callback, so onResponse tells the two
 * replies apart by which result object the body carries. Item names and their checkids sit in two
 * parallel lists filled in the same loop, so a tapped row's position picks its checkid. Replies
 * that arrive once isActivity() is false are dropped.
 */
package com.selvabex.app.moral;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvabex.app.XlistLefttTxtAdapter;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.moral.MoralGetClassReq;
import com.selvabex.app.net.moral.MoralGetProReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.calendar.CustomDate;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 德育考评: the evaluation items of today (get_pxjjmoral_table); tapping an item lists its classes
 * with their scores of the day (get_pxjjmoral_class).
 */
public class MoralProMainActivity extends BaseActivity implements Callback<ResEnv> {

    /**
     * Created once with the activity; the date label and both requests use its toString, so every
     * request from this screen asks about the same day.
     */
    private CustomDate customDate = new CustomDate();
    private List<String> pros = new ArrayList<>();
    /**
     * Parallel to pros: index i holds the checkid of the item shown as pros.get(i); the two lists
     * are only cleared and refilled together.
     */
    private List<Integer> checkids = new ArrayList<>();
    private List<String> classes = new ArrayList<>();
    private XlistLefttTxtAdapter proAdapter;
    private XlistLefttTxtAdapter classAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moral_pro_main);
        toolbar.setTitle("德育考评");
        ((TextView) findViewById(R.id.moral_date)).setText(customDate.toString());
        ListView proList = (ListView) findViewById(R.id.moral_pro_list);
        proAdapter = new XlistLefttTxtAdapter(mActivity, pros);
        proList.setAdapter(proAdapter);
        proList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes checkids directly, which only works while checkids
                // stays in step with the rows the adapter shows.
                getClasses(checkids.get(position));
            }
        });
        classAdapter = new XlistLefttTxtAdapter(mActivity, classes);
        ((ListView) findViewById(R.id.moral_class_list)).setAdapter(classAdapter);
        getPros();
    }

    private void getPros() {
        ReqEnv evn = new ReqEnv();
        ReqBody body = new ReqBody();
        MoralGetProReq req = new MoralGetProReq();
        req.setDate(customDate.toString());
        body.moralGetProReq = req;
        evn.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().get_pxjjmoral_table(evn).enqueue(this);
        // The dialog is shown right after enqueue; whichever of onResponse or onFailure runs
        // dismisses it, on the main thread because of the client's callback executor.
        showProgressDialog("");
    }

    private void getClasses(int checkid) {
        ReqEnv evn = new ReqEnv();
        ReqBody body = new ReqBody();
        MoralGetClassReq req = new MoralGetClassReq();
        req.setDate(customDate.toString());
        req.setCheckid(checkid);
        body.moralGetClassReq = req;
        evn.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().get_pxjjmoral_class(evn).enqueue(this);
        showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // Returns before touching the dialog, toast or lists when isActivity() reports false.
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        ResEnv evn = response.body();
        if (evn == null) {
            toast(R.string.fail_do_not);
            return;
        }
        ResBody body = evn.body;
        // A non-null moralGetProRes means the item-list reply; any other reply is taken as the
        // class reply, so a body carrying neither result object would fail here.
        String result = body.moralGetProRes != null ? body.moralGetProRes.result : body.moralGetClassRes.result;
        JsonObject res = gson.fromJson(result, JsonObject.class);
        // On failure the toast shows the reply's error_code value as plain text.
        if (!StringJudge.isSuccess(gson, result)) {
            toast(res.get("error_code").getAsString());
            return;
        }
        // An empty list only raises a notice and does not return, so the matching list below is
        // still cleared and its view emptied.
        if (res.getAsJsonArray("list").size() == 0) {
            toast("没有数据");
        }
        if (body.moralGetProRes != null) {
            pros.clear();
            checkids.clear();
            for (JsonElement element : res.getAsJsonArray("list")) {
                JsonObject pro = element.getAsJsonObject();
                pros.add(pro.get("name").getAsString());
                checkids.add(pro.get("checkid").getAsInt());
            }
            proAdapter.notifyDataSetChanged(pros);
        } else {
            classes.clear();
            for (JsonElement element : res.getAsJsonArray("list")) {
                JsonObject grade = element.getAsJsonObject();
                String score = grade.get("score").getAsString();
                // Each row joins classname and score with two spaces; an empty score shows 未考评
                // instead, so a class "Class 1" scored "95" reads "Class 1  95分".
                classes.add(StringUtils.getTextJoint("%1$s  %2$s", grade.get("classname").getAsString(),
                        StringJudge.isEmpty(score) ? "未考评" : score + "分"));
            }
            classAdapter.notifyDataSetChanged(classes);
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        // A network or conversion failure only shows the generic message; both lists keep their
        // earlier content.
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }
}
