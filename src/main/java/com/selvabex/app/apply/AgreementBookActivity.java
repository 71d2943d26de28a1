/*
 * A screen that shows agreement text fetched from the server, collects a signature and submits the
 * signed agreement as images. onCreate records the procedure id and sends a Retrofit request; this
 * activity is its callback and renders the returned HTML. Tapping the signature icon opens
 * SignatureMainActivity, whose result path is shown and marks the agreement as signed. The toolbar
 * OK button goes through a permission helper; when request 1004 succeeds, the agreement region is
 * rendered to a JPEG and then submitted as a WcfTask. A successful submission finishes the screen,
 * and every finish reports the signed flag to the caller.
 */
package com.selvabex.app.apply;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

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
import com.selvabex.dialog.CPWBigImage;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.BitmapLess;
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
import com.selvabex.permission.PermissionFail;
import com.selvabex.permission.PermissionGen;
import com.selvabex.permission.PermissionSuccess;
import com.selvabex.permission.PermissionTools;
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

public class AgreementBookActivity extends WcfActivity implements Callback<ResEnv> {
    /**
     * isActivity passes this tag to AppLess.isTopActivy, and the callbacks drop their results when
     * that check fails.
     */
    private static final String TAG = "AgreementBookActivity";
    @Bind(R.id.agreement_book_content)
    AppCompatTextView book_content;
    //区域
    @Bind(R.id.apply_agreement)
    LinearLayout layout;
    @Bind(R.id.client_signature_icon)
    AppCompatImageView sign_icon;

    private String card, name, phone, client_what, family_site;//资料
    private String stu_name;
    private String school_site = "school";

    /**
     * Path of the saved agreement JPEG; it stays null until addJpgSignatureToGallery builds it,
     * and saveProcedure refuses to submit while it is empty.
     */
    private String path;
    /**
     * Path returned by the signature screen; its file is read and Base64-encoded at submit time.
     */
    private String sign_path;
    private CPWBigImage cpwBigImage;
    /**
     * Set true only when a signature result arrives; it gates saveProcedure and is returned to the
     * caller in finish.
     */
    private boolean isAgreement = false;

