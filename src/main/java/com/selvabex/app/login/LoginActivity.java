/*
 * Reads the account and password and sends them in one login request together with the stored push
 * key. On a successful reply it parses the result into the user, keeps the user in Variables.user
 * and in the database, and closes with RESULT_OK. When the screen was opened from a push without a
 * user, the push extras are handed on once login succeeds.
 */
package com.selvabex.app.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.base.LogupReq;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.GreenDaoManager;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.greendao.User;
import com.selvabex.jpush.MyReceiver;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.paoxiao.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with account and password; on success the user is kept and the screen returns RESULT_OK.
 */
public class LoginActivity extends BaseActivity implements Callback<ResEnv> {
    EditText account;
    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        toolbar.setTitle("登录");
        account = (EditText) findViewById(R.id.login_account);
        password = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        LogupReq req = new LogupReq();
        req.username = account.getText().toString().trim();
        // The password is sent exactly as typed, while the account is trimmed.
        req.password = password.getText().toString();
        if (StringJudge.isEmpty(req.username)) {
            toastShow("请输入账号");
            return;
        }
        if (StringJudge.isEmpty(req.password)) {
            toastShow("请输入密码");
            return;
        }
        // The push key is read from preferences and goes with every login request.
        req.jpushkey = UserPreferences.getInstance().getJpushKey();
        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.login = req;
        showProgressDialog("正在登录...");
        RetrofitGenerator.getWeatherInterfaceApi().login(env).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        dismissProgressDialog();
        if (response.body() == null) {
            toastShow("数据出差了");
            return;
        }
        // The same result string is first checked for success and then parsed as the user, so on
        // success it must be the user's JSON.
        String result = response.body().body.loginResponse.loginResult;
        if (StringJudge.isSuccess(gson, result)) {
            Variables.user = gson.fromJson(result, User.class);
            // Variables.user is set before the push is handed on, so that handling runs with the
            // new user.
            GreenDaoManager.getInstance().saveUser(Variables.user);
            // Opened by a push without a user: the push goes where it would have gone.
            if (getIntent().hasExtra("cn.jpush.android.EXTRA")) {
                new MyReceiver().processCustomMessage(this, getIntent().getExtras());
            }
            // RESULT_OK reaches the caller only on a successful login. A failed one keeps the
            // screen open and shows the error.
            setResult(RESULT_OK);
            finish();
        } else {
            toastShow(JsonParser.getErrorCode(result));
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        Logger.e(t.getMessage());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }
}
