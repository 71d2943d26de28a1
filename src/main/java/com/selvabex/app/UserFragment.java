/*
 * Shows the profile screen. initView switches between a logged-out placeholder and the name and
 * avatar of the shared Variables.user. Click handlers open the login, password, phone and version
 * screens, show a bottom dialog that requests camera or album permissions, or start a logout task.
 * Activity results are routed by request code: a chosen photo path goes to uploadPic, whose
 * runnable zips the file to base64. onSuccess then updates the stored user, or clears it on
 * logout. getCall separately fetches the phone number over Retrofit, with this fragment as the
 * Callback that fills tell_numbar.
 */
package com.selvabex.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.login.AlterActivity;
import com.selvabex.app.login.AlterCllActivity;
import com.selvabex.app.login.IntegralResult;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.base.CallReq;
import com.selvabex.base.Variables;
import com.selvabex.base.fragment.WcfFragment;
import com.selvabex.db.GreenDaoManager;
import com.selvabex.db.UserPreferences;
import com.selvabex.dialog.AbstractDialog;
import com.selvabex.dialog.MyDialog;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.FileCamera;
import com.selvabex.final_tag.FileTools;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.net.loading.task.ExtraRunTask;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.permission.PermissionFail;
import com.selvabex.permission.PermissionGen;
import com.selvabex.permission.PermissionSuccess;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves two listener roles: WcfTask results for the logout and addphoto tasks arrive in onSuccess
 * and onError, and the phone request reports through onResponse and onFailure.
 */
public class UserFragment extends WcfFragment implements Callback<ResEnv> {

    /**
     * These fields are package-visible because the view binder assigns them directly. They are
     * null before binding and after unbind.
     */
    @Bind(R.id.user_head)
    ImageView user_head;
    @Bind(R.id.user_name)
    TextView user_name;
    @Bind(R.id.user_logout)
    TextView user_logout;
    @Bind(R.id.user_tell)
    TextView tell_numbar;
    @Bind(R.id.user_set_layout)
    LinearLayout layout;
    //修改上传的头像
    public String uploadPath;

    /**
     * Built once in initDialog and reused for every avatar change.
     */
    private MyDialog typeDialog;

