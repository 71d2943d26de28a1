/*
 * Tests the moral check screen. It shows today's date and loads the check items, and a tap on an
 * item loads the classes with that item's score for the shown day. rows() lays the list out at 480
 * by 2000 pixels and reads each child as a TextView, giving the row texts in order. A session
 * logged out at the service shows its error and leaves the items empty.
 */
package com.selvabex.app.moral;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvabex.ServiceTest;
import com.selvabex.base.Variables;
import com.selvabex.calendar.CustomDate;
import com.selvabex.paoxiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MoralProMainActivityTest extends ServiceTest {

    private static List<String> rows(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    private static void waitForRows(final ListView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
    }

    @Test
    public void showsTheItemsOfTodayAndAnItemsClassesWithTheirScores() throws Exception {
        loginTeacher();
        // Adds a score dated today for check 2 and class 12, so one class must show a score.
        String today = new CustomDate().toString();
        JsonObject score = new JsonObject();
        score.addProperty("date", today);
        score.addProperty("checkid", "2");
        score.addProperty("classid", "12");
        score.addProperty("score", "90");
        service.data.getAsJsonObject("moral").getAsJsonArray("scores").add(score);

        MoralProMainActivity activity = Robolectric.buildActivity(MoralProMainActivity.class).setup().get();
        assertEquals(today, ((TextView) activity.findViewById(R.id.moral_date)).getText().toString());
        ListView pros = (ListView) activity.findViewById(R.id.moral_pro_list);
        waitForRows(pros, 3);
        assertEquals("[纪律, 卫生, 两操]", rows(pros).toString());

        // Tapping the second item, 卫生, loads its three classes. Only 一年级2班 shows the 90 added
        // above; the others read 未考评.
        pros.performItemClick(pros.getChildAt(1), 1, 1);
        ListView classes = (ListView) activity.findViewById(R.id.moral_class_list);
        waitForRows(classes, 3);
        // the score given on another day does not show
        assertEquals("[一年级1班  未考评, 一年级2班  90分, 二年级1班  未考评]", rows(classes).toString());
    }

    @Test
    public void aRefusedRequestShowsTheServersError() throws Exception {
        loginTeacher();
        // With the session logged out at the service, the screen's request comes back with the
        // expired-login error.
        service.logout(Variables.user.getSession_key());
        MoralProMainActivity activity = Robolectric.buildActivity(MoralProMainActivity.class).setup().get();
        waitForToast("登录已失效，请重新登录");
        // The item list stays empty after that error.
        assertTrue(((ListView) activity.findViewById(R.id.moral_pro_list)).getAdapter().isEmpty());
    }
}
