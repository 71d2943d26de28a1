/*
 * Exercises the room-booking screens under Robolectric against the ServiceTest fixture: the
 * own-bookings list, the review hub with its room and date pickers and period list, the list of
 * bookings for a period, the approve/refuse screen and the logistics list. loginWithRights logs in
 * and stores the account's rights from the fixture, so accounts with rights get the review
 * controls and the toolbar action. List rows are checked as flat text built by texts, and results
 * of approving or refusing are read back from the fixture's funcroom_bookings array through
 * booking. Screens are chained by building each next activity from the intent the previous one
 * started.
 */
package com.selvabex.app.appointment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvabex.ServiceTest;
import com.selvabex.base.Variables;
import com.selvabex.db.UserAdmin;
import com.selvabex.db.UserPreferences;
import com.selvabex.paoxiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderActivityTest extends ServiceTest {

    /** Logs in; the rights are stored as the home screen stores them from get_user_right. */
    private void loginWithRights(String account, String password) throws Exception {
        // login is from the base class; the wait ends once the login screen is finishing.
        final Activity login = login(account, password);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Looks up the fixture user by the current session key; an account whose user has no
        // rights entry saves nothing here.
        JsonObject user = service.user(Variables.user.getSession_key());
        if (user.has("rights")) {
            UserPreferences.getInstance().saveUserAdmin(new Gson().fromJson(user.get("rights"), UserAdmin.class));
        }
    }

    /** The texts of a list row as the list draws it (position 0 is the list's header). */
    private static String row(ListView list, int position) {
        // getView with a null convert view builds a fresh row each time, so the text reflects the
        // adapter's current data even without layout.
        return texts(list.getAdapter().getView(position, null, list));
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // Each TextView's text is followed by one space, which is why every expected row
            // string ends with a space; an EditText counts too, since it is a TextView.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            // Depth-first over the children, so text order follows the layout's child order; a
            // view that is neither a TextView nor a ViewGroup adds nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static void click(ListView list, int position) {
        // Passes a freshly built row with id 0; the position counts the header, so 1 is the first
        // data row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    private static void waitForRows(final ListView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is set after loading, so it is checked for null before counting.
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    private static void waitForText(final TextView view, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getText().toString().contains(text);
            }
        });
    }

    private JsonObject booking(String id) {
        // Linear search by id as a string; returns null when absent, and callers then throw on
        // .get.
        for (com.google.gson.JsonElement e : service.data.getAsJsonArray("funcroom_bookings")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void ownBookingsListOpensABookingsDetail() throws Exception {
        loginWithRights("zhangli", "zl2026");
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ListView mine = (ListView) order.findViewById(R.id.order_my_xlist);
        // header + her three bookings, newest first + the load-more footer
        waitForRows(mine, 5);
        assertEquals("物理实验室 12月14日 08:15·第二节 08:55-09:40 2026-12-21 ", row(mine, 1));
        assertTrue(row(mine, 3).startsWith("物理实验室 12月17日 14:05"));

        // Opening a row starts the detail screen, which loads its text; the wait is for the topic
        // to appear before the time and status lines are checked.
        click(mine, 1);
        Intent intent = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderAdminDoActivity.class.getName(), intent.getComponent().getClassName());
        OrderAdminDoActivity detail = Robolectric.buildActivity(OrderAdminDoActivity.class, intent).setup().get();
        TextView text = (TextView) detail.findViewById(R.id.order_do_detail);
        waitForText(text, "公开课");
        assertTrue(text.getText().toString().contains("时间：2026-12-21 第二节 08:55-09:40"));
        assertTrue(text.getText().toString().contains("状态：已安排"));
    }

    @Test
    public void teacherWithoutTheRightSeesOnlyHisOwnBookings() throws Exception {
        loginWithRights("chenming", "cm2026");
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ListView mine = (ListView) order.findViewById(R.id.order_my_xlist);
        // One row fewer than the first account's list, and it begins with a different room.
        waitForRows(mine, 4);
        assertTrue(row(mine, 1).startsWith("音乐教室"));
        assertEquals(View.GONE, order.findViewById(R.id.order_review_layout).getVisibility());
        // The toolbar action with id 1 that the logistics test taps is absent for this account.
        assertNull(order.findViewById(R.id.toolbar).findViewById(1));
    }

    @Test
    public void reviewPickRoomAndDateThenApproveABooking() throws Exception {
        loginWithRights("zhangli", "zl2026");
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class).setup();
        OrderActivity order = controller.get();
        TextView count = (TextView) order.findViewById(R.id.order_review_count);
        // The pending-count text loads after setup; the test waits for the figure 2 before
        // touching anything.
        waitForText(count, "待审核：2");

        // pick the room
        order.findViewById(R.id.order_review_room).performClick();
        Intent choose = shadowOf(order).getNextStartedActivityForResult().intent;
        ChoiceTagActivity choice = Robolectric.buildActivity(ChoiceTagActivity.class, choose).setup().get();
        final android.support.v7.widget.RecyclerView rooms =
                (android.support.v7.widget.RecyclerView) choice.findViewById(R.id.order_choice_recycler);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rooms.getAdapter().getItemCount() == 3;
            }
        });
        // Measuring with 0 (unspecified) and then laying out creates the room rows so the first
        // can be tapped.
        rooms.measure(0, 0);
        rooms.layout(0, 0, 480, 800);
        TextView first = (TextView) rooms.getChildAt(0).findViewById(R.id.selected_item_name);
        assertEquals("物理实验室", first.getText().toString());
        first.performClick();
        assertTrue(choice.isFinishing());
        // Pausing, delivering the chooser's result and resuming follows the order the real
        // lifecycle uses when a picked result comes back.
        controller.pause();
        shadowOf(order).receiveResult(choose, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        controller.resume();
        assertEquals("物理实验室", ((TextView) order.findViewById(R.id.order_review_room)).getText().toString());

        // pick the date
        order.findViewById(R.id.order_review_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 11 is shown as month 12 in the date text.
        dialog.updateDate(2026, 11, 21);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final ListView times = (ListView) order.findViewById(R.id.order_review_times);
        // Six rows (periods plus header and possibly footer) must exist before the text check
        // below.
        waitForRows(times, 6);
        assertEquals("2026-12-21", ((TextView) order.findViewById(R.id.order_review_date)).getText().toString());
        // the periods of the picked day (today's may land first)
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(times, 1).equals("第一节 08:00-08:45 (张丽、陈明) 申请中 ");
            }
        });
        assertEquals("第二节 08:55-09:40 (张丽) 已安排 ", row(times, 2));

        // the period's bookings
        click(times, 1);
        Intent period = shadowOf(order).getNextStartedActivity();
        AdminDoListActivity list = Robolectric.buildActivity(AdminDoListActivity.class, period).setup().get();
        assertEquals("物理实验室", ((TextView) list.findViewById(R.id.order_user_room)).getText().toString());
        ListView bookings = (ListView) list.findViewById(R.id.admin_order_list);
        waitForRows(bookings, 4);
        // Row 2 of the period's list is the second account's booking, shown with name and submit
        // time.
        assertEquals("陈明 2026/12/17 09:30 ", row(bookings, 2));

        // approve 陈明's
        click(bookings, 2);
        Intent audit = shadowOf(list).getNextStartedActivity();
        // Opening a booking's audit screen also finishes the period list.
        assertTrue(list.isFinishing());
        AdminDoActivity admin = Robolectric.buildActivity(AdminDoActivity.class, audit).setup().get();
        assertEquals("陈明", ((TextView) admin.findViewById(R.id.audit_order_user_name)).getText().toString());
        // This booking asked for logistics, so that section is visible and shows its request.
        assertEquals(View.VISIBLE, admin.findViewById(R.id.order_logistics_layout).getVisibility());
        assertEquals("请准备20套学生电源",
                ((EditText) admin.findViewById(R.id.order_application_logistics)).getText().toString());
        admin.findViewById(R.id.audit_ok).performClick();
        // Approval sets status in the fixture and finishes the audit screen.
        waitForToast("操作成功");
        assertTrue(admin.isFinishing());
        assertEquals("已安排", booking("1").get("status").getAsString());

        // back on the hub
        controller.pause().resume();
        waitForText(count, "待审核：1");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(times, 1).equals("第一节 08:00-08:45 (陈明) 已安排 ");
            }
        });
    }

    @Test
    public void logisticsListOpensAReviewedBookingsDetail() throws Exception {
        loginWithRights("zhangli", "zl2026");
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // The logistics list is reached through the toolbar view with id 1.
        order.findViewById(R.id.toolbar).findViewById(1).performClick();
        Intent intent = shadowOf(order).getNextStartedActivity();
        OrderLogisticsActivity logistics = Robolectric.buildActivity(OrderLogisticsActivity.class, intent).setup().get();
        ListView list = (ListView) logistics.findViewById(R.id.order_logistisce_xlist);
        // header + the three bookings that need logistics + footer
        waitForRows(list, 5);
        // Row 2 is booking "3", which is why its detail intent below carries id_tag "3".
        assertEquals("音乐教室 12月16日 10:20·第二节 08:55-09:40 2026-12-21 ", row(list, 2));

        // a booking still under review does not open
        click(list, 3);
        // A booking still under review starts nothing from this list.
        assertNull(shadowOf(logistics).getNextStartedActivity());

        click(list, 2);
        // Detail is started for a result here, unlike from the own-bookings list.
        Intent detail = shadowOf(logistics).getNextStartedActivityForResult().intent;
        assertEquals("3", detail.getExtras().getString("id_tag"));
        OrderAdminDoActivity done = Robolectric.buildActivity(OrderAdminDoActivity.class, detail).setup().get();
        TextView text = (TextView) done.findViewById(R.id.order_do_detail);
        waitForText(text, "合唱排练");
        assertTrue(text.getText().toString().contains("是否需要后勤：是 需要调试音响"));
        assertTrue(text.getText().toString().contains("回复：同意"));

        // the footer loads the next page, which is empty
        list.getAdapter().getView(4, null, list).performClick();
        waitForToast("全部加载完成");
    }

    @Test
    public void refusingNeedsAReasonAndAReviewedBookingStaysOpen() throws Exception {
        loginWithRights("zhangli", "zl2026");
        // The period list is opened with hand-built extras instead of through the hub.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AdminDoListActivity.class);
        intent.putExtra("date", "2026-12-21");
        intent.putExtra("time", "1");
        intent.putExtra("time_top", "第一节 08:00-08:45");
        intent.putExtra("room", "物理实验室");
        intent.putExtra("room_id", "1");
        AdminDoListActivity list = Robolectric.buildActivity(AdminDoListActivity.class, intent).setup().get();
        ListView bookings = (ListView) list.findViewById(R.id.admin_order_list);
        waitForRows(bookings, 4);
        click(bookings, 1);
        Intent audit = shadowOf(list).getNextStartedActivity();
        AdminDoActivity admin = Robolectric.buildActivity(AdminDoActivity.class, audit).setup().get();
        assertEquals("张丽", ((TextView) admin.findViewById(R.id.audit_order_user_name)).getText().toString());
        // Booking 2 did not ask for logistics, so that section is hidden.
        assertEquals(View.GONE, admin.findViewById(R.id.order_logistics_layout).getVisibility());

        int requests = service.requests;
        admin.findViewById(R.id.audit_no).performClick();
        // Refusing with an empty reply only toasts; service.requests must not change.
        assertEquals("请填写拒绝理由", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, service.requests);
        // Lets queued main-thread work run before the second tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((EditText) admin.findViewById(R.id.audit_order_application_reply)).setText("  与实验课冲突 ");
        admin.findViewById(R.id.audit_no).performClick();
        waitForToast("操作成功");
        assertEquals("已拒绝", booking("2").get("status").getAsString());
        assertEquals("与实验课冲突", booking("2").get("reply").getAsString());

        // the same booking once more: the service refuses, the screen stays
        final AdminDoActivity again = Robolectric.buildActivity(AdminDoActivity.class, audit).setup().get();
        again.findViewById(R.id.audit_ok).performClick();
        final android.app.Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The loading dialog closing marks the end of the request; afterwards the screen
                // must still be open and the status unchanged.
                return !loading.isShowing();
            }
        });
        assertFalse(again.isFinishing());
        assertEquals("已拒绝", booking("2").get("status").getAsString());
    }
}
