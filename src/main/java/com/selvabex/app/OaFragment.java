/*
 * Builds the OA function screen: two tile grids whose taps are routed by position to feature
 * screens, after checks on login, user type and stored permission flags. When a user is present at
 * view creation, it requests the user's rights and the current term over Retrofit. Both replies
 * arrive in the one onResponse, which tells them apart by which response field is filled and
 * stores the result in UserPreferences. swith reads those stored rights, and when a flag is empty
 * it requests them again instead of opening the screen. The hosting activity must be a
 * MainActivity.
 */
package com.selvabex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvabex.app.apply.ChoiceTermActivity;
import com.selvabex.app.appointment.OrderActivity;
import com.selvabex.app.attennew.AttenNewActivity;
import com.selvabex.app.bean.BaseAgainRes;
import com.selvabex.app.comment.ManageCommentActivity;
import com.selvabex.app.footbook.FootBookMainActivity;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.app.maintainnew.MaintainNewActivity;
import com.selvabex.app.moral.MoralProMainActivity;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.base.AdminReq;
import com.selvabex.app.net.base.TermGetCurrentReq;
import com.selvabex.app.news.ManageNewsActivity;
import com.selvabex.app.notice.NoticeActivity;
import com.selvabex.app.patrol.PatrolClassOneActivity;
import com.selvabex.app.patrol.PatrolMainActivity;
import com.selvabex.app.patrol.PatrolTabActivity;
import com.selvabex.app.school.NewsActivity;
import com.selvabex.app.updata.UploadNewsActivity;
import com.selvabex.app.work.WorkMainActivity;
import com.selvabex.base.Variables;
import com.selvabex.base.fragment.WcfFragment;
import com.selvabex.db.UserAdmin;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.jpush.Logger;
import com.selvabex.json.JsonParser;
import com.selvabex.net.loading.interf.WcfTask;
import com.selvabex.paoxiao.R;
import com.selvabex.paoxiao.main.MainActivity;
import com.selvabex.permission.PermissionTools;
import com.selvabex.view.GridViewForScroll;
import com.selvabex.view.snow.Snow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the Retrofit callback for both requests it sends and as the item listener for both
 * grids, so the listener methods below first work out which source they came from.
 */
public class OaFragment extends WcfFragment implements Callback<ResEnv>, AdapterView.OnItemClickListener {

    /**
     * Assigned by OaFragment$$ViewBinder.bind and set back to null by its unbind.
     */
    @Bind(R.id.gridView1)
    GridViewForScroll gridview1;
    @Bind(R.id.gridView2)
    GridViewForScroll gridview2;
    @Bind(R.id.oa_snow)
    Snow snow;

    /**
     * The index in each list equals the grid position that onItemClick receives. The first list
     * has 15 entries, which matches the offset added for the second grid.
     */
    private List<Function> functionGroup1 = new ArrayList<>();
    private List<Function> functionGroup2 = new ArrayList<>();

    private OaFunctionAdapter adapter1;
    private OaFunctionAdapter adapter2;

    /**
     * One shared Gson instance parses both the rights JSON and the term JSON.
     */
    private Gson gson = new Gson();


