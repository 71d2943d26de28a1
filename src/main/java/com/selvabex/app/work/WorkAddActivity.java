/*
 * Edits and sends one homework. Classes, subject and pictures come from child screens and
 * permission callbacks, and their results arrive in onActivityResult, which fills class_id, the
 * subject view and the picture view add_mult. On send, isSend validates the inputs and copies them
 * into fields. send packs them into a ten-slot array for the send_homework call, and extraRunnable
 * swaps the picture slots for zipped Base64 data. onSuccess closes the screen with RESULT_OK once
 * the server reports success.
 */
package com.selvabex.app.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.MultPicShowActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.work.beans.TagType;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dialog.AbstractDialog;
import com.selvabex.dialog.LoadingDialog;
import com.selvabex.dialog.MyDialog;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.final_tag.FileCamera;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.greendao.User;
import com.selvabex.json.JsonParser;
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

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WorkAddActivity extends WcfActivity {

    private static final String TAG = WorkAddActivity.class.getSimpleName();
    private static final String method = "send_homework";
    /**
     * Request code for the class picker; its result is read from Variables.selectedClassList, not
     * from the returned intent.
     */
    private static final int RECEIVER = 2;
    private MultiPictureView add_mult;
    @Bind(R.id.word_add_class)
    TextView selected_num;
    @Bind(R.id.word_title_name)
    TextView subject;
    @Bind(R.id.word_edit_content_et)
    EditText wordcontent;

    private User user;
    private ParamsTask sendTask;
    private MyDialog typeDialog;
    /**
     * Filled by isSend from the paths in add_mult and size-checked there; send puts it into slots
     * 6 and 7 only as placeholders.
     */
    private List<Photo> photoList = new ArrayList<>();
    private String isvoice = "";
    /**
     * Stays null until the class picker returns RESULT_OK, which is what makes isSend reject a
     * send with no class.
     */
    private String class_id;
    private String title;
    private String content;
    private String time;
    private ExtraRunTask wrapTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_add);
        user = Variables.user;
        // A new homework starts with no classes picked.
        Variables.clearClassCache();
        initSQToolbar();
    }

    private void initSQToolbar() {
        toolbar.setTitle("作业编辑");
        toolbar.addMenuText(1, "发送");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View v, int menuId) {
                send();
            }
        });
        // One listener serves the class picker, the add-picture icon and the subject chooser,
        // branching on the clicked view's id.
        setOnClickListener(listener, new int[]{R.id.word_classes_chooes,
                R.id.word_edit_news_add_icon, R.id.work_chooes_subject});
        initAbsListView();
        initDialog();
    }

    // Replaces the picture slots with the zipped Base64 data of the selected pictures before sending
    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] objects) {
            // Builds a fresh Photo list from add_mult's paths at run time instead of using the
            // placeholder list already in slots 6 and 7.
            List<Photo> list=new ArrayList<>();
           for (String st:add_mult.getList()){
                Photo photo=new Photo();
                photo.setPath(st);
                list.add(photo);
            }
            // Slot 6 gets the zipped Base64 data of all pictures and slot 7 the value getZipTitle2
            // derives from the same list; these indices must match the array order built in send.
            objects[6] = Base64Utils.getZipBase64Str(list);
            objects[7] = Base64Utils.getZipTitle2(list);

            if (objects[8] == null) {
                objects[8]="";
                objects[9]="false";
            }
            return objects;
        }
    };

    private void send() {
        if (isSend()) {
            // Slot order is part of the send_homework request: 0 session key, 1 user name, 2
            // classes, 3 title, 4 content, 5 date, 6 and 7 pictures, 8 empty, 9 isvoice.
            final Object[] objects = {user.getSession_key(), user.getName(), class_id, title, content, time,
                   photoList, photoList, "", isvoice};
            sendTask = new ParamsTask(objects, method, "", new LoadingDialog(mActivity));
            // Wrapping sendTask in an ExtraRunTask lets extraRunnable rewrite the array; only the
            // wrapper is passed to execute.
            wrapTask=new ExtraRunTask(sendTask);
            wrapTask.setExtraRunnable(extraRunnable);
            execute(wrapTask);
        }
    }

    /**
     * Besides checking input, this fills title, content, photoList and time, which send() reads
     * right after.
     * Checks run title, then class, then picture size, and the first failure shows a toast and
     * stops.
     */
    private boolean isSend() {
        // The title is the subject name set from the subject chooser, trimmed, so a name made only
        // of spaces counts as empty.
        title = subject.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            toastShow("标题不能为空");
            return false;
        }

        if (TextUtils.isEmpty(class_id)) {
            toastShow("请选择班级");
            return false;
        }
        content = wordcontent.getText().toString().trim();

        // Cleared first so a repeated send after a failed check does not carry the earlier
        // pictures twice.
        photoList.clear();
        for (String st : add_mult.getList()) {
            Photo photo = new Photo();
            photo.setPath(st);
            photoList.add(photo);
        }
        // canUpload judges the whole list at once; a false result blocks the send with a message
        // about memory.
        if (!Base64Utils.canUpload(photoList)) {
            toastShow("内存不足,请减少图片");
            return false;
        }
        time = DateUtils.getDateTime("yyyy/MM/dd");
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled child screens change nothing; every path still reaches super.onActivityResult
        // except the early returns in the album case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RECEIVER:
                    // The picker hands back its choice through the shared
                    // Variables.selectedClassList, which onCreate emptied; for example three
                    // picked classes make the counter show 3.
                    class_id = StringUtils.subClassIdStr(Variables.selectedClassList);
                    selected_num.setText("已选" + Variables.selectedClassList.size() + "个");
                    selected_num.setVisibility(View.VISIBLE);
                    break;
                case 1003:
                    // The path is read from the static FileCamera.photo_camera rather than from
                    // the result intent.
                    String path=FileCamera.photo_camera;
                    addMult(path);
                    break;
                case 1202:
                    // Shows the chosen TagType's name as the subject, which isSend then reads as
                    // the title.
                    TagType tagType = data.getParcelableExtra("object_tag");
                    subject.setText(tagType.getName());
                    subject.setVisibility(View.VISIBLE);
                    break;
                case 1004:
                    ArrayList<Photo> photoTag = data.getParcelableArrayListExtra("album_tag");
                    // A missing or empty album result returns at once, leaving the pictures as
                    // they were.
                    if (photoTag == null)
                        return;
                    if (photoTag.size() == 0)
                        return;
                    setMultList(photoTag);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onSuccess(String result, WcfTask task) {
        Log.e(TAG, result);
        // On failure the screen stays open with its inputs intact and shows the error code taken
        // from the response.
        if (JsonParser.isSuccess(result)) {
            toastShow("发送成功");
            setResult(RESULT_OK);
            finish();
        } else {
            toastShow(JsonParser.getErrorCode(result));
        }
        return false;
    }

    @Override
    public void onError(WcfTask task) {
        toastShow("网络异常,发送作业失败");
    }

    private void initAbsListView() {
        add_mult = (MultiPictureView) findViewById(R.id.work_add_mult);
        add_mult.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(@NotNull View view) {
                Log.e(TAG, "onAddClick: ");
                typeDialog.showAtBottom();
            }
        });
        add_mult.setClickable(false);
        add_mult.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View view, int position) {
                // Removes the picture from add_mult, which is what isSend and extraRunnable read,
                // so the deleted picture is not sent.
                add_mult.removeItem(position, true);
                Log.e(TAG, "onDeleted: " + add_mult.getList().size());
            }
        });
        add_mult.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View view, int position, @NotNull ArrayList<String> list) {
                // Opens a viewer with the full path list and the tapped index, started without a
                // result, so viewing does not change the selection.
                Intent intent=new Intent(mActivity, MultPicShowActivity.class);
                Bundle bundle=new Bundle();
                bundle.putStringArrayList("album_singe_uri",list);
                bundle.putInt("index",position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initDialog() {
        typeDialog = new MyDialog(mActivity, R.layout.dialog_getpic_type_popup, new int[]{R.id.take_photo, R.id.album, R.id.cancel}, new int[]{R.id.take_photo,
                R.id.album, R.id.cancel});
        typeDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        typeDialog.setOnCustomDialogListener(new AbstractDialog.OnCustomDialogListener() {
            @Override
            public void onClick(View v, AbstractDialog dialog) {
                int i = v.getId();
                if (i == R.id.cancel) {
                    dialog.dismiss();
                } else if (i == R.id.take_photo) {
                    // This only asks for permission through PermissionTools; camera and album are
                    // opened by the annotated callbacks below when PermissionGen reports a grant.
                    PermissionTools.tryCameraPerm(mActivity);
                    dialog.dismiss();
                } else if (i == R.id.album) {
                    PermissionTools.tryWRPerm(mActivity);
                    dialog.dismiss();
                }
            }
        });
    }

    public void addMult(String path) {
        if (path == null)
            return;
        // A null path was already dropped above, so only real paths reach add_mult.
        add_mult.addItem(path);
    }

    public void setMultList(List<Photo> list) {
        for (Photo photo:list){
            if (photo == null)
                continue;
            // Null entries in the album list are skipped, as are null paths through addMult.
            addMult(photo.getPath());
        }

    }

    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.word_classes_chooes:
                    Intent intent = new Intent(mActivity, ClassSelectActivity.class);
                    startActivityForResult(intent, RECEIVER);
                    break;
                case R.id.word_edit_news_add_icon:
                    typeDialog.show();
                    break;
                case R.id.work_chooes_subject:
                    Intent intent1 = new Intent(mActivity, ChioceProActivity.class);
                    startActivityForResult(intent1, 1202);
                    break;
                default:
                    break;
            }
        }
    };



    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        Intent intent = new FileCamera(mActivity).takeCamera();
        startActivityForResult(intent, 1003);
    }

    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        Intent intent = new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        // The chosen pictures come back in the album_tag extra to case 1004 of onActivityResult.
        bundle.putInt("index", 0);
        bundle.putBoolean("single", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1004);
    }

    @PermissionFail(requestCode = 1003)
    private void showCamere() {
        // Runs when PermissionGen reports request code 1003 denied; it only shows a message and
        // opens nothing.
        Toast.makeText(getApplicationContext(),
                R.string.permission_fail_camere, Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 1004)
    private void showTip1() {
        Toast.makeText(getApplicationContext(),
                R.string.permission_fail_album, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands every permission result to PermissionGen, which calls the method annotated with
        // the matching request code and outcome.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
