/*
 * Robolectric tests of the personal centre tab of the main screen against the service from
 * ServiceTest. Each test opens the tab after a teacher login and then drives its buttons: the
 * about page, a head picture chosen from the album, the camera permission answer, password and
 * phone changes with a texted code, and logout. Robolectric does not run started screens by
 * itself, so the tests read the intent with getNextStartedActivity, build that activity themselves
 * and hand results back with receiveResult. Every wait idles the main looper, where service
 * replies arrive.
 */
package com.selvabex.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvabex.ServiceTest;
import com.selvabex.app.album.AlbumOneActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.app.login.AlterActivity;
import com.selvabex.app.login.AlterCllActivity;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.base.Variables;
import com.selvabex.db.GreenDaoManager;
import com.selvabex.paoxiao.R;
import com.selvabex.paoxiao.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserFragmentTest extends ServiceTest {

    private MainActivity main;

    private void openPersonalCentre() throws Exception {
        loginTeacher();
        // The main screen is built only after loginTeacher has seen the login screen finishing.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bottom_user).performClick();
        // Advancing 300 ms lets delayed work from opening the tab run before the test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void waitForText(final Activity activity, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    @Test
    public void showsTheNameAndPhoneAndTheVersion() throws Exception {
        openPersonalCentre();
        assertEquals("张丽", text(main, R.id.user_name));
        // The phone is waited for rather than asserted at once, because it can arrive from the
        // service after the tab shows.
        waitForText(main, R.id.user_tell, "13905910001");
        main.findViewById(R.id.user_about).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        VsionDetailActivity vsion = Robolectric.buildActivity(VsionDetailActivity.class, about).setup().get();
        assertEquals("智慧校园 1.0", text(vsion, R.id.vsion_name));
    }

    @Test
    public void aNewHeadPictureFromTheAlbumIsUploaded() throws Exception {
        // Storage permissions are granted first, so choosing the album goes straight to the album
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openPersonalCentre();
        main.findViewById(R.id.user_set_head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.album).performClick();
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumOneActivity.class.getName(), album.getComponent().getClassName());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        // Copies a test picture into the app's cache directory, giving the album result a real
        // file to upload.
        Files.copy(new File("stubs/host/pictures/cover_sports.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Photo photo = new Photo();
        photo.setPath(picture.getPath());
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(photo);
        // Returns that file to the main screen as the album screen's result, under the album_tag
        // extra.
        shadowOf(main).receiveResult(album, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("album_tag", photos));
        // Waits until the user saved in the local database holds the local file path as its head
        // picture.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picture.getPath().equals(GreenDaoManager.getInstance().getUser().getHeadPic());
            }
        });

        // after the next login the head loads from the service (a failed load leaves no drawable)
        openPersonalCentre();
        final ImageView head = (ImageView) main.findViewById(R.id.user_head);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return head.getDrawable() != null;
            }
        });
        // After the new login the head picture is a web address on the local service, not the
        // cached file path.
        assertTrue(Variables.user.getHeadPic().startsWith("http://127.0.0.1:"));
    }

    @Test
    public void theCamerasPermissionAnswerReachesThePersonalCentre() throws Exception {
        openPersonalCentre();
        main.findViewById(R.id.user_set_head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        // The camera tile requests permissions; the test answers that request directly, passing
        // three grant results to the main screen's handler.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(main).getNextStartedActivity();
        // The granted answer must lead to a camera capture intent started from the main screen.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    }

    @Test
    public void changingThePasswordLetsTheNewOneLogIn() throws Exception {
        openPersonalCentre();
        main.findViewById(R.id.user_change_password).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AlterActivity.class.getName(), intent.getComponent().getClassName());
        final AlterActivity alter = Robolectric.buildActivity(AlterActivity.class, intent).setup().get();
        ((EditText) alter.findViewById(R.id.alter_mobile)).setText("13905910001");
        alter.findViewById(R.id.alter_get_code).performClick();
        waitForToast("验证码已发送");
        ((EditText) alter.findViewById(R.id.alter_vcode)).setText("000000");
        ((EditText) alter.findViewById(R.id.alter_password)).setText("new2027");
        // Submitting the code 000000 must fail with the wrong-code toast before the real code is
        // used.
        alter.findViewById(R.id.alter_submit).performClick();
        waitForToast("验证码错误");
        submitWithCode(alter, "13905910001", "new2027");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return alter.isFinishing();
            }
        });
        // The old password must now fail, and the new one must log in.
        login("zhangli", "zl2026");
        waitForToast("账号或密码错误");
        final LoginActivity fresh = login("zhangli", "new2027");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fresh.isFinishing();
            }
        });
    }

    /**
     * Sends a code to the mobile, reads back the code the service stored for that number under its
     * sms data, and submits it with the password.
     */
    private void submitWithCode(AlterActivity alter, String mobile, String password) throws Exception {
        ((EditText) alter.findViewById(R.id.alter_mobile)).setText(mobile);
        alter.findViewById(R.id.alter_get_code).performClick();
        waitForToast("验证码已发送");
        ((EditText) alter.findViewById(R.id.alter_vcode)).setText(
                service.data.getAsJsonObject("sms").get(mobile).getAsString());
        ((EditText) alter.findViewById(R.id.alter_password)).setText(password);
        alter.findViewById(R.id.alter_submit).performClick();
    }

    @Test
    public void aNewPhoneNumberIsShownAfterTheChange() throws Exception {
        openPersonalCentre();
        main.findViewById(R.id.user_tell).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AlterCllActivity.class.getName(), intent.getComponent().getClassName());
        final AlterCllActivity alter = Robolectric.buildActivity(AlterCllActivity.class, intent).setup().get();
        // The phone screen has the same field ids, so the helper serves it too; the password is
        // left empty.
        submitWithCode(alter, "13905919999", "");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return alter.isFinishing();
            }
        });
        // The phone screen's result is handed to the main screen by hand, and the main screen then
        // shows the new number.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        waitForText(main, R.id.user_tell, "13905919999");
    }

    @Test
    public void logOutClearsTheUserAndOpensLogin() throws Exception {
        openPersonalCentre();
        // The session key is read before logout, because logout clears the user.
        final String key = Variables.user.getSession_key();
        main.findViewById(R.id.user_logout).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Variables.user == null;
            }
        });
        // After logout the service no longer knows that session, the local database holds no user,
        // and the name shows the logged-out text.
        assertNull(service.user(key));
        assertNull(GreenDaoManager.getInstance().getUser());
        assertEquals("未登录", text(main, R.id.user_name));
        // Logout must also start the login screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