    /**
     * Sets the layout, starts the two requests only when Variables.user is set, builds the grids
     * and hooks up the snow toggle. getAdmin reads Variables.user without a null check, so the
     * guard here is required.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.main_oa);

        if (Variables.user != null) {
            getAdmin();
            getTerm();
        }

        initFunctions();

        // The cast throws ClassCastException under any other host activity. The stored reference
        // is what setScan later passes to PermissionTools.
        activity = (MainActivity) getActivity();

        // MainActivity passes the wanted state to item: true shows the snow view, and false
        // removes it from layout with GONE.
        activity.setOado(new MainActivity.Oado() {
            @Override
            public void item(boolean isShow) {
                if (isShow) {
                    snow.setVisibility(View.VISIBLE);
                } else {
                    snow.setVisibility(View.GONE);
                }
            }
        });

    }


    private void initFunctions() {
        //第一组
        functionGroup1.add(new Function(R.mipmap.oa_affiche, "校园公告"));
        functionGroup1.add(new Function(R.mipmap.oa_notice, "通知"));
        functionGroup1.add(new Function(R.mipmap.oa_order, "功能室预约"));
        functionGroup1.add(new Function(R.mipmap.oa_foot, "食谱"));
        functionGroup1.add(new Function(R.mipmap.oa_atten, "请假"));
        functionGroup1.add(new Function(R.mipmap.oa_maintain, "设备维修"));
        functionGroup1.add(new Function(R.drawable.infoning, "延时托管报名"));
        functionGroup1.add(new Function(R.drawable.event_check, "托管教师考勤"));
        functionGroup1.add(new Function(R.drawable.event_admin, "托管行政巡查"));
        functionGroup1.add(new Function(R.mipmap.patrol_tea, "教学巡查"));
        functionGroup1.add(new Function(R.mipmap.patrol_room, "办公巡查"));
        functionGroup1.add(new Function(R.mipmap.patrol_detail, "巡查记录"));
        functionGroup1.add(new Function(R.mipmap.oa_shape, "德育考评"));
        functionGroup1.add(new Function(R.mipmap.oa_work, "作业"));
        // A -1 placeholder with an empty name. The adapter draws it with a transparent
        // background, and swith() has no case 14, so tapping it does nothing. It also keeps this
        // list at 15 entries, the offset used in onItemClick.
        functionGroup1.add(new Function(-1, ""));


        //第二组
        functionGroup2.add(new Function(R.mipmap.oa_upnews, "上传新闻"));
        functionGroup2.add(new Function(R.mipmap.oa_manage_news, "管理新闻"));
        functionGroup2.add(new Function(R.mipmap.oa_comment, "评论管理"));

        // Both adapters get the activity context and the lists above, so tile order on screen
        // follows list order.
        adapter1 = new OaFunctionAdapter(getActivity(), functionGroup1);
        adapter2 = new OaFunctionAdapter(getActivity(), functionGroup2);

        gridview1.setAdapter(adapter1);
        gridview2.setAdapter(adapter2);

        gridview1.setOnItemClickListener(this);
        gridview2.setOnItemClickListener(this);
    }


    /**
     * Grid 1 positions map straight to swith cases 0 to 14. Grid 2 positions are shifted by 15, so
     * its third tile (i = 2) becomes case 17, comment management.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.equals(gridview1)) {
            swith(i);
        } else if (adapterView.equals(gridview2)) {
            swith(i + 15);
        }
    }

    /**
     * Dispatches a combined tile index. Most teacher features follow one order: isLogined, then
     * reject type "stu", then read a stored flag from UserPreferences. An empty flag calls
     * getAdmin and stops, so nothing opens until the rights reply is saved and the tile is tapped
     * again. Index 14 and any unlisted index do nothing.
     */
    private void swith(int i) {
        switch (i) {
            case 0://公告
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
            case 1://通知
                if (isLogined("查看通知消息需先登录")) {
                    if (Variables.user.getUsertype().equals("stu")) {
                        toastShow("请登录教师用户！");
                        break;
                    }
                    // Only emptiness is tested, so any non-empty stored value opens the screen;
                    // cases 2, 4, 5 and 12 test their flags the same way.
                    if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIsnoticeadmin())) {
                        getAdmin();
                        break;
                    }
                    startActivity(new Intent(getActivity(), NoticeActivity.class));
                }
                break;
            case 2://功能室预约
                if (isLogined(getResources().getString(R.string.please_login))) {
                    if (Variables.user.getUsertype().equals("stu")) {
                        toastShow("请登录教师用户！");
                        break;
                    }
                    if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIslogistics())) {
                        getAdmin();
                        break;
                    }
                    startActivity(new Intent(getActivity(), OrderActivity.class));
                }
                break;
            case 3://食谱
                // The recipe screen checks only login; it has no user-type or flag check.
                if (isLogined(getResources().getString(R.string.please_login))) {
                    startActivity(new Intent(getActivity(), FootBookMainActivity.class));
                }
                break;
            case 4://请假
                if (isLogined("登录之后才能进行考勤")) {
                    if (Variables.user.getUsertype().equals("stu")) {
                        toastShow("请登录教师用户！");
                        break;
                    }
                    if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIsqjadmin())) {
                        getAdmin();
                        break;
                    }
                    startActivity(new Intent(getActivity(), AttenNewActivity.class));
                }
                break;
            case 5://设备维修
                if (isLogined("登录之后才能后勤报修")) {
                    if (Variables.user.getUsertype().equals("stu")) {
                        toastShow("请登录教师用户！");
                        break;
                    }
                    if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIshqadmin())) {
                        getAdmin();
                        break;
                    }
                    startActivity(new Intent(getActivity(), MaintainNewActivity.class));
                }
                break;
            // Works the opposite way to the other cases: only "stu" users go on to term choice,
            // and any other type sees the toast.
            case 6://报名托管
                if (isLogined(getResources().getString(R.string.please_login))) {
                    if (Variables.user.getUsertype().equals("stu")) {
                        startActivity(new Intent(getActivity(), ChoiceTermActivity.class));
                        break;
                    }
                    toastShow("请登录学生账号！");
                }
                break;
            case 7://托管老师考勤管理
                if (isLogined(getResources().getString(R.string.please_login))) {
                    // Only the exact type "tea" passes, and no flag is read. Both extras are false
                    // here, while case 8 sends both as true.
                    if (Variables.user.getUsertype().equals("tea")) {
                        Intent intent1 = new Intent(getActivity(), ChoiceClassActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("type_tag", false);
                        bundle.putBoolean("admin", false);
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    } else {
                        toastShow(getString(R.string.please_login_tea_type_user));
                    }
                }
                break;
            case 8://托管行政巡查
                if (isLogined(getResources().getString(R.string.please_login))) {

                    if (Variables.user.getUsertype().equals("tea")) {
                        // Here the flag must equal the string "true". An empty flag refetches the
                        // rights; any other value shows the no-permission toast. Cases 9 and 10
                        // follow the same rule with their own flags.
                        if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIselectiveadmin())) {
                            getAdmin();
                            break;
                        }
                        if (UserPreferences.getInstance().getUserAdmin().getIselectiveadmin().equals("true")) {
                            Intent intent1 = new Intent(getActivity(), ChoiceClassActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("type_tag", true);
                            bundle.putBoolean("admin", true);
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                        } else {
                            toastShow("无此权限");
                        }
                    } else {
                        toastShow(getString(R.string.please_login_tea_type_user));
                    }

                }
                break;
            case 9: //教学巡查
                if (isLogined(getResources().getString(R.string.please_login))) {
                    if (Variables.user.getUsertype().equals("stu")) {
                        toastShow("请登录教师用户！");
                        break;
                    }
                    if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIspatroltea())) {
                        getAdmin();
                        break;
                    }
                    if (UserPreferences.getInstance().getUserAdmin().getIspatroltea().equals("true")) {
                        startActivity(new Intent(getActivity(), PatrolClassOneActivity.class));
                    } else {
                        toastShow("无巡查权限");
                    }
                }
                break;
            case 10: //办公巡查
                if (isLogined(getResources().getString(R.string.please_login))) {
                    if (Variables.user.getUsertype().equals("stu")) {
                        toastShow("请登录教师用户！");
                        break;
                    }
                    if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIspatrolroom())) {
                        getAdmin();
                        break;
                    }
                    if (UserPreferences.getInstance().getUserAdmin().getIspatrolroom().equals("true")) {
                        startActivity(new Intent(getActivity(), PatrolTabActivity.class));
                    } else {
                        toastShow("无巡查权限");
                    }
                }
                break;
            case 11: //巡查记录
                if (isLogined(getResources().getString(R.string.please_login))) {
                    if (Variables.user.getUsertype().equals("stu")) {
                        toastShow("请登录教师用户！");
                        break;
                    }
                    // Patrol records check only the user type; no permission flag is read.
                    startActivity(new Intent(getActivity(), PatrolMainActivity.class));
                }
                break;
            case 12: //德育考评
                if (isLogined(getResources().getString(R.string.please_login))) {
                    if (Variables.user.getUsertype().equals("stu")) {
                        toastShow("请登录教师用户！");
                        break;
                    }
                    if (StringJudge.isEmpty(UserPreferences.getInstance().getUserAdmin().getIspxjjmoral())) {
                        getAdmin();
                        break;
                    }
                    startActivity(new Intent(getActivity(), MoralProMainActivity.class));

                }
                break;
            case 13: //作业
                if (isLogined(getResources().getString(R.string.please_login))) {
                    // Homework checks only login, so every user type can open it.
                    startActivity(new Intent(getActivity(), WorkMainActivity.class));
                }
                break;
            // Cases for grid 2 start at 15 because of the offset in onItemClick. Upload news and
            // manage news only turn away "stu" users.
            case 15://上传新闻

                if (isLogined(getResources().getString(R.string.please_login))) {
                    if (Variables.user.getUsertype().equals("stu")) {
                        toastShow("请登录教师用户！");
                        break;
                    }

                    startActivity(new Intent(getActivity(), UploadNewsActivity.class));
                }

                break;
            case 16://管理新闻
                if (isLogined(getResources().getString(R.string.please_login))) {
                    if (Variables.user.getUsertype().equals("stu")) {
                        toastShow("请登录教师用户！");
                        break;
                    }
                    startActivity(new Intent(getActivity(), ManageNewsActivity.class));
                }
                break;
            // Comment management has no user-type check. Any logged-in user opens it, with isMy
            // set to false.
            case 17://管理评论
                if (isLogined(getResources().getString(R.string.please_login))) {
                    Intent intent = new Intent(getActivity(), ManageCommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMy", false);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Returns true when Variables.user is set. Otherwise it shows the given tip, opens
     * LoginActivity and returns false, so the caller skips its branch. Callers need a true result
     * before they call Variables.user.getUsertype().
     */
    private boolean isLogined(String tips) {
        if (Variables.user == null) {
            toastShow(tips);
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Assigned in onCreateView and read by setScan.
     */
    MainActivity activity;

    /**
     * OaFragment$$ViewBinder wires this to main_scan through a debouncing listener. It hands the
     * hosting MainActivity to PermissionTools.tryCameraPerm.
     */
    @OnClick(R.id.main_scan)
    void setScan() {
        Logger.e("setScan");
        PermissionTools.tryCameraPerm(activity);
    }


    /**
     * An empty result shows a no-permission toast and stores nothing. Otherwise the JSON is parsed
     * into UserAdmin and saved, which matches how onResponse handles the rights reply. Both paths
     * return false.
     */
    @Override
    public boolean onSuccess(String result, WcfTask wcfTask) {
        dismissProgressDialog();
        if (StringJudge.isEmpty(result)) {
            toastShow("当前用户没有权限");
            return false;
        } else {
            toastShow("成功获取权限");
            UserAdmin userAdmin = gson.fromJson(result, UserAdmin.class);
            UserPreferences.getInstance().saveUserAdmin(userAdmin);
        }
        return false;
    }

    @Override
    public void onError(WcfTask wcfTask) {
        // Closes the progress dialog and shows a generic failure toast.
        dismissProgressDialog();
        toastShow("操作失败");
    }

    /**
     * Asks the server for the current user's rights, with this fragment as the callback, so the
     * reply arrives in onResponse. Variables.user must be non-null. Students return before any
     * request is sent, so their flags are never filled; swith turns students away before reading
     * any flag.
     */
    public void getAdmin() {

        if (Variables.user.getUsertype().equals("stu")) {
            return;
        }

        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.get_user_right = new AdminReq();
        env.body = body;

        RetrofitGenerator.getWeatherInterfaceApi().get_user_right(env).
                enqueue(this);
    }


    /**
     * Requests the current term, whose id and name onResponse stores. Unlike getAdmin, it runs for
     * every user type.
     */
    public void getTerm() {

        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        body.termGetCurrentReq = new TermGetCurrentReq();
        env.body = body;

        RetrofitGenerator.getWeatherInterfaceApi().get_current_term(env).
                enqueue(this);
    }

    /**
     * A 500 status logs the error body and shows a toast, then carries on. For a non-2xx response
     * Retrofit's body() is null, so only the "evn:null" log follows.
     */
    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {

        if (response.code() == 500) {
            try {
                Logger.e("zxx", response.errorBody().string());
            } catch (IOException e) {
                Logger.e("zxx", "onResponse: IOException");
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }

        dismissProgressDialog();
        ResEnv env = response.body();

        if (env != null) {

            ResBody body = env.body;

            // Filled when this reply answers get_user_right. The request headers are logged
            // together with the result.
            if (body.get_user_rightResponse != null) {
                String head = call.request().headers().toString();
                String result = body.get_user_rightResponse.get_user_rightResult;
                Logger.e(head + result);
                // An empty rights result returns here, which also skips the term block below.
                if (StringJudge.isEmpty(result)) {
                    toastShow("当前用户没有权限");
                    return;
                }
                toastShow("成功获取权限");
                UserAdmin userAdmin = gson.fromJson(result, UserAdmin.class);
                UserPreferences.getInstance().saveUserAdmin(userAdmin);
            }

            // Filled for a get_current_term reply. When StringJudge.isSuccess accepts the result,
            // the term id and name go to UserPreferences. Otherwise the JsonParser error code is
            // shown with a notice that some features will not work.
            if (body.termGetCurrentRes != null) {

                String result = body.termGetCurrentRes.result;
                Logger.e(call.request().headers().toString() + result);
                if (StringJudge.isSuccess(gson, result)) {
                    BaseAgainRes res = gson.fromJson(result, BaseAgainRes.class);
                    UserPreferences.getInstance().saveTermId(res.getTerm().getId());
                    UserPreferences.getInstance().saveTermName(res.getTerm().getName());
                } else {
                    toastShow(JsonParser.getErrorCode(result) + "\n" + "提示：部分功能将无法使用请稍后再试！");
                }


            }


        } else Logger.e("evn:null");

    }

    /**
     * A transport or conversion failure only logs the request headers and closes the dialog.
     * Unlike onError, it shows no toast.
     */
    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        Logger.e("onFailure  " + call.request().headers().toString());
        dismissProgressDialog();
    }
}
