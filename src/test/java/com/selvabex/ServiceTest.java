package com.selvabex;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

import com.selvabex.app.login.LoginActivity;
import com.selvabex.base.Variables;
import com.selvabex.host.SchoolService;
import com.selvabex.paoxiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the stand-in service: starts it on a free port and points the
 * app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {
    protected SchoolService service;

    @Before
    public void startService() throws Exception {
        service = SchoolService.start();
        Variables.wcfInfo = service.url();
    }

    @After
    public void stopService() throws Exception {
        // replies still on their way land in this test, not in the next one
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        service.stop();
    }

    /** Runs the main looper until the condition holds (replies land there), 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Waits until the latest toast is text. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Pulls the list down as a finger does: the spinner shows and the screen's listener runs. */
    public static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Logs in through the app's login screen; returns the screen. */
    public static LoginActivity login(String account, String password) throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_submit).performClick();
        return activity;
    }

    /** Logs in as the seed teacher with every right, and waits for the login to finish. */
    public static void loginTeacher() throws Exception {
        loginAndWait("zhangli", "zl2026");
    }

    public static void loginStudent() throws Exception {
        loginAndWait("linxiaoyu", "lxy2026");
    }

    private static void loginAndWait(String account, String password) throws Exception {
        final Activity activity = login(account, password);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }
}
