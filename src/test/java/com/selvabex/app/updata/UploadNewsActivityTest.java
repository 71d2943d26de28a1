/*
 * Exercises the news upload screen with a teacher logged in. A test fills in the title and body,
 * adds a picture through the album result path, taps the upload action, then walks the column
 * dialogs that follow. After a successful send it reads the stored news from the service data and
 * checks its fields and the picture bytes. Other tests check that a missing title, or a title with
 * neither body nor picture, is refused before anything is sent, and that a teacher without columns
 * is refused and nothing is stored.
 */
package com.selvabex.app.updata;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvabex.ServiceTest;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.paoxiao.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadNewsActivityTest extends ServiceTest {
    /**
     * Fixed PNG bytes. Each addPicture call writes them to a cache file and returns them, so the
     * upload test can compare them with the base64 image data the service stored.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAEUlEQVR42mPQr7/xH4QZYAwAVTQKFSRwnYwAAAAASUVORK5CYII=");
    private UploadNewsActivity activity;

    @Before
    public void open() throws Exception {
        // Runs before every test, so each test starts with a teacher logged in and a fresh upload
        // screen opened from an empty intent.
        loginTeacher();
        // As the home grid's 上传新闻 tile does: a plain intent.
        activity = Robolectric.buildActivity(UploadNewsActivity.class, new Intent()).setup().get();
    }

    @Test
    public void newsWithBodyAndPictureIsStoredInTheChosenSubColumn() throws Exception {
        write("运动会照片", "运动会上同学们奋勇争先。");
        byte[] picture = addPicture("sports.png");
        upload();
        // The dialog shown after upload offers the kind of column. Its take_photo view leads to
        // the school columns, and in the class test its alnum view leads to the grades.
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        // The school columns: 校园动态 is a leaf, 教学科研 opens its sub-columns.
        AlertDialog columns = waitForList(null);
        assertEquals("教学科研", columns.getListView().getAdapter().getItem(1));
        // Index 1 has sub-columns, so the next wait must find a list different from this one.
        // Picking index 0 there completes the send.
        shadowOf(columns).clickOnItem(1);
        AlertDialog subColumns = waitForList(columns);
        assertEquals("语文组", subColumns.getListView().getAdapter().getItem(0));
        shadowOf(subColumns).clickOnItem(0);
        waitForToast("发布成功");
        assertTrue(activity.isFinishing());

        // lastNews reads index 0 of the news array, so the newest item is expected first. The
        // column id must be that of the picked sub-column, and the user must be the logged-in
        // teacher.
        JsonObject news = lastNews();
        assertEquals("运动会照片", news.get("head").getAsString());
        assertEquals("运动会上同学们奋勇争先。", news.get("content").getAsString());
        assertEquals("021301", news.get("programa_id").getAsString());
        assertEquals("张丽", news.get("user").getAsString());
        JsonArray images = news.getAsJsonArray("images");
        assertEquals(1, images.size());
        // The one image's data field is base64, and decoding it must give back exactly the bytes
        // addPicture wrote.
        assertArrayEquals(picture, Base64.getDecoder().decode(images.get(0).getAsJsonObject().get("data").getAsString()));
    }

    @Test
    public void emptyTitleIsRefusedWithoutSending() throws Exception {
        write("", "只有正文");
        // Counting requests before the tap proves the empty title is refused on the device, with
        // no call reaching the service.
        int before = service.requests;
        upload();
        assertEquals("请添加标题", ShadowToast.getTextOfLatestToast());
        assertEquals(before, service.requests);
        // Either no dialog was ever shown or the latest one is closed. A dialog still showing
        // would mean the flow went past validation.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void titleAndNoBodyIsRefusedUntilAPictureIsAdded() throws Exception {
        write("只有标题", "");
        upload();
        assertEquals("请添加正文或图片", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // Once a picture is added, the same empty body passes and the column dialog shows, so a
        // picture alone meets the body-or-picture rule.
        addPicture("class.png");
        upload();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newsForAClassColumnCarriesTheClassPicked() throws Exception {
        write("班级活动", "");
        addPicture("class.png");
        upload();
        // The alnum view of the same dialog leads to class columns: grades first, then classes,
        // then a menu whose first entry is taken.
        ShadowDialog.getLatestDialog().findViewById(R.id.alnum).performClick();
        AlertDialog grades = waitForList(null);
        assertEquals("一年级", grades.getListView().getAdapter().getItem(0));
        shadowOf(grades).clickOnItem(0);
        AlertDialog classes = waitForList(grades);
        assertEquals("一年级1班", classes.getListView().getAdapter().getItem(0));
        shadowOf(classes).clickOnItem(0);
        AlertDialog menus = waitForList(classes);
        shadowOf(menus).clickOnItem(0);
        waitForToast("发布成功");

        JsonObject news = lastNews();
        // News for a class column stores both the class column id and the id of the class that was
        // picked.
        assertEquals("c1101", news.get("programa_id").getAsString());
        assertEquals("11", news.get("classid").getAsString());
        assertEquals(1, news.getAsJsonArray("images").size());
    }

    @Test
    public void aTeacherWithoutColumnsIsToldSo() throws Exception {
        // The news count is taken first so the end of the test can show that nothing was added for
        // this teacher.
        int news = service.data.getAsJsonArray("news").size();
        activity.finish();
        // Finishes the first screen and logs in as another teacher, waiting for the login screen
        // to finish, so the next upload screen runs for that account.
        Activity login = login("chenming", "cm2026");
        waitFor(login::isFinishing);
        activity = Robolectric.buildActivity(UploadNewsActivity.class, new Intent()).setup().get();
        write("标题", "正文");
        upload();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        waitForToast("您没有上传新闻的权限");
        assertEquals(news, service.data.getAsJsonArray("news").size());
    }

    private void write(String title, String body) {
        ((EditText) activity.findViewById(R.id.news_title_name_edit)).setText(title);
        ((EditText) activity.findViewById(R.id.news_edit_content_et)).setText(body);
    }

    /** Adds a picture as a user does: 添加图片, 相册, and the album returns it. */
    private byte[] addPicture(String name) throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The PNG goes to the app's cache directory so that the path handed back in the Photo
        // points to a real file the screen can read.
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), PNG);
        activity.findViewById(R.id.news_edit_news_add_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.album).performClick();
        // The album screen is never run. The test checks its intent and then delivers, as its
        // result, one Photo under album_tag.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlbumOneActivity.class.getName(), album.getComponent().getClassName());
        Photo photo = new Photo();
        photo.setPath(file.getPath());
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("album_tag", photos));
        // Idling the main looper lets the screen finish handling the result before the test goes
        // on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return PNG;
    }

    private void upload() {
        // View id 1 is the upload action.
        activity.findViewById(1).performClick();
    }

    /**
     * Waits for a new list dialog: one must exist, and it must differ from previous, so a chained
     * dialog is not mistaken for the one just clicked. A null previous accepts the first list that
     * shows.
     */
    private static AlertDialog waitForList(final AlertDialog previous) throws Exception {
        // The log-in's progress dialog is an AlertDialog too.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog() != previous);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private JsonObject lastNews() {
        return service.data.getAsJsonArray("news").get(0).getAsJsonObject();
    }
}
