/*
 * Shows one agreement, collects the client's signature, and reports back to its caller whether it
 * was signed. onCreate reads the agreement id from the intent, sets up the toolbar and shows the
 * current time. Tapping the signature image opens the signature screen; its returned file path is
 * shown in the image and marks the agreement as signed. finish always returns RESULT_OK and
 * carries that signed flag under "type_tag". saveProcedure submits a task whose runnable fills the
 * signature and agreement-image slots with paths and Base64 data, and getProcedureTxt loads the
 * agreement HTML through Retrofit into the content view.
 */
package com.selvabex.app.apply;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.apply.bean.AgreementRes;
import com.selvabex.app.bean.DateBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.apply.AgreementGetTxtReq;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.FileTools;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.final_tag.TagFinal;
import com.selvabex.glide.GlideTools;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.view.SQToolBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* 申请,协议内容
* */
public class AgreementDetailActivity extends WcfActivity implements Callback<ResEnv> {
    /**
     * isActivity passes this name to AppLess.isTopActivy, and each callback below uses that check
     * to decide whether to touch the UI.
     */
    private static final String TAG = AgreementDetailActivity.class.getSimpleName();

    @Bind(R.id.agree_content)
    AppCompatTextView agreement_content;
    @Bind(R.id.apply_tell_the_parent_time)
    AppCompatTextView apply_time;
    @Bind(R.id.apply_tell_the_parent_section)
    AppCompatTextView apply_section;
    @Bind(R.id.agree_title)
    TextView title;
    /*客户签名*/
    @Bind(R.id.client_signature_icon)
    AppCompatImageView sign_icon;
    /**
     * Set only by a successful signature result; extraRunnable reads it when the submit task runs.
     */
    private String sign_path;
    //时间
    private DateBean dateBean;
    /*是否选中*/
    private boolean is_apply = false;


    /**
     * Set by addJpgSignatureToGallery before the image is written; saveProcedure will not submit
     * while it is empty.
     */
    private String path;

