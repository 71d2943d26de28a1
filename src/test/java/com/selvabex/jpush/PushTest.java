/*
 * Robolectric tests check two things: that the registration id is saved, and that an opened push
 * notification starts the screen named by its "des" extra. Before each test, a running task is set
 * up with MainActivity on top. The open helper sends the JPush notification-opened broadcast and
 * drains the main looper. It then returns which activity the application started, if any. The
 * tests cover a logged-in teacher and the case with no running task. They also cover the case with
 * no user, where login comes first and the target screen follows once the user signs in.
 */
package com.selvabex.jpush;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.selvabex.ServiceTest;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.app.maintainnew.MaintainNewActivity;
import com.selvabex.app.notice.NoticeActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.paoxiao.R;
import com.selvabex.paoxiao.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends ServiceTest {

    /**
     * Set before every test. open() sends its broadcasts through this application and reads the
     * started activities from its shadow.
     */
    private Application app;

    @Before
    public void aTaskIsRunning() {
        app = RuntimeEnvironment.getApplication();
        // A single task whose top activity is MainActivity, so the app looks as if it is already
        // open. The no-running-task test replaces this with an empty list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    @Test
    public void theRegistrationIdIsStored() {
        Robolectric.buildService(JpushSaveService.class).create();
        // Drains the main looper so that queued broadcasts and posted callbacks run before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // 32 is the length of a UUID string once its four dashes are removed, which is the form
        // JPushInterface.init gives the id.
        assertEquals(32, UserPreferences.getInstance().getJpushKey().length());
    }

    private String open(String des) {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.addCategory(app.getPackageName());
        // The category and the package are both this app's own, so the broadcast reaches only this
        // app's receivers.
        push.setPackage(app.getPackageName());
        push.putExtra("cn.jpush.android.NOTIFICATION_ID", 1);
        // null sends no extra at all, "" sends the empty JSON object, and any other value is
        // wrapped. For example, "maintain" becomes {"des":"maintain"}.
        if (des != null) {
            push.putExtra("cn.jpush.android.EXTRA", des.isEmpty() ? "{}" : "{\"des\":\"" + des + "\"}");
        }
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric removes each started intent as it is read, so consecutive open() calls each
        // see only what their own broadcast started.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void anOpenedPushGoesToItsScreen() throws Exception {
        loginTeacher();
        assertEquals(NoticeActivity.class.getName(), open("private_notice"));
        assertEquals(MaintainNewActivity.class.getName(), open("maintain"));
        // no extra, or an extra without its page, opens nothing
        assertNull(open(null));
        assertNull(open(""));
    }

    @Test
    public void withNoRunningTaskAnOpenedPushStillGoesToItsScreen() throws Exception {
        loginTeacher();
        // Clears the task list so the push arrives while the app appears not to be running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        assertEquals(NoticeActivity.class.getName(), open("private_notice"));
    }

    @Test
    public void withoutAUserAPushOpensLoginAndGoesOnAfterIt() throws Exception {
        assertEquals(LoginActivity.class.getName(), open("maintain"));
        // Rebuilds LoginActivity the way the push would start it, carrying the same des extra, so
        // that after login it can go on to that screen.
        Intent login = new Intent(app, LoginActivity.class).putExtra("cn.jpush.android.EXTRA", "{\"des\":\"maintain\"}");
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) activity.findViewById(R.id.login_account)).setText("zhangli");
        ((EditText) activity.findViewById(R.id.login_password)).setText("zl2026");
        activity.findViewById(R.id.login_submit).performClick();
        // The login request completes asynchronously, so the test waits for the activity to finish
        // before reading what was started next.
        waitFor(activity::isFinishing);
        assertEquals(MaintainNewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
