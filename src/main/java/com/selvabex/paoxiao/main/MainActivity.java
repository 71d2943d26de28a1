/*
 * Hosts the main screen: a bottom bar of three items that switches between a news pager fragment,
 * an OA fragment and a user fragment inside one container. On creation it starts the upload
 * service if it is not already running, builds the bar, shows the news tab, and, when a user is
 * logged in, asks the server for the current term and stores its id and name in UserPreferences.
 * Tab clicks go through showFragment, which lazily adds each fragment once and afterwards only
 * hides and shows them, then through switchStatus to highlight the chosen item. It also handles
 * the camera-permission result (code 1003) and the scan result (code 1202), which opens a web
 * page.
 */
package com.selvabex.paoxiao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.selvabex.app.OaFragment;
import com.selvabex.app.SchoolPagerFragment;
import com.selvabex.app.UserFragment;
import com.selvabex.app.WebActivity;
import com.selvabex.app.bean.BaseAgainRes;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.base.TermGetCurrentReq;
import com.selvabex.app.upload.UploadDataService;
import com.selvabex.base.App;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.paoxiao.R;
import com.selvabex.permission.PermissionFail;
import com.selvabex.permission.PermissionGen;
import com.selvabex.permission.PermissionSuccess;
import com.selvabex.view.button.BottomItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements Callback<ResEnv> {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Each fragment is created on first use and kept, so switching tabs preserves its state.
     */
    SchoolPagerFragment fragment0;
    OaFragment fragment1;
    UserFragment fragment2;
    /**
     * The fragment currently shown, which showFragment hides before showing the next one.
     */
    Fragment currFragment;

    @Bind(R.id.main_bottom_new)
    BottomItem news;
    @Bind(R.id.main_bottom_user)
    BottomItem users;
    @Bind(R.id.main_bottom_oa)
    BottomItem oa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Checking first avoids starting a second copy of the service on every launch.
        if (!App.isServiceRunning(mActivity, UploadDataService.class.getSimpleName())) {
            startService(new Intent(App.getApp().getApplicationContext(), UploadDataService.class));
        }
        initFragment();
        if (Variables.user != null)
            getTerm();
    }

    /**
     * Uses news, oa and users, so the views must already be bound or these calls fail on null.
     */
    private void initFragment() {
        initBottom();
        showFragment(0);
        news.switchViewStatus(false, ColorRgbUtil.getBaseColor(), ColorRgbUtil.getGray());
        // The click goes through the bound listener into setSchool, which shows fragment 0 again
        // and highlights news through switchStatus.
        news.performClick();
    }

    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Nothing is hidden on the first call, when no fragment has been shown yet.
        if (currFragment != null) {
            transaction.hide(currFragment);
        }
        switch (index) {
            case 0:
                // The fragment is added to the container only when first created; later calls find
                // it already attached and only show it.
                if (fragment0 == null) {
                    fragment0 = new SchoolPagerFragment();
                    transaction.add(R.id.main_fragment, fragment0, "school");
                }
                currFragment = fragment0;
                break;
            case 1:
                if (fragment1 == null) {
                    fragment1 = new OaFragment();
                    transaction.add(R.id.main_fragment, fragment1, "oa");
                }
                currFragment = fragment1;
                break;
            case 2:
                if (fragment2 == null) {
                    fragment2 = new UserFragment();
                    transaction.add(R.id.main_fragment, fragment2, "user");
                }
                currFragment = fragment2;
                break;
            // Any other index leaves currFragment unchanged, so it is hidden and then shown again,
            // with no visible change.
            default:
                break;
        }
        transaction.show(currFragment);
        // commit() runs asynchronously, so the fragment's views are not guaranteed to exist as
        // soon as this returns.
        transaction.commit();
    }

    private void initBottom() {
        news.init();
        news.setbottomText("新闻");
        news.hideBadge();
        oa.init();
        oa.setbottomText("主页");
        oa.hideBadge();
        users.init();
        users.setbottomText("个人中心");
        users.hideBadge();
    }

    /**
     * Resets all three items to the unselected state and then selects only the clicked one, so
     * exactly one item is highlighted.
     */
    private void switchStatus(BottomItem select) {
        news.switchViewStatus(false, ColorRgbUtil.getBaseColor(), ColorRgbUtil.getGray());
        users.switchViewStatus(false, ColorRgbUtil.getBaseColor(), ColorRgbUtil.getGray());
        oa.switchViewStatus(false, ColorRgbUtil.getBaseColor(), ColorRgbUtil.getGray());
        select.switchViewStatus(true, ColorRgbUtil.getBaseColor(), ColorRgbUtil.getGray());
    }

    @OnClick(R.id.main_bottom_new)
    void setSchool(BottomItem select) {
        showFragment(0);
        switchStatus(select);
        // The listener is told false whenever the OA tab is left for news or user, and true when
        // the OA tab is chosen.
        if (oado != null) {
            oado.item(false);
        }
    }

    @OnClick(R.id.main_bottom_user)
    void setUser(final BottomItem select) {
        // Without a logged-in user the tab does not change; the login screen opens instead.
        if (Variables.user == null) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return;
        }
        showFragment(2);
        switchStatus(select);
        if (oado != null)
            oado.item(false);
        // The transaction committed by showFragment(2) is asynchronous, so initView runs 300 ms
        // later, once the fragment has had time to attach; fragment2 is non-null here because
        // showFragment(2) created it.
        select.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment2.initView();
            }
        }, 300);

    }

    @OnClick(R.id.main_bottom_oa)
    void setOa(BottomItem select) {
        showFragment(1);
        switchStatus(select);
        if (oado != null)
            oado.item(true);
    }

    /**
     * Callback registered from outside through setOado; the tab handlers call item with true only
     * for the OA tab.
     */
    public interface Oado {
        void item(boolean flag);
    }

    public Oado oado;

    public void setOado(Oado oado) {
        this.oado = oado;
    }

    /**
     * PermissionGen calls this after the permission request with code 1003 is granted, and
     * showCamere if it is refused.
     */
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        Logger.e("takePhoto");
        Intent intent = new Intent(mActivity, CaptureActivity.class);
        // The request code 1202 is what onActivityResult checks to recognise the scan result.
        startActivityForResult(intent, 1202);
    }

    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen dispatches to the methods annotated with the matching request code; super
        // hands the results of a fragment's own requests to that fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1202) {
            Logger.e("result");
            // The scanned text, read from the "result" extra, is opened in WebActivity as a URI
            // with an empty title.
            String result = data.getExtras().getString("result");
            Intent intent = new Intent(mActivity, WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("uri_tag", result);
            bundle.putString("title_tag", "");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 获取当前学期
     */
    public void getTerm() {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        body.termGetCurrentReq = new TermGetCurrentReq();
        reqEnv.body = body;
        // The request carries an empty TermGetCurrentReq; this activity is the callback, so the
        // answer arrives in onResponse or onFailure.
        RetrofitGenerator.getWeatherInterfaceApi().get_current_term(reqEnv)
                .enqueue(this);
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // The status 500 message is shown even when the activity is no longer on top; the
        // isActivity check comes after it.
        if (response.code() == 500) {
            toastShow("数据出差了");
        }
        // Results that arrive after the user has left this screen are ignored, so no dialogs or
        // preferences are touched from a hidden activity.
        if (!isActivity())
            return;
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        if (resEnv != null) {
            ResBody body = resEnv.body;
            // A body without termGetCurrentRes is ignored without any message.
            if (body.termGetCurrentRes != null) {
                String result = body.termGetCurrentRes.result;
                Logger.e(result);
                // On success the term id and name are saved in UserPreferences; otherwise the
                // server's error code is shown with a notice that some features will not work.
                if (StringJudge.isSuccess(gson, result)) {
                    BaseAgainRes get = gson.fromJson(result, BaseAgainRes.class);
                    UserPreferences.getInstance().saveTermId(get.getTerm().getId());
                    UserPreferences.getInstance().saveTermName(get.getTerm().getName());
                } else {
                    toastShow(JsonParser.getErrorCode(result) + "\n提示：部分功能将无法使用请稍后再试！");
                }
            }
        } else {
            Logger.e("evn:null");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity())
            return;
        Logger.e("onFailure  " + call.request().headers().toString());
        toast(R.string.fail_do_not);
        dismissProgressDialog();
    }

    @Override
    public boolean isActivity() {
        // Compares the top activity against this class's simple name, which is what TAG holds.
        return AppLess.isTopActivy(TAG);
    }
}
