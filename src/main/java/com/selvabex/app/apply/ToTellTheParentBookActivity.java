/*
 * Shows a notice to parents and records that it was read. On creation it takes an id from the
 * launching intent and requests the notice text through Retrofit, with this activity as the
 * callback. It then renders the returned HTML into the content view. The toolbar menu submits a
 * read confirmation as a named task, but only when the read checkbox is ticked, and a successful
 * result closes the screen. Both network paths show a progress dialog, and the callbacks dismiss
 * it only after checking that this activity is still on top.
 */
package com.selvabex.app.apply;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.selvabex.app.apply.bean.AgreementRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.apply.AgreementGetTxtReq;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.dialog.CPWBigImage;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.view.SQToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:告家长书
 */
public class ToTellTheParentBookActivity extends WcfActivity implements Callback<ResEnv> {
    private static final String TAG = ToTellTheParentBookActivity.class.getSimpleName();
    @Bind(R.id.apply_tell_the_parent_content)
    AppCompatTextView content;
    @Bind(R.id.apply_tell_the_parent_time)
    AppCompatTextView time;
    @Bind(R.id.apply_tell_the_parent_section)
    AppCompatTextView section;
    @Bind(R.id.apply_tell_the_parent_title)
    TextView title;
    @Bind(R.id.apply_tell_the_parent_read)
    CheckBox read_is;
    @Bind(R.id.tag)
    ScrollView tag;
    private CPWBigImage cpwBigImage;
    /**
     * ids and contents are parallel lists that getData fills once, pairing the intent's id with
     * the value "true". saveProcedure serialises each list through StringUtils.getParamsXml.
     */
    private List<String> ids = new ArrayList<>();
    private List<String> contents = new ArrayList<>();
    /**
     * Runs on the outgoing parameter array and blanks slots 3 to 6, the four placeholders between
     * the contents XML and the term id. The array must therefore hold at least seven entries;
     * saveProcedure's array holds eight.
     */
    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] params) {
            params[3] = "";
            params[4] = "";
            params[5] = "";
            params[6] = "";
            return params;
        }
    };
    String div = "<p style=\"text-align:center;\">星河实验学校课后服务告家长书\n" +
            " </p>";

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.apply_to_tell_the_parent_book);
        // getData runs before any submit can happen, so ids and contents already hold the intent's
        // id. The text request starts here with the loading dialog, while the header texts set
        // below are fixed strings.
        getData();
        initCPWBigImageDialog();
        getProcedureTxt(true);
        initSQToolbar();
        title.setText("星河实验学校课后服务告家长书");
        time.setText("2019年4月23日");
        section.setText("星河实验学校");
        read_is.setText("已阅读");
    }

    private void getData() {
        String id = getIntent().getStringExtra("id");
        ids.add(id);
        contents.add("true");
    }

    private void initSQToolbar() {
        toolbar.setTitle("告家长书");
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The menu listener ignores itemId, so any menu click runs the checkbox test and, if it
        // passes, the submit.
        toolbar.addMenuText(1, "完成");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int itemId) {
                if (read_is.isChecked()) {
                    saveProcedure();
                } else {
                    toastShow("请勾选已阅读！");
                }
            }
        });
    }

    private void initCPWBigImageDialog() {
        cpwBigImage = new CPWBigImage(mActivity);
        // When the image popup closes, the scroll view is re-measured and laid out again, and the
        // window background alpha goes back to 1, fully opaque.
        cpwBigImage.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tag.measure(tag.getWidth(), tag.getHeight());
                tag.requestLayout();
                cpwBigImage.backgroundAlpha(mActivity, 1f);
            }
        });
    }

    @Override
    public void finish() {
        // Every exit, including the back arrow, reports RESULT_OK to the caller, whether or not
        // anything was submitted.
        setResult(RESULT_OK);
        super.finish();
    }


    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean onSuccess(String json, WcfTask task) {
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        String name = task.getName();
        Logger.e(json);
        // Only the submit task is handled. It counts as a success only when result equals the
        // string "true"; otherwise the error code is toasted and the screen stays open. Every path
        // returns false.
        if (name.equals("classsign_submit_setp")) {
            AgreementRes res = gson.fromJson(json, AgreementRes.class);
            if (res.getResult().equals("true")) {
                finish();
            } else {
                toast(res.getError_code());
            }
        }
        return false;
    }

    public void saveProcedure() {
        // Argument order is session key, ids XML, contents XML, four empty placeholders, then the
        // term id. The task name must match the one checked in onSuccess.
        Object[] objects = {Variables.user.getSession_key(), StringUtils.getParamsXml(ids), StringUtils.getParamsXml(contents), "", "", "", "", UserPreferences.getInstance().getTermId()};
        ParamsTask task = new ParamsTask(objects, "classsign_submit_setp", "classsign_submit_setp");
        ExtraRunTask extraRunTask = new ExtraRunTask(task);
        extraRunTask.setExtraRunnable(extraRunnable);
        showProgressDialog("");
        execute(extraRunTask);
    }

    public void getProcedureTxt(boolean isToast) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        AgreementGetTxtReq req = new AgreementGetTxtReq();
        req.setId(ConvertObjtect.getInstance().getInt("1"));
        reqBody.agreementGetTxtReq = req;
        reqEnv.body = reqBody;
        // enqueue returns at once and later calls onResponse or onFailure on this activity. With
        // isToast false no dialog is shown, although both callbacks still call
        // dismissProgressDialog.
        RetrofitGenerator.getWeatherInterfaceApi().agreement_get_txt(reqEnv).enqueue(this);
        if (isToast) {
            showProgressDialog("正在加载");
        }
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // The 500 toast comes before the top-activity check, so it appears even when this screen
        // is not in front. Retrofit leaves body null for such a status, so control falls to the
        // null branch below.
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        if (!isActivity()) return;

        dismissProgressDialog();
        ResEnv evn = response.body();
        if (null != evn) {
            ResBody resBody = evn.body;
            if (resBody.agreementGetTxtRes == null) {
                return;
            }
            String result = resBody.agreementGetTxtRes.result;
            Logger.e(call.request().headers().toString() + result);
            // Html.fromHtml reads paragraph alignment only as start, center or end, so right
            // alignment is rewritten. For example, style="text-align:right" becomes
            // style="text-align:end".
            result = result.replace("text-align:right", "text-align:end");
            Spanned spanned;
            // The overload that takes a flag exists from API 24, and older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(result);
            }
            Logger.e(Html.toHtml(Html.fromHtml(result)));
            content.setText(spanned);
        } else {
            Logger.e("evn:null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;

        Logger.e("onFailure " + " " + call.request().headers().toString());
        toast(R.string.fail_do_not);
        dismissProgressDialog();
    }

    @Override
    public boolean isActivity() {
        // The key is the simple class name held in TAG, so the check follows any rename of this
        // class.
        return AppLess.isTopActivy(TAG);
    }
}
