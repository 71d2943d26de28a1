/*
 * Tests the notice list against the service: each test logs in as a teacher, opens NoticeActivity
 * and waits until a known title is shown. Opening a notice is a tap on its title, after which the
 * test waits for the dialog that holds the notice content. It then reads the receivers' read
 * status from the service's JSON through state. Other tests save admin rights to reach the receipt
 * screen, or expire the session or stop the service to check the error toasts.
 */
package com.selvabex.app.notice;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvabex.ServiceTest;
import com.selvabex.base.Variables;
import com.selvabex.db.UserAdmin;
import com.selvabex.db.UserPreferences;
import com.selvabex.paoxiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeActivityTest extends ServiceTest {

    /**
     * The list loads asynchronously, so returning only after a known title appears keeps later
     * taps from missing their rows.
     */
    private NoticeActivity openNotices() throws Exception {
        final NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Views.texts(activity).contains("期末考试安排");
            }
        });
        return activity;
    }

    /** The read state of a notice for a user, as the service holds it. */
    private String state(String noticeId, String userId) {
        // Walks the service's notices to the one with noticeId and returns that receiver's status
        // string. It returns null when either the notice or the receiver is absent. Below, "1"
        // follows an opening and "0" marks one not opened.
        for (JsonElement notice : service.data.getAsJsonArray("notices")) {
            if (notice.getAsJsonObject().get("id").getAsString().equals(noticeId)) {
                for (JsonElement receiver : notice.getAsJsonObject().getAsJsonArray("receivers")) {
                    JsonObject r = receiver.getAsJsonObject();
                    if (r.get("id").getAsString().equals(userId)) {
                        return r.get("status").getAsString();
                    }
                }
            }
        }
        return null;
    }

    private AlertDialog tapAndWaitForDialog(NoticeActivity activity, String title) throws Exception {
        // The detail is fetched after the tap, so a loading dialog can be the latest one
        // meanwhile. Only a dialog holding notice_detail_content counts.
        Views.tap(activity, title);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest dialog is the notice's, not the loading one.
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.findViewById(R.id.notice_detail_content) != null;
            }
        });
        // Reads the latest dialog again rather than keeping it from the callable, which cannot
        // hand a value out.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void listsTheNoticesTheTeacherReceived() throws Exception {
        loginTeacher();
        NoticeActivity activity = openNotices();
        List<String> texts = Views.texts(activity);
        assertTrue(texts.containsAll(Arrays.asList("通知", "期末考试安排", "教务处  2026-12-10", "未读",
                "教职工大会通知", "已读")));
        // A notice this teacher is not a receiver of must not be listed.
        assertFalse(texts.contains("寒假安全教育"));
    }

    @Test
    public void openingAnUnreadNoticeShowsItAndMarksItRead() throws Exception {
        loginTeacher();
        final NoticeActivity activity = openNotices();
        AlertDialog dialog = tapAndWaitForDialog(activity, "期末考试安排");
        assertEquals("本学期期末考试定于1月12日开始，请各位老师做好监考准备。",
                ((TextView) dialog.findViewById(R.id.notice_detail_content)).getText().toString());
        final LinearLayout images = (LinearLayout) dialog.findViewById(R.id.notice_detail_images);
        // The notice carries two pictures, each shown as its own child of the images layout.
        assertEquals(2, images.getChildCount());
        // each picture loads from the service (a failed load leaves no drawable)
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) images.getChildAt(0)).getDrawable() != null
                        && ((ImageView) images.getChildAt(1)).getDrawable() != null;
            }
        });
        // Without the notice admin right there are no receipts to open.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        // The read mark reaches the service after the dialog opens, so it is waited for rather
        // than asserted at once. The same holds for the list dropping its unread label.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(state("1", "101"));
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Views.texts(activity).contains("未读");
            }
        });
        // Another receiver of the same notice keeps "0": opening marks only the current user.
        assertEquals("0", state("1", "103"));
    }

    @Test
    public void aNoticeAdminSeesWhoReadANotice() throws Exception {
        loginTeacher();
        // Stores the rights the service holds for this session as the user's admin settings, which
        // is what makes the receipts button usable.
        UserPreferences.getInstance().saveUserAdmin(service.gson.fromJson(
                service.user(Variables.user.getSession_key()).get("rights"), UserAdmin.class));
        NoticeActivity activity = openNotices();
        AlertDialog dialog = tapAndWaitForDialog(activity, "期末考试安排");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(state("1", "101"));
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Idling the main looper runs the start the click posts, so the next started activity can
        // be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OutBoxDetailActivity.class.getName(), intent.getComponent().getClassName());

        final OutBoxDetailActivity receipts = Robolectric.buildActivity(OutBoxDetailActivity.class, intent).setup().get();
        // Receipts load asynchronously; the read tab's label carries the count in parentheses.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Views.texts(receipts).contains("已读(2)");
            }
        });
        List<String> texts = Views.texts(receipts);
        assertTrue(texts.containsAll(Arrays.asList("消息回执", "张丽", "陈明", "未读(1)")));
        assertFalse(texts.contains("王芳"));
        // Tapping the unread tab swaps the list, so readers disappear and the non-reader appears.
        Views.tap(receipts, "未读(1)");
        texts = Views.texts(receipts);
        assertTrue(texts.contains("王芳"));
        assertFalse(texts.contains("张丽"));
    }

    @Test
    public void anExpiredSessionShowsTheServersError() throws Exception {
        loginTeacher();
        // The session is ended on the service only, so the next request is refused and the screen
        // toasts the server's own message.
        service.logout(Variables.user.getSession_key());
        Robolectric.buildActivity(NoticeActivity.class).setup();
        waitForToast("登录已失效，请重新登录");
    }

    @Test
    public void aServiceThatCannotBeReachedIsToasted() throws Exception {
        loginTeacher();
        // With the service stopped, the request cannot connect and a network failure toast is
        // shown instead.
        service.stop();
        Robolectric.buildActivity(NoticeActivity.class).setup();
        waitForToast("网络连接失败，请稍后再试");
    }
}
