/*
 * Exercises the login screen through the inherited login helper. Correct credentials finish the
 * activity with RESULT_OK and set Variables.user from the service's reply. A wrong password leaves
 * no user and shows the service's error. An empty password is refused on the device, with no
 * request counted.
 */
package com.selvabex.app.login;

import android.app.Activity;

import com.selvabex.ServiceTest;
import com.selvabex.base.Variables;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServiceTest {

    @Test
    public void rightPasswordReturnsOkWithTheServersUser() throws Exception {
        final LoginActivity activity = login("zhangli", "zl2026");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("张丽", Variables.user.getName());
        assertEquals("tea", Variables.user.getUsertype());
        // The session key the app keeps must be known to the service, so the login really went
        // through it.
        assertNotNull(service.user(Variables.user.getSession_key()));
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        LoginActivity activity = login("zhangli", "wrong");
        waitForToast("账号或密码错误");
        assertNull(Variables.user);
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefusedWithoutSending() throws Exception {
        login("zhangli", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The request count is still 0, so the empty password was caught before any network call.
        assertEquals(0, service.requests);
    }
}
