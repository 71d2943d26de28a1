/*
 * Drives the leave hub screen under Robolectric against the service held by the test base. Each
 * hub test logs in and calls saveRights before buildActivity. It then waits for the list adapter
 * to reach an exact row count before checking row texts. The tests cover an approver's extra
 * review tab, a teacher without that right, a second page that loads once and then stops, and the
 * lesson picker. The picker's result is handed back to the hub by receiveResult, and the hub then
 * passes the picked day back to the picker. The last test checks the date shown after a date is
 * picked.
 */
package com.selvabex.app.attennew;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvabex.ServiceTest;
import com.selvabex.app.attennew.bean.DayLesson;
import com.selvabex.base.Variables;
import com.selvabex.db.UserAdmin;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.paoxiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AttenNewActivityTest extends ServiceTest {

    /** Keeps the user's rights as the home grid does after get_user_right. */
    private void saveRights() {
        // The rights come from the service's user record for the current session key.
        // Variables.user must therefore be set first; if login has not finished, the
        // getSession_key call throws on a null user.
        UserPreferences.getInstance().saveUserAdmin(new Gson().fromJson(
                service.user(Variables.user.getSession_key()).get("rights"), UserAdmin.class));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the adapter reports exactly this many rows. A list that jumps past the count
     * never matches, so the wait does not end on it.
     */
    private static void waitForRows(final ListView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == rows;
            }
        });
    }

    @Test
    public void approverSeesLeaveListTypesApproversAndReviewList() throws Exception {
        loginTeacher();
        saveRights();
        final AttenNewActivity activity = Robolectric.buildActivity(AttenNewActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.atten_list);
        // The header texts are awaited on their own after the rows, so the test does not depend on
        // the rows and the header filling in the same pass.
        waitForRows(list, 2);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(activity.getWindow().getDecorView(), R.id.atten_top_two).equals("待我审批(1)")
                        && text(activity.getWindow().getDecorView(), R.id.atten_approve).equals("审批人：张丽")
                        && text(activity.getWindow().getDecorView(), R.id.atten_type).equals("请假类型：事假 病假 公假");
            }
        });
        // getView with a null convertView inflates a fresh row for position 0, so the check does
        // not depend on which rows the ListView has laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张丽 公假", text(row, R.id.atten_item_title));
        assertEquals("待审批", text(row, R.id.atten_item_status));
        assertEquals("2026-12-21 08:00 至 2026-12-22 17:00", text(row, R.id.atten_item_time));

        // The condition looks atten_list up again and null-checks it on every poll. The asserts
        // that follow still read through the list reference taken before the click.
        activity.findViewById(R.id.atten_top_two).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.atten_list) != null
                        && ((ListView) activity.findViewById(R.id.atten_list)).getAdapter().getCount() == 2;
            }
        });
        // On the review tab the first row is 陈明's 事假, the request that waits for this approver.
        assertEquals("陈明 事假", text(list.getAdapter().getView(0, null, list), R.id.atten_item_title));
    }

    @Test
    public void teacherWithoutTheRightHasNoReviewList() throws Exception {
        login("chenming", "cm2026");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Variables.user != null;
            }
        });
        saveRights();
        AttenNewActivity activity = Robolectric.buildActivity(AttenNewActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.atten_list);
        waitForRows(list, 2);
        assertEquals(View.GONE, activity.findViewById(R.id.atten_top_two).getVisibility());
        assertEquals("陈明 事假", text(list.getAdapter().getView(0, null, list), R.id.atten_item_title));
    }

    @Test
    public void nextPageLoadsAtTheEndOfTheList() throws Exception {
        loginTeacher();
        saveRights();
        // Adds 16 copies of the second leave, ids x0 to x15 and reasons 第0条 to 第15条, before the
        // activity loads, so the list is longer than one page.
        JsonArray leaves = service.data.getAsJsonArray("leaves");
        for (int i = 0; i < 16; i++) {
            JsonObject leave = leaves.get(1).getAsJsonObject().deepCopy();
            leave.addProperty("id", "x" + i);
            leave.addProperty("reason", "第" + i + "条");
            leaves.add(leave);
        }
        AttenNewActivity activity = Robolectric.buildActivity(AttenNewActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.atten_list);
        // The first page stops at 15 rows even though more leaves exist.
        waitForRows(list, 15);
        // Selecting position 14, the last row of the page, brings the next page. The total becomes
        // 18, so that page adds 3 rows, and position 17 holds the last copy, 第15条.
        list.setSelection(14);
        waitForRows(list, 18);
        assertEquals("第15条", text(list.getAdapter().getView(17, null, list), R.id.atten_item_reason));
        // The request count is taken before the final row is selected again. The looper is idled
        // twice around a short sleep so any request that gets sent is counted. An unchanged count
        // and 18 rows show that no third page is asked for.
        int requests = service.requests;
        list.setSelection(17);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(requests, service.requests);
        assertEquals(18, list.getAdapter().getCount());
    }

    @Test
    public void pickedLessonsOfADayComeBackToTheHub() throws Exception {
        loginTeacher();
        saveRights();
        ActivityController<AttenNewActivity> hub = Robolectric.buildActivity(AttenNewActivity.class).setup();
        // Nothing is picked yet, so the tap starts the lesson picker for a result with add set to
        // true.
        TextView day = (TextView) hub.get().findViewById(R.id.atten_lesson_day);
        day.performClick();
        Intent intent = shadowOf(hub.get()).getNextStartedActivityForResult().intent;
        assertTrue(intent.getBooleanExtra("add", false));
        // Pausing the hub matches the picker being on top of it.
        hub.pause();

        final LessonSettlRealizeActivity lessons = Robolectric.buildActivity(LessonSettlRealizeActivity.class,
                intent).setup().get();
        // The wait also needs three laid-out children, because findViewHolderForAdapterPosition
        // only finds holders that are already bound.
        final RecyclerView recycler = (RecyclerView) lessons.findViewById(R.id.salary_lesson_recycle);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recycler.getAdapter().getItemCount() == 3 && recycler.getChildCount() == 3;
            }
        });
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("√", text(recycler.findViewHolderForAdapterPosition(1).itemView, R.id.lesson_tick));
        // The view with id 1 confirms the pick: the picker finishes with RESULT_OK and keeps its
        // result intent for the hub.
        lessons.findViewById(1).performClick();
        assertTrue(lessons.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lessons).getResultCode());

        // Robolectric does not pass results between these separately built activities, so the
        // result is delivered by hand before resume.
        shadowOf(hub.get()).receiveResult(intent, Activity.RESULT_OK, shadowOf(lessons).getResultIntent());
        hub.resume();
        // Today's date in the yyyy年MM月dd日 form is followed, on a new line, by the ticked lesson:
        // period 3, 语文, 三年级2班.
        assertEquals("调课安排：" + DateUtils.getDateTime("yyyy年MM月dd日") + "\n第3节 语文 三年级2班",
                day.getText().toString());

        // Opened again, the day is handed on to be changed.
        day.performClick();
        // A day is already picked, so add is false. The DayLesson extra holds all three lessons,
        // with index 1 still marked selected.
        Intent again = shadowOf(hub.get()).getNextStartedActivityForResult().intent;
        assertFalse(again.getBooleanExtra("add", true));
        DayLesson data = again.getParcelableExtra("data");
        assertEquals(3, data.getTimetable().size());
        assertTrue(data.getTimetable().get(1).isSelect());
    }

    @Test
    public void pickedDateIsShownWithItsCalendarMonth() throws Exception {
        loginTeacher();
        // Only the add flag is set, as for a first pick; the date field is tested here on its own.
        Intent intent = new Intent().putExtra("add", true);
        LessonSettlRealizeActivity activity = Robolectric.buildActivity(LessonSettlRealizeActivity.class,
                intent).setup().get();
        activity.findViewById(R.id.salary_lesson_settl_realize_time).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (2027, 0, 5) is January 5th and shows as
        // 2027年01月05日 with zero padding.
        dialog.updateDate(2027, 0, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2027年01月05日", text(activity.getWindow().getDecorView(),
                R.id.salary_lesson_settl_realize_time_tv));
    }
}
