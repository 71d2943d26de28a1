/*
 * Shows and edits one class's patrol record for a chosen date. The class, the date, the place name
 * and a list index arrive in the launching intent. Saved images appear in multi_del, new images
 * from the camera or album are added to multi, and per-teacher states are listed in the adapter.
 * The detail-load call and the image-delete call both report to this activity's onResponse, which
 * tells them apart by which response field is filled. The toolbar's done item sends the rows and
 * the new images as a patrol_set_state task, and on success returns the index with RESULT_OK.
 */
package com.selvabex.app.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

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
import com.selvabex.app.patrol.adapter.PatrolTeasAdapter;
import com.selvabex.app.patrol.bean.PatrolDetail;
import com.selvabex.app.patrol.bean.PatrolRes;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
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
import com.selvabex.recycerview.FullyLinearLayoutManager;
import com.selvabex.recycerview.RecycleViewDivider;
import com.selvabex.view.SQToolBar;
import com.selvabex.view.multi.MultiPictureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 巡查详情
 */
public class PatrolDetailActivity extends WcfActivity implements retrofit2.Callback<ResEnv>{
    @Bind(R.id.patrol_detail_one) TextView one;
    @Bind(R.id.patrol_detail_two) TextView two;
    @Bind(R.id.patrol_detail_three) TextView three;
    @Bind(R.id.patrol_detail_four) TextView four;

    @Bind(R.id.patrol_redact_multi) MultiPictureView multi;
    @Bind(R.id.redact_del_multi) MultiPictureView multi_del;

    @Bind(R.id.redact_del_image_layout) RelativeLayout del_layout;

    private PatrolTeasAdapter adapter;
    private RecyclerView recyclerView;

    private ConfirmContentWindow confirmContentWindow;
    private ConfirmAlbumWindow album_select;

