/*
 * Checks the homework list screen for a teacher and for a student, against homework items put into
 * the service data. For the teacher, only one of two items for today shows, the review menu
 * appears, and both a pull-down and a return from the add screen (a pause then a resume) reload
 * the list. For the student it checks the class filter and day navigation: the previous-day
 * button, a day picked in the calendar screen and returned as a result, and a next-day button that
 * does not go past today.
 */
package com.selvabex.app.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;

import com.selvabex.calendar.CustomDate;
import com.selvabex.final_tag.DateUtils;
import com.selvabex.paoxiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkMainActivityTest extends WorkTestBase {

    /**
     * Gives the date daysFromToday days away as CustomDate text, stepping back one day per loop.
     * Only zero or negative values move it: day(-3) is three days ago, and any positive value
     * gives today.
     */
    private static String day(int daysFromToday) {
        CustomDate date = new CustomDate();
        for (int i = 0; i < -daysFromToday; i++) {
            date.decreaseDay();
        }
        return date.toString();
    }

    /**
     * Polls until the list adapter holds exactly the given number of rows.
     */
    private static void waitForRows(final WorkMainActivity activity, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) activity.findViewById(R.id.work_main_recycler)).getAdapter().getItemCount() == rows;
            }
        });
    }

    @Test
    public void theTeacherSeesHisHomeworkOfTodayAndTheListReloadsOnReturnFromAdding() throws Exception {
        loginTeacher();
        // Two items for today, from different teachers and classes. Only one row is expected for
        // the logged-in teacher.
        putHomework("101", "张丽", "21", "二年级1班", "英语", day(0));
        putHomework("102", "陈明", "12", "一年级2班", "数学", day(0));
        ActivityController<WorkMainActivity> controller = Robolectric.buildActivity(WorkMainActivity.class).setup();
        final WorkMainActivity activity = controller.get();
        waitForRows(activity, 1);
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("添加", "英语", "二年级1班", "英语作业", "张丽  " + day(0))));
        // 张丽 is a class master: the review menu shows
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity).contains("审核");
            }
        });

        // pulled down
        putHomework("101", "张丽", "21", "二年级1班", "数学", day(0));
        // The new item carries the same teacher idU as the first. The pull-down reload must raise
        // the row count to 2.
        pullDown((SwipeRefreshLayout) activity.findViewById(R.id.swip_work_main));
        waitForRows(activity, 2);
        assertTrue(texts(activity).contains("数学作业"));

        withText(activity, "添加").performClick();
        // The add screen's start is only checked, not run. An item put meanwhile must appear
        // through the pause and resume alone.
        started(activity, WorkAddActivity.class);
        putHomework("101", "张丽", "11", "一年级1班", "语文", day(0));
        controller.pause().resume();
        waitForRows(activity, 3);
        assertTrue(texts(activity).contains("语文作业"));
    }

    @Test
    public void aStudentSeesHisClassesHomeworkOfTheDayHePicks() throws Exception {
        putHomework("101", "张丽", "11", "一年级1班", "语文", day(0));
        putHomework("102", "陈明", "12", "一年级2班", "数学", day(0));
        putHomework("101", "张丽", "11", "一年级1班", "英语", day(-1));
        putHomework("101", "张丽", "11", "一年级1班", "美术", day(-3));
        loginStudent();
        ActivityController<WorkMainActivity> controller = Robolectric.buildActivity(WorkMainActivity.class).setup();
        final WorkMainActivity activity = controller.get();
        // Only today's item for the student's own class shows, with no add or review entry.
        waitForRows(activity, 1);
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("语文作业"));
        assertFalse(texts.contains("添加"));
        assertFalse(texts.contains("审核"));

        // the previous day
        activity.findViewById(R.id.btnPreMonth).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity).contains("英语作业");
            }
        });
        assertTrue(texts(activity).contains(day(-1)));

        // a day picked in the calendar
        activity.findViewById(R.id.tvCurrentMonth).performClick();
        // The list is paused before the calendar runs and resumed only after its result is
        // delivered.
        controller.pause();
        Intent request = started(activity, CalendarActivity.class);
        // The calendar receives the day currently shown, one day back, as a serializable date
        // extra.
        assertEquals(day(-1), request.getSerializableExtra("date").toString());
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, request).setup().get();
        DatePicker picker = (DatePicker) calendar.findViewById(R.id.calendar_picker);
        // The picker is set three days back from today through a Calendar, and view id 1 confirms
        // the pick.
        Calendar c = new CustomDate().toCalendar();
        c.add(Calendar.DAY_OF_MONTH, -3);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        calendar.findViewById(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                shadowOf(calendar).getResultIntent());
        controller.resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity).contains("美术作业");
            }
        });
        assertTrue(texts(activity).contains(day(-3)));
    }

    @Test
    public void theNextDayStopsAtToday() throws Exception {
        loginStudent();
        WorkMainActivity activity = Robolectric.buildActivity(WorkMainActivity.class).setup().get();
        // With no homework stored, the no-data toast marks the end of the first load.
        waitForToast("当前没有数据");
        // Today formatted by DateUtils. The later checks on day(0) expect the same text.
        String today = DateUtils.getDateTime("yyyy年MM月dd日");
        assertTrue(texts(activity).contains(today));
        // At today, next stays on today. One step back then forward returns to today, and a
        // further forward step stays there.
        click(activity.findViewById(R.id.btnNextMonth));
        assertTrue(texts(activity).contains(today));
        click(activity.findViewById(R.id.btnPreMonth));
        assertTrue(texts(activity).contains(day(-1)));
        click(activity.findViewById(R.id.btnNextMonth));
        assertTrue(texts(activity).contains(day(0)));
        click(activity.findViewById(R.id.btnNextMonth));
        assertTrue(texts(activity).contains(day(0)));
    }

    /** A tap, then the main looper runs (the date buttons take one tap at a time). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
