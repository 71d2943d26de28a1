/*
 * Tests news column management. ManageNewsActivity lists the teacher's admin columns, and a tap
 * opens AdminNewsActivity for a column. Its rows can be forbidden and released again, deleted
 * after confirmation, opened as a web page, or slid sideways to show their buttons. The static
 * menu caches in Variables are cleared around each test, so neither an earlier test's list nor the
 * public school menu stands in for the admin one. Other tests cover a teacher with no columns, a
 * failed pull to refresh, and paging inside a class column.
 */
package com.selvabex.app.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvabex.ServiceTest;
import com.selvabex.app.WebActivity;
import com.selvabex.app.school.beans.NewsMenu;
import com.selvabex.base.Variables;
import com.selvabex.paoxiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ManageNewsActivityTest extends ServiceTest {

    /**
     * Carrying both annotations, the method runs before and after every test.
     */
    @Before
    @After
    public void clearCaches() {
        Variables.adminMenuList = null;
        Variables.schoolMenuList = null;
    }

    @Test
    public void columnsThenTheirNewsAreReleasedForbiddenAndDeleted() throws Exception {
        loginTeacher();
        ManageNewsActivity manage = startManage();
        final ListView columns = (ListView) manage.findViewById(R.id.manage_news_list);
        waitFor(() -> columns.getCount() == 2);
        assertEquals("校园动态", text(columns.getAdapter().getView(0, null, columns), R.id.item_title));
        assertEquals("教学科研", text(columns.getAdapter().getView(1, null, columns), R.id.item_title));

        // The second column, 教学科研, opens AdminNewsActivity.
        shadowOf(columns).performItemClick(1);
        Intent intent = shadowOf(manage).getNextStartedActivity();
        assertEquals(AdminNewsActivity.class.getName(), intent.getComponent().getClassName());
        AdminNewsActivity admin = Robolectric.buildActivity(AdminNewsActivity.class, intent).setup().get();
        final ListView list = (ListView) admin.findViewById(R.id.refresh_lv);
        // header + the column's two news, newest first + footer
        waitFor(() -> list.getCount() == 4);
        // Position 1 is the newest news, 14, after the header.
        View row = row(list, 1);
        assertEquals("数学组集体备课", text(row, R.id.item_title));
        // The button reads 禁止 while the news is released (status 1) and 发布 once it is forbidden
        // (status 0). Each tap flips the status at the service.
        assertEquals("禁止", text(row, R.id.no));
        assertEquals("语文公开课教研活动", text(row(list, 2), R.id.item_title));

        row.findViewById(R.id.no).performClick();
        waitFor(() -> "发布".equals(text(row(list, 1), R.id.no)));
        assertEquals("0", news("14").getAsJsonObject().get("status").getAsString());

        row(list, 1).findViewById(R.id.no).performClick();
        waitFor(() -> "禁止".equals(text(row(list, 1), R.id.no)));
        assertEquals("1", news("14").getAsJsonObject().get("status").getAsString());

        // Delete asks for confirmation first. After the positive button the count drops from 4 to
        // 3 and news 13 is gone from the service.
        row(list, 2).findViewById(R.id.yes).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你确定要删除这条新闻？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getCount() == 3);
        assertEquals("数学组集体备课", text(row(list, 1), R.id.item_title));
        assertNull(news("13"));

        // a tap on the row, over its hidden buttons too, opens the news page; a sideways drag
        // slides the row open to its buttons
        ViewGroup shown = (ViewGroup) list.getChildAt(1 - list.getFirstVisiblePosition());
        // The child for position 1 gives the touch coordinates; y is the middle of that row.
        int y = shown.getTop() + shown.getHeight() / 2;
        // A down and up near the right edge, over where the hidden buttons sit, still counts as a
        // row tap. It opens WebActivity with news 14's title and page URL.
        touch(list, MotionEvent.ACTION_DOWN, shown.getWidth() - 10, y);
        touch(list, MotionEvent.ACTION_UP, shown.getWidth() - 10, y);
        Intent page = shadowOf(admin).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("数学组集体备课", page.getExtras().getString("title_tag"));
        assertEquals(service.pageUrl("news", "14"), page.getExtras().getString("uri_tag"));
        // Dragging from x 200 to 0 slides the row. The content child, index 1, ends shifted left
        // by the width of child 0, and no page is started.
        touch(list, MotionEvent.ACTION_DOWN, 200, y);
        touch(list, MotionEvent.ACTION_MOVE, 100, y);
        touch(list, MotionEvent.ACTION_MOVE, 0, y);
        touch(list, MotionEvent.ACTION_UP, 0, y);
        assertEquals(-shown.getChildAt(0).getWidth(), shown.getChildAt(1).getTranslationX(), 0);
        assertNull(shadowOf(admin).getNextStartedActivity());
        // the open row's button takes its tap
        touch(list, MotionEvent.ACTION_DOWN, shown.getWidth() - 10, y);
        touch(list, MotionEvent.ACTION_UP, shown.getWidth() - 10, y);
        // The main looper is idled so the confirmation from the open row's button is showing
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again.isShowing());
        assertEquals("你确定要删除这条新闻？", shadowOf(again).getMessage().toString());
    }

    @Test
    public void thePublicColumnMenuDoesNotStandForTheAdminOne() throws Exception {
        loginTeacher();
        // The public menu cache holds one column. The admin list still loads its 2 columns from
        // the service, and the public cache keeps its single entry.
        Variables.schoolMenuList = new ArrayList<>();
        Variables.schoolMenuList.add(new NewsMenu("0214", "德育天地"));
        final ListView columns = (ListView) startManage().findViewById(R.id.manage_news_list);
        waitFor(() -> columns.getCount() == 2);
        assertEquals("校园动态", text(columns.getAdapter().getView(0, null, columns), R.id.item_title));
        assertEquals(1, Variables.schoolMenuList.size());
    }

    @Test
    public void aTeacherWithoutColumnsSeesTheEmptyState() throws Exception {
        Activity login = login("chenming", "cm2026");
        // The login activity finishing is the sign that chenming is logged in.
        waitFor(login::isFinishing);
        final ManageNewsActivity manage = startManage();
        // chenming has no columns, so the empty-state view shows and the list has 0 rows.
        waitFor(() -> manage.findViewById(R.id.fail_load_bg).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) manage.findViewById(R.id.manage_news_list)).getCount());
    }

    @Test
    public void aFailedPullLeavesNoStaleRowToTap() throws Exception {
        loginTeacher();
        final ListView list = (ListView) startAdmin("0213", "school").findViewById(R.id.refresh_lv);
        waitFor(() -> list.getCount() == 4);
        // The service is stopped before the pull. Dragging from y 5 down to 400 and releasing
        // starts a refresh that fails with the toast.
        service.stop();
        touch(list, MotionEvent.ACTION_DOWN, 100, 5);
        touch(list, MotionEvent.ACTION_MOVE, 100, 200);
        touch(list, MotionEvent.ACTION_MOVE, 100, 400);
        touch(list, MotionEvent.ACTION_UP, 100, 400);
        waitForToast("网络原因,获取新闻列表失败");
        // a tap on each row still shown (none: the pull emptied the list with its rows)
        for (int i = 0; i < list.getChildCount(); i++) {
            View no = list.getChildAt(i).findViewById(R.id.no);
            if (no != null) {
                no.performClick();
            }
        }
        // Only 2 items remain, the header and the footer, with no news rows.
        assertEquals(2, list.getCount());
    }

    @Test
    public void aClassColumnsNextPageIsOfTheSameColumn() throws Exception {
        loginTeacher();
        // Eleven news items go to class column c1101. The first page shows 12 items, the header
        // plus 10 news plus the footer, so a page holds 10.
        for (int i = 1; i <= 11; i++) {
            JsonObject news = new JsonObject();
            news.addProperty("id", "c" + i);
            news.addProperty("programa_id", "c1101");
            news.addProperty("head", "班级新闻" + i);
            news.addProperty("time", "2026-12-01");
            service.data.getAsJsonArray("news").add(news);
        }
        final ListView list = (ListView) startAdmin("c1101", "class").findViewById(R.id.refresh_lv);
        waitFor(() -> list.getCount() == 12);
        // the footer loads more when tapped
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        // The footer tap adds the eleventh news, 班级新闻11, at position 11.
        waitFor(() -> list.getCount() == 13);
        assertEquals("班级新闻11", text(row(list, 11), R.id.item_title));
    }

    private static AdminNewsActivity startAdmin(String id, String type) {
        // Builds AdminNewsActivity directly with title, id and type extras, without going through
        // the column list.
        Intent intent = new Intent().putExtra("title", "栏目").putExtra("id", id).putExtra("type", type);
        return Robolectric.buildActivity(AdminNewsActivity.class, intent).setup().get();
    }

    /** As the home grid's 管理新闻 tile does: a plain intent. */
    private static ManageNewsActivity startManage() {
        return Robolectric.buildActivity(ManageNewsActivity.class, new Intent()).setup().get();
    }

    private static void touch(View view, int action, float x, float y) {
        // The event has zero down and event times at (x, y). It is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no news has this id; the delete check relies on that.
     */
    private JsonElement news(String id) {
        for (JsonElement news : service.data.getAsJsonArray("news")) {
            if (news.getAsJsonObject().get("id").getAsString().equals(id)) {
                return news;
            }
        }
        return null;
    }
}