    /**
     * Parallel lists that each hold one entry after getData; both are converted with
     * StringUtils.getParamsXml into submission parameters.
     */
    private List<String> ids = new ArrayList<>();
    private List<String> contents = new ArrayList<>();
    private DateBean dateBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_agreement_book);
        initCPWBigImageDialog();
        initSQToolbar();
        dateBean = new DateBean();
        dateBean.setName(DateUtils.getCurrentTimeName());
        dateBean.setValue(DateUtils.getCurrentTimeValue());
        getData();
        // The progress dialog shown here is dismissed in onResponse or onFailure.
        getProcedureTxt(true);
    }

    private void initSQToolbar() {
        toolbar.setTitle("协议书");
        toolbar.addMenuText(1, R.string.ok);
        toolbar.setOnNaviClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int position) {
                PermissionTools.tryWRPerm(mActivity);
            }
        });
    }

    //显示大头像dialog
    private void initCPWBigImageDialog() {
        cpwBigImage = new CPWBigImage(mActivity);
        //父窗口设置
        cpwBigImage.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置尺寸
                layout.measure(layout.getWidth(), layout.getHeight());
                layout.requestLayout();
                //设置颜色
                cpwBigImage.backgroundAlpha(mActivity, 1f);
            }
        });
    }

    @Override
    public void finish() {
        // Every exit, whether by back navigation or after a successful submit, returns RESULT_OK
        // with "type_tag" set to the signed flag, so an unsigned exit still reports false.
        Intent intent = new Intent();
        intent.putExtra("type_tag", isAgreement);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    private void initView() {

    }

    private void getData() {
        // getStringExtra returns null when "id" is absent, and that null would then be the single
        // entry in ids; contents always gets "true".
        String procedure_id = getIntent().getStringExtra("id");
        ids.add(procedure_id);
        contents.add("true");
    }

    /**
     * 签字
     */
    @OnClick(R.id.client_signature_icon)
    void setSignature() {
        Intent intent = new Intent(mActivity, SignatureMainActivity.class);
        // Request code 1101 is matched in onActivityResult.
        startActivityForResult(intent, 1101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for 1101 is taken; the signature path comes from the "object_tag"
        // extra and is shown in the icon through GlideTools.
        if (resultCode == RESULT_OK && requestCode == 1101) {
            sign_path = data.getStringExtra("object_tag");
            GlideTools.chan(mActivity, sign_path, sign_icon);
            isAgreement = true;
        }
    }

    /**
     * 保存图片
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        // JPEG has no alpha channel, so the bitmap is drawn onto an opaque white ARGB_8888 canvas
        // first; transparent pixels come out white instead of black. The image is then written at
        // quality 80.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    /**
     * 保存协议书图片
     */
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            // A new file name is made from the current milliseconds on each call. path is assigned
            // before the write, and the method returns true only if no IOException was thrown.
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
        // Tells the media scanner about the new file so it shows up in the gallery.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    public void getProcedureTxt(boolean isProgress) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody reqBody = new ReqBody();
        AgreementGetTxtReq agreementGetTxtReq = new AgreementGetTxtReq();
        agreementGetTxtReq.setId(ConvertObjtect.getInstance().getInt("11"));
        reqBody.agreementGetTxtReq = agreementGetTxtReq;
        reqEnv.body = reqBody;

        // enqueue returns at once; the result arrives later in onResponse or onFailure on this
        // activity.
        Call<ResEnv> call = RetrofitGenerator.getWeatherInterfaceApi().agreement_get_txt(reqEnv);//入口方法
        call.enqueue(this);//异步响应

        if (isProgress) {
            showProgressDialog("正在加载");
        }

        Logger.e(reqEnv.toString());
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        //500状态
        if (response.code() == 500) {
            toastShow("数据出差了");
        }

        if (!isActivity()) {
            return;
        }

        dismissProgressDialog();
        ResEnv resEnv = response.body();
        if (resEnv != null) {
            ResBody resBody = resEnv.body;
            // Text is rendered only when the agreement response part is present. On API 24 and
            // later FROM_HTML_MODE_LEGACY is passed; older versions use the single-argument
            // fromHtml.
            if (resBody.agreementGetTxtRes != null) {
                String result = resBody.agreementGetTxtRes.result;
                Logger.e(call.request().headers().toString() + result);
                Spanned spanned;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml(result);
                }
                book_content.setText(spanned);
            }
        } else {
            Logger.e("evn:null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Failures that arrive after the screen has left the top are ignored, so no toast or
        // dialog call is made for it.
        if (!isActivity()) {
            return;
        }
        Logger.e("onFailure  " + call.request().headers().toString());
        toast(R.string.fail_do_not);
        dismissProgressDialog();
    }

    @Override
    public boolean isActivity() {
        return AppLess.isTopActivy(TAG);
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
    public boolean onSuccess(String result, WcfTask task) {
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        String method = task.getName();
        Logger.e(result);

        // This name matches the one given to the ParamsTask in saveProcedure.
        if (method.equals("classsign_submit_setp")) {
            AgreementRes agreementRes = gson.fromJson(result, AgreementRes.class);
            if (agreementRes.getResult().equals("true")) {
                finish();
            } else {
                toast(agreementRes.getError_code());
            }
        }
        return false;
    }

    public void saveProcedure() {
        // Checks run in order: a missing agreement image is reported before a missing signature.
        if (StringJudge.isEmpty(path)) {
            toast("协议书图片保存失败");
            return;
        }
        if (!isAgreement) {
            toast("协议未签字");
            return;
        }

        // Eight parameters: session key, ids XML, contents XML, four empty slots (indexes 3 to 6)
        // that extraRunnable fills when the task runs, and the term id.
        Object[] obs = {
                Variables.user.getSession_key(),
                StringUtils.getParamsXml(ids),
                StringUtils.getParamsXml(contents),
                "",
                "",
                "",
                "",
                UserPreferences.getInstance().getTermId()
        };

        ParamsTask pt = new ParamsTask(obs, "classsign_submit_setp", "classsign_submit_setp");
        ExtraRunTask extraRunTask = new ExtraRunTask(pt);
        // Without this runnable, slots 3 to 6 would be sent as empty strings.
        extraRunTask.setExtraRunnable(extraRunnable);
        showProgressDialog("");
        execute(extraRunTask);
    }

    /**
     * Fills slots 3 to 6 with the signature path, its Base64 content, the agreement image path and
     * its Base64 content. The files are therefore read when the task executes, not when it is
     * built.
     */
    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] obs) {
            obs[3] = sign_path;
            obs[4] = Base64Utils.fileToBase64Str(sign_path);
            obs[5] = path;
            obs[6] = Base64Utils.fileToBase64Str(path);
            return obs;
        }
    };

    /**
     * 保存
     */
    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        // Captures the whole agreement region, text plus signature, as one bitmap. Submission
        // starts only after the JPEG has been saved.
        Bitmap bitmap = BitmapLess.createImage(mActivity, layout);
        if (addJpgSignatureToGallery(bitmap)) {
            Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
            saveProcedure();
        } else {
            Toast.makeText(mActivity, "无法储存图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 相机权限被拒提示
     */
    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen dispatches the result to the @PermissionSuccess or @PermissionFail method
        // whose request code matches, such as photoAlbum for 1004.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * A granted 1003 request does nothing; only a denied one shows a message, in showCamere.
     */
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
    }
}
