/*
 * Requests the term list once in onCreate while a progress dialog shows, with this activity as the
 * Retrofit callback. The reply's result string is JSON parsed with gson. On success its "termlist"
 * entries refill the parallel lists ids and names, and names backs the ArrayAdapter. Tapping a row
 * opens AgreementMainActivity with the id and name found at that row's index.
 */
package com.selvabex.app.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.base.GetTermListReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 延时托管报名: the terms from the service; a tap opens the registration of that term.
 */
public class ChoiceTermActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = "ChoiceTermActivity";
    /**
     * names and ids are parallel: one index is one term, and both are cleared and refilled
     * together.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_term);
        toolbar.setTitle("选择学期");
        ListView listView = (ListView) findViewById(R.id.public_list);
        // The adapter wraps the names list itself, so changing names and then calling
        // notifyDataSetChanged updates the rows.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, AgreementMainActivity.class);
                intent.putExtra("id_tag", ids.get(position));
                intent.putExtra("name_tag", names.get(position));
                startActivity(intent);
            }
        });
        getTerms();
    }

    private void getTerms() {
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.getTermListReq = new GetTermListReq();
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().get_term_list(env).enqueue(this);
        showProgressDialog("正在加载");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // A 500 status is toasted before anything else, then handling falls through to the normal
        // checks below.
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        // isActivity compares the top activity with TAG, so a reply that arrives after the user
        // left touches nothing.
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        // A missing body or missing getTermListRes ends quietly, after the dialog is already
        // dismissed.
        if (resEnv == null || resEnv.body.getTermListRes == null) {
            return;
        }
        String result = resEnv.body.getTermListRes.result;
        Logger.e(result);
        JsonObject json = gson.fromJson(result, JsonObject.class);
        if (!StringJudge.isSuccess(gson, result)) {
            // Shows the service's error_code when the JSON has one, and the raw result text
            // otherwise.
            toast(json != null && json.has("error_code") ? json.get("error_code").getAsString() : result);
            return;
        }
        names.clear();
        ids.clear();
        // Each entry needs "id" and "name", e.g. [{"id":"3","name":"x"}] gives ids ["3"] and names
        // ["x"].
        for (JsonElement e : json.getAsJsonArray("termlist")) {
            ids.add(e.getAsJsonObject().get("id").getAsString());
            names.add(e.getAsJsonObject().get("name").getAsString());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