    /**
     * Used only in onResponse, to parse the call result string.
     */
    private Gson gson;


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.main_user_fragment);
        gson = new Gson();
        initSQtoolbar();
        initDialog();
    }

    private void initSQtoolbar() {
        toolbar.setTitle("个人中心");
        toolbar.cancelNavi();
    }

    /**
     * Rereads Variables.user on each call. In this file it runs after login, relogin, logout and a
     * successful avatar upload.
     */
    public void initView() {
        if (Variables.user == null) {
            // Logged-out state: default circular avatar, settings block and logout hidden, and
            // placeholder texts shown.
            Glide.with(getActivity()).load(R.drawable.main_head).apply(new RequestOptions().circleCrop())
                    .into(user_head);
            layout.setVisibility(View.GONE);
            user_logout.setVisibility(View.GONE);
            user_name.setText("未登录");
            tell_numbar.setText("点击录入手机号码");
        } else {

            // The request is asynchronous, so its response overwrites tell_numbar after the rest
            // of this branch has run.
            getCall();

            layout.setVisibility(View.VISIBLE);
            user_name.setText(Variables.user.getName());
            user_logout.setVisibility(View.VISIBLE);
            user_head.setVisibility(View.VISIBLE);
            // An empty head picture falls back to the bundled avatar. After an upload, the stored
            // value is the local file path set in onSuccess.
            if (StringJudge.isEmpty(Variables.user.getHeadPic())) {
                Glide.with(getActivity()).load(R.drawable.main_head).apply(new RequestOptions().circleCrop())
                        .into(user_head);
            } else {
                Glide.with(getActivity()).load(Variables.user.getHeadPic()).apply(new RequestOptions().circleCrop())
                        .into(user_head);
            }
        }
    }

    @OnClick(R.id.user_set_head)
    void setSettingHead() {
        if (Variables.user == null)
            return;
        typeDialog.showAtBottom();
    }

    @OnClick(R.id.user_change_password)
    void setChangePassword() {
        if (Variables.user == null)
            return;
        startActivity(new Intent(getActivity(), AlterActivity.class));
    }

    @OnClick(R.id.user_news_layout)
    void setUser_head() {
        // Opens login only when logged out; when logged in, a tap does nothing. With code 1202,
        // onActivityResult refreshes the view and the number on success.
        if (Variables.user == null) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1202);
        }
    }

    @OnClick(R.id.user_logout)
    void setUser_logout() {
        if (Variables.user == null)
            return;
        logout();
    }

    @OnClick(R.id.user_tell)
    void setTell() {
        // With request code 1101, onActivityResult refetches the number through getCall when the
        // editor returns OK.
        startActivityForResult(new Intent(getActivity(), AlterCllActivity.class), 1101);
    }

    @OnClick(R.id.user_about)
    void setVar() {
        //版本信息
        startActivity(new Intent(getActivity(), VsionDetailActivity.class));
    }

    /**
     * Builds the params as session key, path, path. extraRunnable is attached to turn slot 1 into
     * zipped base64 data and slot 2 into a file name. Variables.user must be non-null; the only
     * caller path goes through setSettingHead's login guard.
     */
    private void uploadPic(String path) {
        Object[] objects = new Object[]{
                Variables.user.getSession_key(),
                path, path
        };
        ParamsTask paramsTask = new ParamsTask(objects, "addphoto", "addphoto");
        ExtraRunTask extraRunTask = new ExtraRunTask(paramsTask);
        extraRunTask.setExtraRunnable(extraRunnable);
        showProgressDialog("");
        execute(extraRunTask);
    }

    private void logout() {
        // Sends the session key, the literal "and" and the stored push key. The result is handled
        // in onSuccess under the task name "logout".
        Object[] objects = new Object[]{
                Variables.user.getSession_key(),
                "and", UserPreferences.getInstance().getJpushKey()
        };
        ParamsTask paramsTask = new ParamsTask(objects, "logout", "logout");
        showProgressDialog("");
        execute(paramsTask);
    }

    private void initDialog() {
        typeDialog = new MyDialog(getActivity(), R.layout.dialog_getpic_type_popup,
                new int[]{R.id.take_photo, R.id.album, R.id.cancel},
                new int[]{R.id.take_photo, R.id.album, R.id.cancel});
        typeDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Camera requests storage and camera permissions under 1003, and album requests storage
        // under 1004. PermissionGen then calls the matching PermissionSuccess or PermissionFail
        // method below. The dialog closes in every branch.
        typeDialog.setOnCustomDialogListener(new AbstractDialog.OnCustomDialogListener() {
            @Override
            public void onClick(View v, AbstractDialog abstractDialog) {
                switch (v.getId()) {
                    case R.id.take_photo://打开照相机
                        PermissionGen.with(UserFragment.this)
                                .addRequestCode(1003)
                                .permissions(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA
                                )
                                .request();
                        abstractDialog.dismiss();
                        break;
                    case R.id.album://打开相册
                        PermissionGen.needPermission(UserFragment.this,
                                1004,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        );
                        abstractDialog.dismiss();
                        break;
                    case R.id.cancel:
                        abstractDialog.dismiss();
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is ignored for every code, so backing out of login or the
        // camera leaves the screen unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1003:
                // The camera writes to FileCamera.photo_camera, so the path is taken from there
                // rather than from the intent. uploadPath is kept so onSuccess can store it as the
                // head picture.
                uploadPath = FileCamera.photo_camera;
                uploadPic(uploadPath);
                break;
            case 1004:
                // Only the first photo is uploaded. A null or empty list ends without any request.
                ArrayList<Photo> photoList = data.getParcelableArrayListExtra("album_tag");
                if (photoList == null) {
                    return;
                }
                if (photoList.size() == 0) {
                    return;
                }
                Photo photo = photoList.get(0);
                uploadPath = photo.getPath();
                uploadPic(uploadPath);
                break;
            case 1101:
                getCall();
                break;
            // Login from the profile tap (1202) and relogin after logout (1201) are handled the
            // same way.
            case 1202://登陆成功回调
                initView();
                getCall();
                break;
            case 1201://重新登陆
                initView();
                getCall();
                break;
        }
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        // Both task names share this method, and the progress dialog is dismissed before either is
        // checked.
        dismissProgressDialog();
        String taskName = task.getName();
        if (taskName.equals("logout")) {
            // Clears the in-memory, database and preference copies of the user before initView, so
            // the screen shows the logged-out state. Login is then opened under 1201.
            Variables.user = null;
            GreenDaoManager.getInstance().clearUser();
            UserPreferences.getInstance().clearUserData();
            initView();
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1201);
        }

        if (taskName.equals("addphoto")) {
            // The database row is replaced by clearing and then saving. The next initView loads
            // the local file as the avatar.
            Variables.user.setHeadPic(uploadPath);
            GreenDaoManager.getInstance().clearUser();
            GreenDaoManager.getInstance().saveUser(Variables.user);
            initView();
        }

        return false;
    }

    @Override
    public void onError(WcfTask task) {
        // A failed logout or upload only shows a toast; the user state is left unchanged.
        dismissProgressDialog();
        toastShow(getResources().getString(R.string.fail_do));
    }

    /**
     * 上传图片的异步封装
     */
    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] params) {
            // params is the array built in uploadPic, so slot 1 holds the path. For one path, a
            // one-photo list is built, slot 1 becomes its zipped base64 and slot 2 becomes the
            // name FileTools derives from the path.
            String path = params[1].toString();
            List<Photo> photoList = new ArrayList<>();

            Photo photo = new Photo();
            // The entry name is the current millisecond time plus ".jpg", not the original file
            // name.
            photo.setFileName(String.valueOf(System.currentTimeMillis()) + ".jpg");
            photo.setPath(path);
            photoList.add(photo);

            params[1] = Base64Utils.filesToZipBase64Notice(photoList);
            params[2] = FileTools.getFileName(path);
            return params;
        }
    };


    public void getCall() {
        // No request is sent when logged out. The envelope carries only an empty CallReq. enqueue
        // returns at once and later calls onResponse or onFailure on this fragment.
        if (Variables.user == null)
            return;
        ReqBody body = new ReqBody();
        body.callReq = new CallReq();
        ReqEnv evn = new ReqEnv();
        evn.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().call_phone(evn).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        dismissProgressDialog();
        Logger.e("zxx", "onResponse: " + response.code());
        // A 500 logs the error body and shows a toast, then still reaches the body check.
        // Retrofit's body() is null for non-2xx responses, so that case ends in the else branch.
        if (response.code() == 500) {
            try {
                Logger.e("zxx", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }
        ResEnv evn = response.body();
        if (evn != null) {
            ResBody resBody = evn.body;
            if (resBody.callResponse != null) {
                String result = resBody.callResponse.callResult;
                Logger.e(call.request().headers().toString() + result);
                // callResult is a JSON string parsed into IntegralResult. An empty mobile shows a
                // gray prompt; otherwise the number is shown in the base text color and saved to
                // preferences.
                IntegralResult integralResult = gson.fromJson(result, IntegralResult.class);
                if (StringJudge.isEmpty(integralResult.getMobile())) {
                    tell_numbar.setText("点击录入");
                    tell_numbar.setTextColor(ColorRgbUtil.getGrayBackground());
                } else {
                    tell_numbar.setText(integralResult.getMobile());
                    tell_numbar.setTextColor(ColorRgbUtil.getBaseText());
                    UserPreferences.getInstance().saveTell(integralResult.getMobile());
                }
            }
        } else {
            Logger.e("zxx", "evn: null ");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        // Only logs and dismisses; tell_numbar keeps whatever initView set.
        Logger.e("onFailure  " + call.request().headers().toString());
        dismissProgressDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionGen, which dispatches by request code to the annotated
        // methods below.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        FileCamera fileCamera = new FileCamera(getActivity());
        startActivityForResult(fileCamera.takeCamera(), 1003);
    }

    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {

        // AlbumOneActivity reads these extras. Its result returns under 1004, and only the first
        // photo in album_tag is used.
        Intent intent = new Intent(getActivity(), AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putBoolean("single", true);
        intent.putExtras(bundle);

        startActivityForResult(intent, 1004);
    }

    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        // Shown when camera or storage permission is refused; no upload follows.
        Toast.makeText(getActivity(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getActivity(), R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

}
