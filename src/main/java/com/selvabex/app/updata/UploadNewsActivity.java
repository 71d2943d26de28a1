/*
 * Lets a user who is not a student compose a news item from a title, body text and photos held by
 * UploadNewsFragment, then post it to a chosen column. The toolbar's upload item checks the input
 * first, then a bottom dialog offers two routes: a column tree fetched with getadminmenu, or a
 * grade, class and column chain fetched with getadminclassmenu. Each fetch result, and the final
 * add_news result, comes back through onSuccess, which branches on the task name. Fetched lists
 * are cached in fields, so later rounds reuse them without fetching again. Photo adding goes
 * through permission checks whose outcomes arrive in annotated handler methods.
 */
package com.selvabex.app.updata;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.school.beans.NewsMenu;
import com.selvabex.app.school.beans.SchoolClass;
import com.selvabex.app.school.beans.SchoolGrade;
import com.selvabex.base.Variables;
import com.selvabex.base.activity.WcfActivity;
import com.selvabex.dialog.AbstractDialog;
import com.selvabex.dialog.MyDialog;
import com.selvabex.final_tag.Base64Utils;
import com.selvabex.final_tag.FileCamera;
import com.selvabex.final_tag.StringJudge;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 上传新闻
 */
public class UploadNewsActivity extends WcfActivity {
    private static final String TAG = "zxx";
    @Bind(R.id.upload_scrollView)
    ScrollView scrollView;
    @Bind(R.id.news_title_name_edit)
    EditText news_title;
    @Bind(R.id.news_edit_content_et)
    EditText news_content;

    /**
     * Cached admin column tree. It is filled from the getadminmenu result and reused as long as it
     * is non-empty.
     */
    private List<NewsMenu> adminSchoolMenuList = new ArrayList<>();

    /**
     * Cached grade list, where each grade carries its own classes. It is filled from the
     * getadminclassmenu result.
     */
    private List<SchoolGrade> schoolgrades = new ArrayList<>();
    /**
     * Both values are read once, when the activity instance is created, and upLoad sends these
     * copies. The two menu fetches instead read the session key at call time.
     */
    private String session_key = Variables.user.getSession_key();
    private String username = Variables.user.getName();

    private UploadNewsFragment fragment;
    private FragmentManager manager;

    private MyDialog typeDialog;

    private MyDialog uploadDialog;
    private AlertDialog.Builder listDialog;
    private List<Photo> photoList = new ArrayList<>();

    /**
     * The classes of the grade picked last and the columns of the class picked last. The class and
     * menu steps of initDialogClass index into these, so the step before must have set them.
     */
    private List<SchoolClass> schoolClasses = new ArrayList<>();
    private List<NewsMenu> newsMenus = new ArrayList<>();

    private AlertDialog.Builder classDialog;

    /**
     * title and content are set only by isCanUpload, after all its checks pass. classId is set
     * when a class is picked and cleared when the admin route starts.
     */
    private String title;
    private String content;
    private String classId;

    private ExtraRunTask uploadTask;
    /**
     * Handed to uploadTask through setExtraRunnable. It overwrites indices 4 and 6 of the array it
     * receives with values built from the fragment's photo list as it stands when onExecute runs;
     * index 4 also uses classId.
     */
    private ExtraRunTask.ExtraRunnable extraRunnable = new ExtraRunTask.ExtraRunnable() {
        @Override
        public Object[] onExecute(Object[] objects) {
            objects[4] = Base64Utils.getZipTitle(fragment.getPhotoList(), classId);
            objects[6] = Base64Utils.getZipBase64Str(fragment.getPhotoList());

            return objects;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_news);
        initSQtoolbar();
        // The fragment must exist before any upload or photo action, because isCanUpload,
        // extraRunnable and the permission handlers all read it.
        initFragment();
        initDialog();
        initUploadDialog();
    }

