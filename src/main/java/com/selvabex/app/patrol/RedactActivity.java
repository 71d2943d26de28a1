/*
 * Lets a patrolling user edit one teacher's patrol record for a class and time slot, then submit
 * it. getData reads the record context from the intent, fills the static labels and asks the
 * server for the saved detail, which may replace the saved images and remark. New photos from the
 * camera or album go into multi. Saved server images sit in multi_del and are deleted one at a
 * time after confirmation, with index_del_pic shared between the tap, the request and the reply.
 * The toolbar's done item submits state, remark and a zipped Base64 copy of the new photos, and a
 * successful reply hands the list index, teacher id and state back to the caller.
 */
package com.selvabex.app.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.MultPicShowActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.bean.ClassGrade;
import com.selvabex.app.bean.DateBean;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResBody;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.patrol.PatrolDelPicReq;
import com.selvabex.app.net.patrol.PatrolDetailReq;
import com.selvabex.app.patrol.bean.PatrolDetail;
import com.selvabex.app.patrol.bean.PatrolRes;
import com.selvabex.app.patrol.bean.Schedule;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dialog.CPWListView;
import com.selvabex.dialog.ConfirmAlbumWindow;
import com.selvabex.dialog.ConfirmContentWindow;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.ColorRgbUtil;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.final_tag.FileCamera;
import com.selvabex.final_tag.HtmlTools;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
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
import com.selvabex.view.multi.MultiPictureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the Retrofit callback for both the detail fetch and the image delete. Those replies
 * are told apart by which response field is set. Submission goes through the WcfTask path, so its
 * replies arrive in onSuccess and onError instead.
 */
public class RedactActivity extends WcfActivity implements Callback<ResEnv> {
    @Bind(R.id.patrol_redact_multi)
    MultiPictureView multi;
    @Bind(R.id.redact_del_multi)
    MultiPictureView multi_del;
    @Bind(R.id.patrol_detail_one)
    TextView one;
    @Bind(R.id.patrol_detail_two)
    TextView two;
    @Bind(R.id.patrol_detail_three)
    TextView three;
    @Bind(R.id.patrol_detail_four)
    TextView four;
    @Bind(R.id.patrol_choose_type)
    TextView choose_type;
    @Bind(R.id.redact_del_image_layout)
    RelativeLayout del_layout;
    @Bind(R.id.redact_content_edit)
    EditText edit_content;

    private ConfirmAlbumWindow album_select;
    private ConfirmContentWindow confirmContentWindow;
    private CPWListView cpwListView;
    /**
     * Picker labels in display order, so the index the picker reports maps straight to a label.
     * They are added in onCreate after the listener is installed, which works because the listener
     * reads the list only when tapped.
     */
    private List<String> names = new ArrayList<>();

    /**
     * The teacher record being edited. Its teacher id picks the matching detail record, is sent on
     * submit, and is returned to the caller.
     */
    private PatrolDetail tea;
    private ClassGrade bean;
    private Schedule schedule;
    private String grade_name;
    private DateBean dateBean;
    /**
     * Position of the row in the caller's list, echoed back in the result intent so the caller can
     * update that row.
     */
    private int adapter_index;

    /**
     * Index in multi_del picked for deletion. The delete callback writes it, delPic reads it when
     * the user confirms, and onResponse reads it again to remove the same tile once the server
     * agrees.
     */
    private int index_del_pic;