    private ClassGrade bean;
    private DateBean dateBean;
    private String grade_name;
    /**
     * index_del_pic is the position of the saved image awaiting deletion: it is written by the
     * multi_del delete callback and read again when the delete reply succeeds. adapter_index comes
     * from the intent and is sent back unchanged in the save result.
     */
    private int index_del_pic,adapter_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_detail);

        // initRecycler runs first because getData fills the adapter. getData runs before initView
        // because initView reads bean, dateBean and grade_name, which getData assigns; getData
        // also builds the toolbar.
        initRecycler();
        getData();
        initView();
        initTypeDialog();
        initContentDialog();
        initAbsListView();
    }

    /**
     * Confirming deletes the image at the remembered index from the record identified by bean's
     * patrol id.
     */
    private void initContentDialog() {
        confirmContentWindow = new ConfirmContentWindow(mActivity);
        confirmContentWindow.setTitle_s("删除提示", "是否确定删除此图片",
                mActivity.getString(R.string.ok));
        confirmContentWindow.setOnPopClickListenner(new ConfirmContentWindow.OnPopClickListenner() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pop_dialog_ok:
                        delPic(index_del_pic, bean.getPatrol_id());
                        break;
                }
            }
        });
    }

    /**
     * bean must be present in the intent, since its getters are called at once. Saved images are
     * shown right away only when the state is not "未巡查" and the image list is non-empty. The
     * teacher list from the intent is shown until the getDetail reply replaces both the images and
     * the rows.
     */
    private void getData() {
        Intent intent = getIntent();
        bean = intent.getParcelableExtra("object_tag");
        dateBean = intent.getParcelableExtra("title_tag");
        grade_name = intent.getStringExtra("name_tag");
        adapter_index = intent.getIntExtra("index",0);

        initSQToolbar(bean.getClassname());

        if(bean.getPatrol_state().equals("未巡查")){
            del_layout.setVisibility(View.GONE);
        }else {
            List<String> images = bean.getPatrol_image();

            if(StringJudge.isEmpty(images)){
                del_layout.setVisibility(View.GONE);
            }else {
                del_layout.setVisibility(View.VISIBLE);
                multi_del.setList(images);
            }
        }

        adapter.setDataList(bean.getTeacherlist());
        adapter.setLoadState(2);

        getDetail(bean);
    }

    /**
     * The single menu item saves the whole screen through setRoom, using the current adapter rows.
     */
    private void initSQToolbar(String grade_class) {
        toolbar.setTitle(grade_class);
        toolbar.addMenuText(1, "完成");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int item) {
                closeKeyWord();
                setRoom(bean);
            }
        });
    }

    public void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.redact_tea_list);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL,
                1, ColorRgbUtil.getGrayText()));

        adapter = new PatrolTeasAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The place line joins grade name and class name as "%1$s(%2$s)", so "Grade 1" and "Room A"
     * give "Grade 1(Room A)". The teacher line starts as the logged-in user and is replaced when
     * the detail reply carries records.
     */
    private void initView(){
        one.setText(HtmlTools.getHtmlString("巡查老师:",Variables.user.getName()));
        three.setText(HtmlTools.getHtmlString("巡查类型:","办公巡查"));

        two.setText(HtmlTools.getHtmlString("巡查地点:",
                StringUtils.getTextJoint("%1$s(%2$s)",grade_name,bean.getClassname())));
        four.setText(HtmlTools.getHtmlString("巡查时间:",dateBean.getName()));
    }

    /**
     * Both choices only start a permission request. The camera or the album is opened later by
     * takePhoto or photoAlbum, once the permission result for request 1003 or 1004 arrives.
     */
    private void initTypeDialog() {
        album_select = new ConfirmAlbumWindow(mActivity);
        album_select.setOne_select(getResources().getString(R.string.take_photo));
        album_select.setTwo_select(getResources().getString(R.string.album));
        album_select.setName(getResources().getString(R.string.upload_type));
        album_select.setOnPopClickListenner(new ConfirmAlbumWindow.OnPopClickListenner() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.popu_select_one:
                        PermissionTools.tryCameraPerm(PatrolDetailActivity.this.mActivity);
                        break;
                    case R.id.popu_select_two:
                        PermissionTools.tryWRPerm(PatrolDetailActivity.this.mActivity);
                        break;
                }
            }
        });
    }

    /**
     * multi holds newly added local images and removes an item as soon as it is deleted. multi_del
     * holds saved images: a delete there only records the index and asks for confirmation, because
     * removing a saved image needs a server call. Tapping an image in either grid opens
     * MultPicShowActivity at that position.
     */
    private void initAbsListView() {
        multi.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(@NotNull View v) {
                album_select.showAtBottom();
            }
        });
        multi.setClickable(false);
        multi.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View view, int index) {
                multi.removeItem(index, true);
            }
        });

        multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View v, int itemIndex, @NotNull ArrayList<String> list) {
                Intent intent = new Intent(mActivity, MultPicShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("album_singe_uri", list);
                bundle.putInt("index", itemIndex);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        multi_del.setClickable(false);

        multi_del.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View view, int index) {
                index_del_pic = index;
                confirmContentWindow.showAtCenter();
            }
        });
        multi_del.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View v, int itemIndex, @NotNull ArrayList<String> list) {
                Intent intent = new Intent(mActivity, MultPicShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("album_singe_uri", list);
                bundle.putInt("index", itemIndex);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Request 1003 is the camera result; the photo path is taken from FileCamera.photo_camera, not
     * from data. For request 1004 (album), a null or empty list returns before the super call and
     * adds nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    addMult(FileCamera.photo_camera);
                    break;
                case 1004:
                    ArrayList<Photo> list = data.getParcelableArrayListExtra("album_tag");
                    if (list == null) {
                        return;
                    }
                    if (list.size() == 0) {
                        return;
                    }
                    setMultList(list);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null path is ignored, so a camera result without a stored path leaves the grid unchanged.
     */
    public void addMult(String uri) {
        if (uri == null)
            return;
        multi.addItem(uri);
    }

    /**
     * Null entries are skipped, and every other photo path is appended to multi in list order.
     */
    public void setMultList(List<Photo> uris) {
        for (Photo s : uris) {
            if (s == null)
                continue;
            addMult(s.getPath());
        }
    }

    /**
     * Called by the permission library when request 1003 is granted. The same code is used for
     * startActivityForResult, so onActivityResult can match the camera result.
     */
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        FileCamera camera = new FileCamera(mActivity);
        Intent intent = camera.takeCamera();
        startActivityForResult(intent, 1003);
    }

    /**
     * Opens the album in multi-select mode starting at index 0; the chosen photos come back under
     * request 1004.
     */
    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        Intent intent = new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putBoolean("single", false);// 单选为true,多选为false
        intent.putExtras(bundle);
        startActivityForResult(intent, 1004);
    }

    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_camere, Toast.LENGTH_SHORT)
                .show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getApplicationContext(), R.string.permission_fail_album, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions,
                grantResults);
    }

    /**
     * Builds the request from the chosen date value, the class id converted to int, the office
     * type, the fixed type "room" and time id 0. The reply is handled by the patrolDetailRes
     * branch of onResponse, which also closes the progress dialog.
     */
    private void getDetail(ClassGrade bean) {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();

        PatrolDetailReq patrolDetailReq = new PatrolDetailReq();
        patrolDetailReq.setDate(dateBean.getValue());
        patrolDetailReq.setClassid(ConvertObjtect.getInstance().getInt(bean.getClassid()));
        patrolDetailReq.setOfficetype(bean.getType());
        patrolDetailReq.setType("room");
        patrolDetailReq.setTimeid(0);

        body.patrolDetailReq = patrolDetailReq;
        reqEnv.body = body;

        RetrofitGenerator.getWeatherInterfaceApi().patrol_detail(reqEnv).enqueue(this);
        showProgressDialog("");
        Logger.e(reqEnv.toString());
    }

    /**
     * Sends the record id and the path of the image at that index in multi_del. The image stays in
     * the grid until a "true" reply; onResponse then removes it using index_del_pic.
     */
    private void delPic(int index, String id){
        index_del_pic = index;

        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();

        PatrolDelPicReq patrolDelPicReq = new PatrolDelPicReq();
        patrolDelPicReq.setId(id);
        patrolDelPicReq.setImage(multi_del.getList().get(index));

        body.patrolDelPicReq = patrolDelPicReq;
        reqEnv.body = body;

        RetrofitGenerator.getWeatherInterfaceApi().patrol_del_image(reqEnv).enqueue(this);
        showProgressDialog("");
    }

    /**
     * A 500 status logs the error body and shows a toast, and handling then continues. When the
     * screen is no longer active, the method returns before touching any views. Each branch parses
     * its result string into PatrolRes and acts only when the result equals "true"; otherwise it
     * shows the error code.
     */
    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        if(response.code() == 500){
            try {
                Logger.e(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            toastShow("数据出差了");
        }

        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        ResEnv env = response.body();
        if (env != null) {
            ResBody body = env.body;

            if (body.patrolDelPicRes != null) {
                String result = body.patrolDelPicRes.result;
                Logger.e(call.request().headers().toString() + result);

                PatrolRes patrolRes = gson.fromJson(result, PatrolRes.class);

                // On success the image is removed from the grid, and the saved-image section is
                // hidden once no image remains.
                if (patrolRes.getResult().equals("true")) {
                    multi_del.removeItem(index_del_pic,true);
                    if(StringJudge.isEmpty(multi_del.getList())){
                        del_layout.setVisibility(View.GONE);
                    }

                } else {
                    toast(patrolRes.getError_code());
                }
            }

            if (body.patrolDetailRes != null) {
                String result = body.patrolDetailRes.result;
                Logger.e(call.request().headers().toString() + result);

                PatrolRes patrolRes = gson.fromJson(result, PatrolRes.class);

                // The saved images and the teacher rows are both replaced by the server's copies.
                // An empty image list hides the saved-image section.
                if (patrolRes.getResult().equals("true")) {
                    if(StringJudge.isEmpty(patrolRes.getImages())){
                        del_layout.setVisibility(View.GONE);
                    }else {
                        del_layout.setVisibility(View.VISIBLE);
                        multi_del.setList(patrolRes.getImages());
                    }

                    // The patrol teacher shown is replaced by the user on the first returned
                    // record, when there is one.
                    if (!StringJudge.isEmpty(patrolRes.getRecord()))
                        one.setText(HtmlTools.getHtmlString("巡查老师:", patrolRes.getRecord().get(0).getPatrol_user()));

                    adapter.setDataList(patrolRes.getRecord());
                    adapter.setLoadState(2);
                }
            }
        } else {
            Logger.e("zxx","evn: null");
        }
    }

    /**
     * Does nothing when the screen is gone. Otherwise it closes the progress dialog, logs the
     * request headers and shows a generic failure toast.
     */
    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();

        Logger.e(call.request().headers().toString());
        toast(getString(R.string.fail_do_not));
    }

    /**
     * Given to the ExtraRunTask in setRoom. It fills slots 9 and 10, left empty there, with the
     * zip name list and the base64 zip of every image in multi. Each file is named from the
     * current milliseconds followed by a counter that is incremented first: if the clock reads
     * 5000 for two images, they become "50001.jpg" and "50002.jpg".
     */
    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] params) {
            List<Photo> notice_files = new ArrayList<>();

            int i = 0;
            for (String s : multi.getList()) {
                Photo photo = new Photo();
                i++;
                String title = String.valueOf(System.currentTimeMillis()) + String.valueOf(i);
                photo.setFileName(title + ".jpg");
                photo.setPath(s);
                notice_files.add(photo);
            }
            params[9] = Base64Utils.getZipTitleNotice(notice_files);
            params[10] = Base64Utils.filesToZipBase64Notice(notice_files);

            return params;
        }
    };

    /**
     * Rows whose state is "未巡查" are skipped, so the teacher, score and content lists stay aligned
     * by position. For example, three rows with one unpatrolled give two entries in each list. A
     * null content becomes "" so it still takes its slot.
     */
    private void setRoom(ClassGrade bean) {
        ArrayList<String> teas = new ArrayList<>();
        ArrayList<String> scores = new ArrayList<>();
        ArrayList<String> contents = new ArrayList<>();

        for (PatrolDetail detail : adapter.getDataList()) {
            if (detail.getState().equals("未巡查")) {
                continue;
            }
            String content = detail.getContent();
            if (content == null) {
                content = "";
            }
            contents.add(content);
            scores.add(detail.getState());
            teas.add(detail.getTeacherid());
        }

        //0.session;1.date;2.timeid;3.classid;4.officetype;5.type;6.tnumber;7.content;8.value;9.name;10.value
        Object[] objects = new Object[]{Variables.user.getSession_key(), dateBean.getValue(), "0",
                bean.getClassid(), bean.getType(), "room", StringUtils.getParamsXml(teas),
                StringUtils.getParamsXml(contents), StringUtils.getParamsXml(scores), "", ""
        };
        // The name "patrol_set_state" is the one onSuccess checks to recognise this reply.
        ParamsTask task = new ParamsTask(objects, "patrol_set_state", "patrol_set_state");
        ExtraRunTask extraRunTask = new ExtraRunTask(task);
        extraRunTask.setExtraRunnable(extraRunnable);

        showProgressDialog("");
        execute(extraRunTask);
    }

    /**
     * For the save task, a "true" result returns adapter_index to the caller with RESULT_OK and
     * closes the screen. Any other result shows the error code and keeps the screen open. Replies
     * from other tasks are ignored.
     */
    @Override
    public boolean onSuccess(String result, WcfTask task) {
        if (!isActivity()) {
            return false;
        }
        dismissProgressDialog();
        if (task.getName().equals("patrol_set_state")) {
            PatrolRes patrolRes = gson.fromJson(result, PatrolRes.class);
            if (patrolRes.getResult().equals("true")) {
                toast(R.string.success_do);
                Intent intent = new Intent();
                intent.putExtra("index", adapter_index);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                toast(patrolRes.getError_code());
            }
        }
        return false;
    }

    /**
     * Does nothing when the screen is gone. Otherwise it closes the progress dialog and shows the
     * generic failure message.
     */
    @Override
    public void onError(WcfTask task) {
        if (!isActivity()) {
            return;
        }
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }
}
