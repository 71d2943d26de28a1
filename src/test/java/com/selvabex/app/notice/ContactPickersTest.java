/*
 * Drives the contact picker screens against the service after a teacher login, finding rows by
 * their shown text through Views. The helper open passes the contact type ("stu" or "tea") under
 * "type_tag" and returns only once a given group name is visible. The single picker finishes as
 * soon as a person is tapped and returns one ChildBean under "object_tag". The multi picker shows
 * each group's count as checked/total and returns a list under the same key when confirmed. Search
 * screens are started for a result, built from the captured intent and their result is handed back
 * with receiveResult, as the system would do.
 */
package com.selvabex.app.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvabex.ServiceTest;
import com.selvabex.app.ContactSearchSingleActivity;
import com.selvabex.app.ContactsSingleSelectActivity;
import com.selvabex.app.bean.ChildBean;
import com.selvabex.app.notice.cyc.ContactSearchActivity;
import com.selvabex.app.notice.cyc.ContactsSelectActivity;
import com.selvabex.paoxiao.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactPickersTest extends ServiceTest {

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each picker loads its contacts with a teacher's session.
        loginTeacher();
    }

    /**
     * The type travels in a Bundle under "type_tag", which is the key the pickers read the contact
     * kind from.
     */
    private <T extends Activity> T open(Class<T> screen, String type, final String shown) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        Bundle bundle = new Bundle();
        bundle.putString("type_tag", type);
        intent.putExtras(bundle);
        // setup() takes the screen through create, start and resume, but the contacts arrive
        // asynchronously.
        final T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Waiting for a known group name keeps later taps and counts from running on a list that
        // has no rows yet.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Views.texts(activity).contains(shown);
            }
        });
        return activity;
    }

    private static String count(Activity activity, String group) {
        // Views.row climbs from the group label to its clickable row, so this reads that row's own
        // count view. For example, "0/2" means none of the group's two members is checked.
        return ((TextView) Views.row(activity, group).findViewById(R.id.contacts_count)).getText().toString();
    }

    private static void checkGroup(Activity activity, String group) {
        // Clicks the check box inside the row. Views.tap on the label is what opens the group
        // instead.
        Views.row(activity, group).findViewById(R.id.contacts_group_check_box).performClick();
    }

    @Test
    public void singlePickerOfStudentsReturnsTheTappedStudent() throws Exception {
        // "stu" lists classes, so a teaching group's name must not appear among the texts.
        ContactsSingleSelectActivity picker = open(ContactsSingleSelectActivity.class, "stu", "一年级1班");
        List<String> texts = Views.texts(picker);
        assertTrue(texts.containsAll(Arrays.asList("学生", "一年级2班")));
        assertFalse(texts.contains("语文组"));
        // Opening one class shows only its pupils; a pupil of the other class stays hidden.
        Views.tap(picker, "一年级1班");
        texts = Views.texts(picker);
        assertTrue(texts.containsAll(Arrays.asList("林晓雨", "黄子涵")));
        assertFalse(texts.contains("刘洋"));
        Views.tap(picker, "黄子涵");
        // A single pick ends the picker at once with RESULT_OK, carrying the tapped child.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ChildBean picked = shadowOf(picker).getResultIntent().getParcelableExtra("object_tag");
        assertEquals("202", picked.getUserid());
    }

    @Test
    public void singlePickerSearchFindsByNameOrPinyinAndHandsThePickOn() throws Exception {
        ContactsSingleSelectActivity picker = open(ContactsSingleSelectActivity.class, "tea", "语文组");
        assertTrue(Views.texts(picker).contains("学校教师"));
        Views.tap(picker, "搜索");
        // The search is started for a result with request code 1101. The search screen is then
        // built from that very intent.
        ShadowActivity.IntentForResult next = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(1101, next.requestCode);
        ContactSearchSingleActivity search = Robolectric.buildActivity(ContactSearchSingleActivity.class, next.intent).setup().get();
        EditText input = (EditText) search.findViewById(R.id.clear_et);

        // Setting the text filters as typing would; a Latin query matching a Chinese name shows
        // that pinyin is searched too.
        input.setText("wang");
        assertEquals(Arrays.asList("王芳"), names(search));
        input.setText("xyz");
        // A query that matches no one shows the tips view instead of the list.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tips_tv).getVisibility());
        // 张丽 is in two departments and listed once.
        input.setText("张");
        assertEquals(Arrays.asList("张丽"), names(search));

        Views.tap(search, "张丽");
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The search result is delivered under the captured request, after which the picker
        // finishes with that same person.
        shadowOf(picker).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(picker.isFinishing());
        ChildBean picked = shadowOf(picker).getResultIntent().getParcelableExtra("object_tag");
        assertEquals("101", picked.getUserid());
    }

    /** The names in the search screen's list. */
    private static List<String> names(Activity search) {
        // Laying out and idling first lets the search list bind its rows. Only notice_search is
        // then read, so the query text and tips are left out.
        Views.root(search);
        return Views.texts(search.findViewById(R.id.notice_search));
    }

    @Test
    public void multiPickerCountsTheCheckedAndReturnsEachPersonOnce() throws Exception {
        ContactsSelectActivity picker = open(ContactsSelectActivity.class, "tea", "语文组");
        // An empty group reads "0/0", not a blank count.
        assertEquals("0/2", count(picker, "语文组"));
        assertEquals("0/0", count(picker, "行政办公室"));
        checkGroup(picker, "语文组");
        checkGroup(picker, "数学组");
        assertEquals("2/2", count(picker, "语文组"));
        // Tapping the checked group's label opens it, and tapping one member unchecks just that
        // person, leaving 1/2.
        Views.tap(picker, "数学组");
        assertTrue(Views.texts(picker).contains("陈明"));
        Views.tap(picker, "陈明");
        assertEquals("1/2", count(picker, "数学组"));

        // Three rows are checked across the two groups, yet only two ids come back. A person who
        // belongs to both groups is therefore returned once.
        Views.tap(picker, "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> ids = new ArrayList<>();
        for (ChildBean user : shadowOf(picker).getResultIntent().<ChildBean>getParcelableArrayListExtra("object_tag")) {
            ids.add(user.getUserid());
        }
        assertEquals(Arrays.asList("101", "103"), ids);
    }

    @Test
    public void checkingAClosedGroupLeavesTheOpenGroupBelowItAlone() throws Exception {
        ContactsSelectActivity picker = open(ContactsSelectActivity.class, "tea", "语文组");
        // The second group is opened first, so its member rows lie below the first group's row.
        // Checking the closed first group must change only its own count, and a member of the open
        // group still toggles its group to 1/2 alone.
        Views.tap(picker, "数学组");
        checkGroup(picker, "语文组");
        assertEquals("2/2", count(picker, "语文组"));
        Views.tap(picker, "陈明");
        assertEquals("1/2", count(picker, "数学组"));
    }

    @Test
    public void multiPickerSearchesThePeopleOfAllGroupsAndChecksThePick() throws Exception {
        ContactsSelectActivity picker = open(ContactsSelectActivity.class, "stu", "一年级1班");
        Views.tap(picker, "搜索");
        ShadowActivity.IntentForResult next = shadowOf(picker).getNextStartedActivityForResult();
        // The multi picker opens a different search class from the single picker's.
        assertEquals(ContactSearchActivity.class.getName(), next.intent.getComponent().getClassName());
        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class, next.intent).setup().get();
        ((EditText) search.findViewById(R.id.clear_et)).setText("liu");
        Views.tap(search, "刘洋");
        // The pick from the search is checked in its own class (1/1), while the other class stays
        // at 0/2.
        shadowOf(picker).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("1/1", count(picker, "一年级2班"));
        assertEquals("0/2", count(picker, "一年级1班"));
    }
}