    private void initSQtoolbar() {
        toolbar.setTitle("上传新闻");
        toolbar.addMenuText(1, "上传");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            @Override
            public void onClick(View view, int id) {
                // Students are stopped before any checks. Other user types go on to isCanUpload,
                // and only a passing check opens the route dialog.
                if (Variables.user.getUsertype().equals("stu")) {
                    toastShow("你没有上传新闻的权限");
                    return;
                }
                if (isCanUpload()) {
                    uploadDialog.showAtBottom();
                }
            }
        });
    }

    private void initFragment() {
        // The fragment is kept in a field because it owns the photo list and receives the camera
        // and album results.
        manager = getSupportFragmentManager();
        fragment = new UploadNewsFragment();
        manager.beginTransaction().replace(R.id.replace_frala, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolls back to the top each time the activity comes back to the foreground, for example
        // after the camera or album screen closes.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * 初始化加图片的Dialog
     */
    private void initDialog() {
        // The listener switches on the clicked view's id: one button starts the camera permission
        // flow and another starts the album permission flow. Every button, cancel included,
        // dismisses the dialog. Grant or denial is reported later through
        // onRequestPermissionsResult.
        typeDialog = new MyDialog(this, R.layout.dialog_getpic_type_popup,
                new int[]{R.id.take_photo, R.id.album, R.id.cancel},
                new int[]{R.id.take_photo, R.id.album, R.id.cancel});
        typeDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        typeDialog.setOnCustomDialogListener(new AbstractDialog.OnCustomDialogListener() {
            @Override
            public void onClick(View v, AbstractDialog dialog) {
                switch (v.getId()) {
                    case R.id.take_photo:
                        PermissionTools.tryCameraPerm(mActivity);
                        dialog.dismiss();
                        break;
                    case R.id.album:
                        PermissionTools.tryWRPerm(mActivity);
                        dialog.dismiss();
                        break;
                    case R.id.cancel:
                        dialog.dismiss();
                        break;

                }
            }
        });
    }

    /**
     * The first button starts the admin column route and clears classId, so a class picked earlier
     * is not sent with it. The second button starts the grade and class route. Each route fetches
     * its list only when the cached one is empty; otherwise it opens the picker at once.
     */
    private void initUploadDialog() {
        uploadDialog = new MyDialog(this, R.layout.dialog_uplaod_news,
                new int[]{R.id.take_photo, R.id.alnum, R.id.cancle},
                new int[]{R.id.take_photo, R.id.alnum, R.id.cancle});
        uploadDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        uploadDialog.setOnCustomDialogListener(new AbstractDialog.OnCustomDialogListener() {
            @Override
            public void onClick(View v, AbstractDialog dialog) {
                switch (v.getId()) {
                    case R.id.take_photo:
                        classId = null;
                        if (StringJudge.isEmpty(adminSchoolMenuList)) {
                            initAdminMenu();
                        } else {
                            initDialogList(adminSchoolMenuList);
                        }
                        dialog.dismiss();
                        break;
                    case R.id.alnum:
                        if (StringJudge.isEmpty(schoolgrades)) {
                            initClassMenu();
                        } else {
                            initGrade(schoolgrades);
                        }
                        dialog.dismiss();
                        break;
                    case R.id.cancle:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Shows one level of the column tree as a single-choice list. Picking an item whose
     * getIslast() equals "true" uploads into that column. Any other pick dismisses the dialog and
     * calls this method again on that item's child list, so the user moves down one level per
     * dialog until reaching a leaf. For example, picking an item marked "false" that has two
     * children opens a new two-item dialog. Both buttons only dismiss; the selection itself drives
     * the next step.
     */
    private void initDialogList(final List<NewsMenu> list) {
        List<String> names = new ArrayList<>();
        for (NewsMenu item : list) {
            names.add(item.getPrograma_name());
        }
        String[] items = new String[names.size()];
        names.toArray(items);
        listDialog = new AlertDialog.Builder(mActivity);
        listDialog.setTitle("选择栏目");
        listDialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (list.get(which).getIslast().equals("true")) {
                    NewsMenu newsMenu = list.get(which);
                    upLoad(newsMenu.getPrograma_id());
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    initDialogList(list.get(which).getNewsMenuList());
                }
            }
        });
        listDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        listDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        listDialog.show();
    }

    /**
     * One single-choice picker serves the grade, class and menu steps, and type chooses the branch
     * on click. The grade branch stores that grade's classes in schoolClasses. The class branch
     * reads that list, sets classId and stores the class's columns in newsMenus. The menu branch
     * uploads to newsMenus at the clicked index. An empty class or column list ends the chain with
     * a toast instead of opening an empty dialog.
     */
    private void initDialogClass(List<String> list, final String type) {
        String[] items = new String[list.size()];
        list.toArray(items);
        classDialog = new AlertDialog.Builder(mActivity);
        classDialog.setTitle("选择栏目");
        classDialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (type) {
                    case "grade":
                        schoolClasses = schoolgrades.get(which).getSchoolClassList();
                        if (StringJudge.isEmpty(schoolClasses)) {
                            toastShow("没有班级");
                            dialog.dismiss();
                            return;
                        }
                        initClass(schoolClasses);
                        dialog.dismiss();
                        break;
                    case "class":
                        classId = schoolClasses.get(which).getClassid();
                        newsMenus = schoolClasses.get(which).getNewsMenuList();
                        if (StringJudge.isEmpty(newsMenus)) {
                            toastShow("没有栏目");
                            dialog.dismiss();
                            return;
                        }
                        initMenu(newsMenus);
                        dialog.dismiss();
                        break;
                    case "menu":
                        upLoad(newsMenus.get(which).getPrograma_id());
                        dialog.dismiss();
                        break;
                }
            }
        });
        classDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        classDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        classDialog.show();

    }

    /**
     * initGrade, initClass and initMenu each turn a list into display names in the same order, so
     * the clicked index maps back to the same element of the source list.
     */
    private void initGrade(List<SchoolGrade> list) {
        List<String> grades = new ArrayList<>();
        for (SchoolGrade schoolGrade : list) {
            grades.add(schoolGrade.getGradename());
        }
        initDialogClass(grades, "grade");
    }

    private void initClass(List<SchoolClass> list) {
        List<String> classNames = new ArrayList<>();
        for (SchoolClass schoolClass : list) {
            classNames.add(schoolClass.getClassname());
        }
        initDialogClass(classNames, "class");
    }

    private void initMenu(List<NewsMenu> list) {
        List<String> menuName = new ArrayList<>();
        for (NewsMenu newsMenu : list) {
            menuName.add(newsMenu.getPrograma_name());
        }
        initDialogClass(menuName, "menu");
    }

    /**
     * The checks run in order and stop at the first failure. A title is required; then either body
     * text or at least one photo; then Base64Utils.canUpload must accept the photo list. Only
     * after all three pass are title and content stored, trimmed, for upLoad to use.
     */
    private boolean isCanUpload() {

        if (TextUtils.isEmpty(news_title.getText())) {
            toastShow("请添加标题");
            return false;
        }
        if (TextUtils.isEmpty(news_content.getText()) && fragment.getPhotoList().size() == 0) {
            toastShow("请添加正文或图片");
            return false;
        }
        if (!Base64Utils.canUpload(fragment.getPhotoList())) {
            toastShow("内存不足,请减少图片");
            return false;
        }
        title = news_title.getText().toString().trim();
        content = news_content.getText().toString().trim();
        return true;
    }

    /**
     * The task name given here is the string onSuccess compares against, so the two must stay in
     * step. The same holds for initClassMenu and upLoad.
     */
    private void initAdminMenu() {
        Object[] params = new Object[1];
        params[0] = Variables.user.getSession_key();
        ParamsTask getAdminMenu = new ParamsTask(params, "getadminmenu", "getadminmenu");
        execute(getAdminMenu);
    }

    private void initClassMenu() {
        Object[] params = new Object[1];
        params[0] = Variables.user.getSession_key();
        ParamsTask getClassMenu = new ParamsTask(params, "getadminclassmenu", "getadminclassmenu");
        execute(getClassMenu);
    }

    /**
     * The server reads parameters by position: column id, session key, content, title, index 4,
     * user name, then index 6. Indices 4 and 6 are overwritten by extraRunnable. A progress dialog
     * is shown before execution and closed in onSuccess or onError.
     */
    private void upLoad(String id) {
        Object[] params = {id, session_key, content, title, "", username, ""};
        ParamsTask paramsTask = new ParamsTask(params, "add_news", "add_news");
        uploadTask = new ExtraRunTask(paramsTask);
        uploadTask.setExtraRunnable(extraRunnable);
        showProgressDialog("");
        execute(uploadTask);
    }

    /**
     * Closes the progress dialog, then branches on the task name. Menu results are parsed and
     * cached: an empty list shows a no-permission toast, otherwise the first picker opens. For
     * add_news, a success response leaves the screen through onPageBack and then shows a toast.
     * The method returns false in every case.
     */
    @Override
    public boolean onSuccess(String result, WcfTask task) {
        String method = task.getName();
        dismissProgressDialog();
        if (method.equals("getadminmenu")) {
            Log.e(TAG, "MENU_ADMIN_MENU: " + result);
            dismissProgressDialog();
            adminSchoolMenuList = JsonParser.getAdminNewsMenuList(result);
            if (StringJudge.isEmpty(adminSchoolMenuList)) {
                toastShow("您没有上传新闻的权限");
            } else {
                initDialogList(adminSchoolMenuList);
            }
        }
        if (method.equals("getadminclassmenu")) {
            Log.e(TAG, "MENU_ADMIN_CLASS: " + result);
            dismissProgressDialog();
            schoolgrades = JsonParser.getSchoolGradeList(result);
            if (StringJudge.isEmpty(schoolgrades)) {
                toastShow("您没有上传新闻的权限");
            } else {
                initGrade(schoolgrades);
            }
        }
        if (method.equals("add_news")) {
            if (JsonParser.isSuccess(result)) {
                onPageBack();
                toastShow("发布成功");
            } else {
                toastShow("发布失败");
            }
        }
        return false;
    }

    /**
     * Any failed task, including the two menu fetches, ends with the same toast after the progress
     * dialog closes.
     */
    @Override
    public void onError(WcfTask task) {
        dismissProgressDialog();
        toastShow("网络异常,发布新闻失败");
    }


    /**
     * Reached through the binder's debounced click on the add icon; opens the dialog for choosing
     * the photo source.
     */
    @OnClick(R.id.news_edit_news_add_icon)
    void setaddIcon() {
        typeDialog.showAtBottom();
    }


    /**
     * 跳照相机
     */
    @PermissionSuccess(requestCode = 1003)
    private void takePhoto() {
        // Runs for a granted request code 1003. The camera intent is started from the fragment, so
        // Android delivers its result to the fragment's onActivityResult with code 1003.
        FileCamera fileCamera = new FileCamera(mActivity);
        Intent intent = fileCamera.takeCamera();
        fragment.startActivityForResult(intent, 1003);
    }

    /**
     * 跳转相册
     */
    @PermissionSuccess(requestCode = 1004)
    private void photoAlbum() {
        // Opens the album screen with index 0 and single set to false in its extras. It also
        // starts from the fragment, so code 1004 returns there.
        Intent intent = new Intent(mActivity, AlbumOneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putBoolean("single", false);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 1004);
    }


    /**
     * Handlers for denied codes 1003 and 1004 only show a string-resource toast.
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
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


}