    /**
     * Receives the params array built in setRoom and fills its two trailing empty slots: slot 9
     * gets the zip entry names and slot 10 the Base64 zip of every path currently in multi.
     */
    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] params) {
            List<Photo> photos = new ArrayList<>();
            int index = 0;
            for (String path : multi.getList()) {
                Photo photo = new Photo();
                // The counter is pre-incremented, so two photos handled in the same millisecond
                // still get distinct names, such as T1.jpg and T2.jpg for time T. An empty list
                // yields no photos.
                String name = String.valueOf(System.currentTimeMillis()) + String.valueOf(++index);
                photo.setFileName(name + ".jpg");
                photo.setPath(path);
                photos.add(photo);
            }
            params[9] = Base64Utils.getZipTitleNotice(photos);
            params[10] = Base64Utils.filesToZipBase64Notice(photos);
            return params;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getData comes after setContentView because initView writes into the screen's views. It
        // also runs before the dialogs are built; this is fine because neither initView nor
        // getDetail touches them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_redact);
        initSQToolbar();
        getData();
        initCPWLDialog();
        initTypeDialog();
        initContentDialog();
        // This order fixes the picker indices: 0 is 异常, 1 is 正常 and 2 is 优异. The picker listener
        // turns a tapped index back into this text.
        names.add("异常");
        names.add("正常");
        names.add("优异");
        cpwListView.setDatas(names);
        initAbsListView();

    }

    /**
     * 静态显示数据
     */
    private void initView() {
        // Relies on getData having assigned tea, bean, schedule, dateBean and grade_name. The
        // logged-in user's name fills the patrolling-teacher label.
        one.setText(HtmlTools.getHtmlString("巡查老师:", Variables.user.getName()));
        three.setText(HtmlTools.getHtmlString("任课老师:", tea.getTeachername()));
        // The %1$s%2$s pattern puts the grade name directly before the class name with no space.
        // The time label below joins the date name and schedule name with one space.
        two.setText(HtmlTools.getHtmlString("巡查班级:",
                StringUtils.getTextJoint("%1$s%2$s", grade_name, bean.getClassname())));
        four.setText(HtmlTools.getHtmlString("巡查时间:",
                StringUtils.getTextJoint("%1$s %2$s", dateBean.getName(), schedule.getName())));
        // Hides the saved-images block when bean carries no patrol images, otherwise shows them.
        // The detail reply in onResponse can later replace this list.
        if (StringJudge.isEmpty(bean.getPatrol_image())){
            del_layout.setVisibility(View.GONE);
        }else {
            del_layout.setVisibility(View.VISIBLE);
            multi_del.setList(bean.getPatrol_image());
        }
        // For 已巡查 the picker shows the saved state in its colour plus any saved remark. For 未巡查 it
        // shows the please-choose prompt, which the toolbar handler checks to block submission.
        // Any other state leaves the picker text as the layout set it.
        switch (bean.getPatrol_state()){
            case "已巡查":
                choose_type.setText(tea.getState());
                if (!StringJudge.isEmpty(tea.getContent())){
                    edit_content.setText(tea.getContent());
                }
                // These colours match the ones the picker listener applies, so a saved state looks
                // the same as a freshly chosen one. An unrecognised state keeps the current
                // colour.
                switch (tea.getState()){
                    case "异常":
                        choose_type.setTextColor(ColorRgbUtil.getTeaOne());
                        break;
                    case "正常":
                        choose_type.setTextColor(ColorRgbUtil.getAppBaseColor());
                        break;
                    case "优异":
                        choose_type.setTextColor(ColorRgbUtil.getMaroon());
                        break;
                }
                break;
            case "未巡查":
                choose_type.setText(R.string.please_choose);
                break;
        }
    }

    private void initSQToolbar() {
        toolbar.setTitle("巡查编辑");
        // Menu item id 1, labelled 完成, is the submit action handled just below.
        toolbar.addMenuText(1, "完成");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menu_id) {
                closeKeyWord();
                // Submission is refused while the picker still shows the please-choose text,
                // meaning no status was picked for an unpatrolled record.
                if (choose_type.getText().toString().equals(getString(R.string.please_choose))){
                    toastShow("请选择巡查状态");
                    return;
                }
                setRoom(bean);
            }
        });
    }

    private void getData(){
        Intent intent = getIntent();
        // The keys must match the starting screen. tea, bean, schedule and dateBean arrive as
        // Parcelables, grade_name as a string, and the list position defaults to 0 when absent.
        tea = intent.getParcelableExtra("type_tag");
        bean = intent.getParcelableExtra("object_tag");
        schedule = intent.getParcelableExtra("id_tag");
        dateBean = intent.getParcelableExtra("title_tag");
        grade_name = intent.getStringExtra("name_tag");
        adapter_index = intent.getIntExtra("index",0); // 列表索引
        // Labels are shown from intent data at once. getDetail then refreshes the images and
        // remark from the server.
        initView();
        getDetail(bean);
    }

    /** 巡查选择框 **/
    @OnClick(R.id.patrol_choose_type)
    void setChoose(){
        cpwListView.showAtCenter();
    }

    private void initCPWLDialog(){
        cpwListView = new CPWListView(mActivity);
        // Writes the chosen label and its colour into choose_type. That text is what setRoom sends
        // as the state and what onSuccess returns to the caller.
        cpwListView.setOnPopClickListenner(new CPWListView.OnPopClickListenner() {
            @Override
            public void onClick(int index) {
                choose_type.setText(names.get(index));
                switch (names.get(index)){
                    case "异常":
                        choose_type.setTextColor(ColorRgbUtil.getTeaOne());
                        break;
                    case "正常":
                        choose_type.setTextColor(ColorRgbUtil.getAppBaseColor());
                        break;
                    case "优异":
                        choose_type.setTextColor(ColorRgbUtil.getMaroon());
                        break;
                }
                cpwListView.dismiss();
            }
        });
    }

    private void initContentDialog(){
        confirmContentWindow = new ConfirmContentWindow(mActivity);
        confirmContentWindow.setTitle_s("删除提示", "是否确定删除此图片",mActivity.getString(R.string.ok));
        // Only the OK button acts. It sends delPic the index stored when the delete icon was
        // tapped, along with bean's patrol id.
        confirmContentWindow.setOnPopClickListenner(new ConfirmContentWindow.OnPopClickListenner() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.pop_dialog_ok:
                        delPic(index_del_pic,bean.getPatrol_id());
                        break;
                }
            }
        });
    }

    private void initTypeDialog(){
        album_select = new ConfirmAlbumWindow(mActivity);
        album_select.setOne_select(getResources().getString(R.string.take_photo));
        album_select.setTwo_select(getResources().getString(R.string.album));
        album_select.setName(getResources().getString(R.string.upload_type));
        // Each option asks through PermissionTools for the camera or storage permission. Grant or
        // denial then reaches the annotated methods below via onRequestPermissionsResult.
        album_select.setOnPopClickListenner(new ConfirmAlbumWindow.OnPopClickListenner() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.popu_select_one:
                        PermissionTools.tryCameraPerm(mActivity);
                        break;
                    case R.id.popu_select_two:
                        PermissionTools.tryWRPerm(mActivity);
                        break;
                }
            }
        });
    }

    private void initAbsListView(){
        multi.setClickable(false);
        // multi holds new local photos. Its add button opens the source chooser, and its delete
        // removes the tile at once.
        multi.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(@NotNull View view) {
                // 模式选择框
                album_select.showAtBottom();
            }
        });
        multi.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View view, int index) {
                multi.removeItem(index,true);
            }
        });
        multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View view, int index, @NotNull ArrayList<String> uri_list) {
                Intent intent = new Intent(mActivity, MultPicShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("album_singe_uri", uri_list);
                bundle.putInt("index", index);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        multi_del.setClickable(false);
        // multi_del holds images already on the server. Delete only opens a confirmation, and the
        // tile goes away after a true server reply in onResponse.
        multi_del.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View view, int index) {
                Logger.e(multi.getList().size()+"");
                // Stored here because the confirm dialog's callback receives no index of its own.
                index_del_pic = index;
                confirmContentWindow.showAtCenter();
            }
        });
        // Tapping a tile in either grid opens the full-screen viewer at that position, with the
        // grid's whole URI list.
        multi_del.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View view, int index, @NotNull ArrayList<String> uri_list) {
                Intent intent = new Intent(mActivity, MultPicShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("album_singe_uri", uri_list);
                bundle.putInt("index", index);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Logger.e("onSuccess: " + result);
        // Results that arrive after this screen has finished are dropped.
        if (!isActivity()){
            return false;
        }
        dismissProgressDialog(); // 取消网络连接框
        if (task.getName().equals("patrol_set_state")){
            PatrolRes res = gson.fromJson(result,PatrolRes.class);
            // On a true result, the caller gets the list index, teacher id and chosen state with
            // RESULT_OK, and the screen closes. Otherwise the server's error code is shown and the
            // input stays for a retry.
            if (res.getResult().equals("true")){
                toast(R.string.success_do);
                Intent intent = new Intent();
                intent.putExtra("index",adapter_index);
                intent.putExtra("id",tea.getTeacherid());
                intent.putExtra("state",choose_type.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
            }else {
                toast(res.getError_code());
            }
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        if (!isActivity()){
            return;
        }
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode){
                    case 1003:
                        addMult(FileCamera.photo_camera);
                        break;
                    case 1004:
                        ArrayList<Photo> photos = data.getParcelableArrayListExtra("album_tag");
                        if (photos == null){
                            return;
                        }
                        if (photos.size() == 0){
                            return;
                        }
                        setMultList(photos);
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 多选图片添加 **/
    public void addMult(String path){
        if (path == null){
            return;
        }
        multi.addItem(path);
    }

    public void setMultList(List<Photo> photos){
        // Null entries in the album result are skipped. The others are appended in list order
        // after any photos already shown.
        for (Photo photo : photos){
            if (photo == null){
                continue;
            }
            addMult(photo.getPath());
        }
    }

    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        Intent intent = new FileCamera(mActivity).takeCamera();
        startActivityForResult(intent, 1003);
    }

    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        Intent intent = new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putBoolean("single", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1004);
    }

    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

    /**
     * @param requestCode  权限号
     * @param permissions  申请的权限名
     * @param grantResults 是否给予权限（-1 代表 false 0代表 true）
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Delegates to PermissionGen, which calls the method annotated with the matching request
        // code and outcome.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Builds the 11-slot parameter array for patrol_set_state, covering a single teacher: each
     * list holds one entry serialised by getParamsXml. The parameter bean hides the field; the
     * toolbar passes the field itself.
     */
    private void setRoom(ClassGrade bean){
        ArrayList<String> teacher_ids = new ArrayList<>();
        ArrayList<String> states = new ArrayList<>();
        ArrayList<String> contents = new ArrayList<>();

        // The remark is trimmed, so "  ok " is sent as "ok" and a blank box as an empty string.
        String s = edit_content.getText().toString().trim();
        contents.add(s.equals("")?"":s);
        // 巡查状态
        states.add(choose_type.getText().toString());
        // 老师id
        teacher_ids.add(tea.getTeacherid());
        // The slot order must match what the patrol_set_state task expects. extraRunnable writes
        // by position into the two empty slots at 9 and 10, so inserting a slot earlier would
        // misplace the photo data.
        Object[] params = {Variables.user.getSession_key(),
                dateBean.getValue(),
                schedule.getId(),
                bean.getClassid(),
                bean.getType(),
                "tea",
                StringUtils.getParamsXml(teacher_ids),
                StringUtils.getParamsXml(contents),
                StringUtils.getParamsXml(states),
                "",  // image_name
                ""};  // image_content
        // The task is wrapped so extraRunnable can add the photo data. The reply comes back
        // through onSuccess or onError under the name patrol_set_state.
        ParamsTask task = new ParamsTask(params, "patrol_set_state", "patrol_set_state");
        ExtraRunTask extraRunTask = new ExtraRunTask(task);
        extraRunTask.setExtraRunnable(extraRunnable);
        showProgressDialog("");
        execute(extraRunTask);
    }

    /**
     * @param bean  班级等级详细信息
     * **/
    private void getDetail(ClassGrade bean){
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        PatrolDetailReq req = new PatrolDetailReq();
        req.setDate(dateBean.getValue());
        req.setClassid(ConvertObjtect.getInstance().getInt(bean.getClassid()));
        req.setOfficetype(bean.getType());
        req.setType("tea");
        req.setTimeid(ConvertObjtect.getInstance().getInt(schedule.getId()));
        body.patrolDetailReq = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().patrol_detail(env).enqueue(this);
        showProgressDialog("");
        Logger.e(env.toString());
    }

    private void delPic(int index, String id){
        ReqEnv env = new ReqEnv();
        ReqBody body = new ReqBody();
        PatrolDelPicReq req = new PatrolDelPicReq();
        req.setId(id);
        // The image entry is read from multi_del when the request is sent, so index must still be
        // in range. multi_del itself is changed only after a true reply.
        req.setImage(multi_del.getList().get(index));
        body.patrolDelPicReq = req;
        env.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().patrol_del_image(env).enqueue(this);
        showProgressDialog("");
    }


    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if (response.code() == 500){
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }
        if (!isActivity()){
            return;
        }
        dismissProgressDialog();
        ResEnv env = response.body();
        if (env != null){
            ResBody res = env.body;
            if (res.patrolDelPicRes != null){
                String result = res.patrolDelPicRes.result;
                Logger.e(call.request().headers().toString()+result);
                PatrolRes patrolRes = gson.fromJson(result,PatrolRes.class);
                if (patrolRes.getResult().equals("true")){
                    // Removes the tile at the index stored when it was tapped, and hides the
                    // section once no saved images remain.
                    multi_del.removeItem(index_del_pic,true);
                    if (StringJudge.isEmpty(multi_del.getList())){
                        del_layout.setVisibility(View.GONE);
                    }

                }else {
                    toast(patrolRes.getError_code());
                }
            }
            if (res.patrolDetailRes != null){
                String result = res.patrolDetailRes.result;
                Logger.e(call.request().headers().toString()+result);
                PatrolRes patrolRes = gson.fromJson(result,PatrolRes.class);
                if (patrolRes.getResult().equals("true")){
                    // Server images replace those taken from the intent, or the section is hidden
                    // when none came back.
                    if (StringJudge.isEmpty(patrolRes.getImages())){
                        del_layout.setVisibility(View.GONE);
                    }else {
                        del_layout.setVisibility(View.VISIBLE);
                        multi_del.setList(patrolRes.getImages());
                    }
                    // With several records, only the one whose teacher id matches tea updates the
                    // fields. A single record is used without that check; none changes nothing.
                    if (patrolRes.getRecord().size() > 1){
                        for (PatrolDetail bean : patrolRes.getRecord()){
                            // Every record whose teacher id matches is applied in turn, so if
                            // several match, the last one's patrolling user and non-empty remark
                            // are what remain shown.
                            if (tea.getTeacherid().equals(bean.getTeacherid())){
                                one.setText(HtmlTools.getHtmlString("巡查老师:",bean.getPatrol_user()));
                                if (!StringJudge.isEmpty(bean.getContent())){
                                    edit_content.setText(bean.getContent());
                                }
                            }
                        }
                    }else if (patrolRes.getRecord().size() == 1){
                        PatrolDetail bean = patrolRes.getRecord().get(0);
                        one.setText(HtmlTools.getHtmlString("巡查老师:",bean.getPatrol_user()));
                        if (!StringJudge.isEmpty(bean.getContent())){
                            edit_content.setText(bean.getContent());
                        }
                    }

                }
            }
        }else {
            Logger.e("zxx", "evn: 22");
        }
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable throwable) {
        if (!isActivity()){
            return;
        }
        dismissProgressDialog();
        Logger.e(call.request().headers().toString());
        toast(getString(R.string.fail_do_not));
    }
}
