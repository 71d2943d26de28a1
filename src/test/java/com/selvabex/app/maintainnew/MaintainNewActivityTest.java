/*
 * Tests the repair list screen and the rating screen it opens. For the admin, the first tab lists
 * two repairs, and a second tab captioned with a count lists three. A teacher without the right,
 * opened from a push extra, sees one repair and no second tab. A finished repair opens nothing; an
 * open one starts MaintainStrActivity, whose checks and submit change the repair in the service's
 * repairs array. The hub then reloads after the result is handed back.
 */
package com.selvabex.app.maintainnew;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MaintainNewActivityTest extends ServiceTest {

    /** Keeps the user's rights as the home grid does after get_user_right. */
    private void saveRights() {
        UserPreferences.getInstance().saveUserAdmin(new Gson().fromJson(
                service.user(Variables.user.getSession_key()).get("rights"), UserAdmin.class));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Inflates a fresh row for the position, with a null convertView, and reads one TextView from
     * it.
     */
    private static String row(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    private static void waitForRows(final ListView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == rows;
            }
        });
    }

    /**
     * Returns null when no repair has this id.
     */
    private JsonObject repair(String id) {
        for (com.google.gson.JsonElement e : service.data.getAsJsonArray("repairs")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void adminSeesRepairsForHimAndAllWithTheOpenCount() throws Exception {
        loginTeacher();
        saveRights();
        final MaintainNewActivity activity = Robolectric.buildActivity(MaintainNewActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.maintain_list);
        waitForRows(list, 2);
        assertEquals("投影仪（三年级1班）", row(list, 0, R.id.maintain_item_title));
        assertEquals("待维修", row(list, 0, R.id.maintain_item_state));
        // The person line joins the reporter's name and the date.
        assertEquals("陈明 2026-12-16", row(list, 0, R.id.maintain_item_person));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The caption count is awaited on its own: 2 before any repair is finished.
                return text(activity.getWindow().getDecorView(), R.id.maintain_top_two).equals("我的维护(2)");
            }
        });
        activity.findViewById(R.id.maintain_top_two).performClick();
        // The second tab lists three repairs; the last one is 饮水机.
        waitForRows(list, 3);
        assertEquals("饮水机（教师休息室）", row(list, 2, R.id.maintain_item_title));
    }

    @Test
    public void pushOpensTheListOfATeacherWithoutTheRight() throws Exception {
        login("chenming", "cm2026");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Variables.user != null;
            }
        });
        saveRights();
        // The push extra is a JSON string whose des field is maintain. With it, the teacher
        // without the right still gets a list of just one repair.
        Intent push = new Intent().putExtra("cn.jpush.android.EXTRA", "{\"des\":\"maintain\"}");
        MaintainNewActivity activity = Robolectric.buildActivity(MaintainNewActivity.class, push).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.maintain_list);
        waitForRows(list, 1);
        assertEquals("饮水机（教师休息室）", row(list, 0, R.id.maintain_item_title));
        assertEquals(View.GONE, activity.findViewById(R.id.maintain_top_two).getVisibility());
    }

    @Test
    public void finishedRepairShowsDoneAndCannotBeOpenedAgain() throws Exception {
        loginTeacher();
        saveRights();
        ActivityController<MaintainNewActivity> hub = Robolectric.buildActivity(MaintainNewActivity.class).setup();
        final ListView list = (ListView) hub.get().findViewById(R.id.maintain_list);
        waitForRows(list, 2);
        // A repair already done opens nothing.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Row 1 is already done, so no activity is started for it.
        assertNull(shadowOf(hub.get()).getNextStartedActivityForResult());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(hub.get()).getNextStartedActivityForResult().intent;
        // The started intent carries the repair's id, 1, as class_id.
        assertEquals("1", intent.getStringExtra("class_id"));
        hub.pause();

        final MaintainStrActivity star = Robolectric.buildActivity(MaintainStrActivity.class, intent).setup().get();
        // The request count is taken first; the two rejected submits must not reach the service.
        int requests = service.requests;
        // The view with id 1 submits. The empty text is caught first, then the zero rating.
        star.findViewById(1).performClick();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) star.findViewById(R.id.maintain_score_edit)).setText("修好了，很及时");
        star.findViewById(1).performClick();
        assertEquals("分数不能为 0！", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, service.requests);
        ((RatingBar) star.findViewById(R.id.maintain_score_rating)).setRating(3.5f);
        // A rating of 3.5 stars arrives at the service as star 4. The state becomes 已完成 and the
        // text is kept as evaluate.
        star.findViewById(1).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return star.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(star).getResultCode());
        assertEquals("已完成", repair("1").get("state").getAsString());
        assertEquals(4, repair("1").get("star").getAsInt());
        assertEquals("修好了，很及时", repair("1").get("evaluate").getAsString());

        // The result goes back by hand with no data intent. Resume then reloads, so row 0 reads
        // 已完成 and the caption count drops from 2 to 1.
        shadowOf(hub.get()).receiveResult(intent, Activity.RESULT_OK, null);
        hub.resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2 && row(list, 0, R.id.maintain_item_state).equals("已完成")
                        && text(list.getRootView(), R.id.maintain_top_two).equals("我的维护(1)");
            }
        });
        // The hub stays open after taking the result.
        assertFalse(hub.get().isFinishing());
    }
}
