/*
 * Lets a logged-in user ask for a code sent to a phone number, then submit the number with the
 * code and, on the password screen, a new password. Both requests report to this one Retrofit
 * callback, and onResponse tells the replies apart by which result object the body carries.
 * Subclasses turn off the password part by overriding isPasswordEdit. That flag drives the title,
 * the field's visibility, the value sent and the empty-password check.
 */
package com.selvabex.app.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.base.PhoneCodeReq;
import com.selvabex.app.net.base.ResetCodeReq;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.paoxiao.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码: a code is sent to the phone number, and the code sets the new password (and the number).
 */
public class AlterActivity extends BaseActivity implements Callback<ResEnv> {
    EditText mobile;
    EditText vcode;
    EditText password;

    /**
     * Whether this screen sets a new password; the phone screen only sets the number.
     */
    protected boolean isPasswordEdit() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a logged-in user the screen closes before any view is set, so the field
        // references stay null.
        if (Variables.user == null) {
            toast(R.string.please_login);
            finish();
            return;
        }
        setContentView(R.layout.activity_alter);
        toolbar.setTitle(isPasswordEdit() ? "修改密码" : "手机号码");
        mobile = (EditText) findViewById(R.id.alter_mobile);
        vcode = (EditText) findViewById(R.id.alter_vcode);
        password = (EditText) findViewById(R.id.alter_password);
        password.setVisibility(isPasswordEdit() ? View.VISIBLE : View.GONE);
        findViewById(R.id.alter_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        findViewById(R.id.alter_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void getCode() {
        PhoneCodeReq req = new PhoneCodeReq();
        // Only an empty number is refused here, after trimming.
        req.mobile = mobile.getText().toString().trim();
        if (StringJudge.isEmpty(req.mobile)) {
            toastShow("请输入手机号码");
            return;
        }
        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.phone_code = req;
        // The code request shows no progress dialog, while submit shows one, and onResponse
        // dismisses the dialog for both.
        RetrofitGenerator.getWeatherInterfaceApi().get_phone_code(env).enqueue(this);
    }

    private void submit() {
        ResetCodeReq req = new ResetCodeReq();
        req.mobile = mobile.getText().toString().trim();
        req.vcode = vcode.getText().toString().trim();
        // The password is not trimmed, so spaces count. The phone screen sends an empty string,
        // and the empty check below does not apply to it.
        req.password = isPasswordEdit() ? password.getText().toString() : "";
        if (StringJudge.isEmpty(req.mobile) || StringJudge.isEmpty(req.vcode)) {
            toastShow("请输入手机号码和验证码");
            return;
        }
        if (isPasswordEdit() && StringJudge.isEmpty(req.password)) {
            toastShow("请输入新密码");
            return;
        }
        ReqEnv env = new ReqEnv();
        env.body = new ReqBody();
        env.body.phone_edit_code = req;
        // The dialog stays up until onResponse or onFailure dismisses it.
        showProgressDialog("");
        RetrofitGenerator.getWeatherInterfaceApi().reset_password_vcode(env).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        dismissProgressDialog();
        // Retrofit gives a null body for a non-success reply, and that only shows a toast, so the
        // screen stays open for another try.
        if (response.body() == null) {
            toastShow("数据出差了");
            return;
        }
        ResBody body = response.body().body;
        // The code reply is checked first, so a body that carries both results is handled only as
        // a code reply.
        if (body.phone_code_res != null) {
            String result = body.phone_code_res.result;
            toastShow(JsonParser.isSuccess(result) ? "验证码已发送" : JsonParser.getErrorCode(result));
        } else if (body.phone_edit_code_res != null) {
            String result = body.phone_edit_code_res.result;
            if (JsonParser.isSuccess(result)) {
                toast(R.string.success_do);
                // RESULT_OK tells the caller that a change was made before this screen closes.
                setResult(RESULT_OK);
                finish();
            } else {
                toastShow(JsonParser.getErrorCode(result));
            }
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        Logger.e(t.getMessage());
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }
}