    /*选中参数*/
    private List<String> ids = new ArrayList<>();
    /**
     * Parallel to ids: getData adds an id and "true" together, so both lists keep the same length
     * and index order when turned into XML params.
     */
    private List<String> contents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_agreement_detail);

        // Runs once per onCreate, so each creation adds exactly one id/"true" pair to the lists.
        getData();

        initSQToolbar();

        // Only the name part is displayed; the value is stored in the bean alongside it.
        dateBean = new DateBean();
        dateBean.setName(DateUtils.getCurrentTimeName());
        dateBean.setValue(DateUtils.getCurrentTimeValue());

        apply_time.setText(dateBean.getName());
        Logger.e("onCreate");
    }

    @Override
    public void finish() {
        // The navigation arrow, the menu item and a successful submit all end here, so the caller
        // always gets RESULT_OK and tells signed from unsigned through "type_tag".
        Intent data = new Intent();
        data.putExtra("type_tag", is_apply);
        setResult(RESULT_OK, data);
        super.finish();
    }

    private void getData() {
        // A missing extra gives null, which is still added to ids.
        String id = getIntent().getStringExtra("id");
        ids.add(id);
        contents.add("true");
    }

    private void initSQToolbar() {
        toolbar.setTitle("申请");
        toolbar.addMenuText(1, R.string.ok);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The menu code is ignored: the menu item with code 1 closes the screen the same way the
        // arrow does and submits nothing.
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int code) {
                finish();
            }
        });
    }

    @OnClick(R.id.client_signature_icon)
    void setTag() {
        // 1101 must match the request code checked in onActivityResult.
        startActivityForResult(new Intent(mActivity, SignatureMainActivity.class), 1101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves the earlier sign_path and is_apply as they were.
        if (resultCode == RESULT_OK && requestCode == 1101) {
            sign_path = data.getStringExtra("object_tag");
            GlideTools.chan(mActivity, sign_path, sign_icon);
            is_apply = true;
        }

    }

    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        // JPEG has no alpha channel, so the bitmap is drawn over a white ARGB_8888 canvas and
        // transparent pixels come out white instead of black; quality is 80.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            // The current time in milliseconds becomes the file name, so each save gets a new
            // file; path is assigned before writing, so it is non-empty after this call whether or
            // not the write succeeds.
            path = TagFinal.getAppFile() + System.currentTimeMillis() + ".jpg";
            File photo = FileTools.getFile(path);
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void scanMediaFile(File photo) {
        // The scanner broadcast asks the media store to index the new file so it appears in the
        // gallery.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) return;
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        if (!isActivity()) return false;
        dismissProgressDialog();
        String name = wcfTask.getName();
        Logger.e(result);
        // Only the submit task's result is parsed; any other task name just closes the dialog and
        // returns false.
        if (name.equals("classsign_submit_setp")) {
            AgreementRes res = gson.fromJson(result, AgreementRes.class);
            // The server reports success as the string "true"; any other value shows its
            // error_code.
            if (res.getResult().equals("true")) {
                finish();
            } else {
                toast(res.getError_code());
            }
        }
        return false;
    }

    /**
     * Runs with saveProcedure's params array and overwrites the four empty slots, 3 and 4 with the
     * signature path and its Base64 content, 5 and 6 with the agreement image path and its Base64
     * content. sign_path and path are read when this runs, not when the array was built.
     */
    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] params) {
            params[3] = sign_path;
            params[4] = Base64Utils.fileToBase64Str(sign_path);
            params[5] = path;
            params[6] = Base64Utils.fileToBase64Str(path);
            return params;
        }
    };

    public void saveProcedure() {
        // The image check comes first, so with both missing only "协议书图片保存失败" is shown.
        if (StringJudge.isEmpty(path)) {
            toast("协议书图片保存失败");
            return;
        }
        if (!is_apply) {
            toast("协议未签字");
            return;
        }
        // Eight slots: 0 session key, 1 ids as XML, 2 contents as XML, 3 to 6 empty until
        // extraRunnable fills them, 7 term id.
        Object[] params = new Object[]{
                Variables.user.getSession_key(),
                StringUtils.getParamsXml(ids),
                StringUtils.getParamsXml(contents),
                "",
                "",
                "",
                "",
                UserPreferences.getInstance().getTermId()};
        // The task name must equal the string onSuccess compares against, or the result is never
        // parsed.
        ParamsTask task = new ParamsTask(params, "classsign_submit_setp", "classsign_submit_setp");
        ExtraRunTask extraTask = new ExtraRunTask(task);
        extraTask.setExtraRunnable(extraRunnable);
        showProgressDialog("");
        execute(extraTask);
    }

    public void getProcedureTxt(boolean isDialog) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        AgreementGetTxtReq req = new AgreementGetTxtReq();
        // The request always asks for the same id, built by converting the string "11".
        req.setId(ConvertObjtect.getInstance().getInt("11"));
        reqBody.agreementGetTxtReq = req;
        reqEnv.body = reqBody;
        Call<ResEnv> resEnvCall = RetrofitGenerator.getWeatherInterfaceApi().agreement_get_txt(reqEnv);
        // enqueue is asynchronous and reports to onResponse or onFailure on this activity; the
        // dialog appears only when isDialog is true.
        resEnvCall.enqueue(this);
        if (isDialog)
            showProgressDialog("正在加载");
        Logger.e(reqEnv.toString());
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // This check comes before the isActivity guard, so a 500 shows a toast even when another
        // screen is on top; Retrofit gives a null body for non-2xx replies, so that case goes on
        // to the "evn:null" log.
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        if (resEnv != null) {
            ResBody body = resEnv.body;
            if (body.agreementGetTxtRes != null) {
                String result = body.agreementGetTxtRes.result;
                Logger.e(call.request().headers().toString() + result);
                Spanned spanned;
                // From Android N the mode flag is required; older releases use the one-argument
                // form, which parses with the same legacy rules.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml(result);
                }
                agreement_content.setText(spanned);
            }
        } else {
            Logger.e("evn:null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // The dialog is closed only when this screen is on top; otherwise the callback returns
        // without touching the UI.
        if (!isActivity()) return;
        Logger.e("onFailure  " + call.request().headers().toString());
        toast(R.string.fail_do_not);
        dismissProgressDialog();

    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
    }
}
