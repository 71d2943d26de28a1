/*
 * Tests the recipe list screen and the detail page it opens. open() builds the activity and waits
 * for recipes. row() measures and lays out the ListView at 480 by 2000 pixels so list positions
 * map to real child views. recipe() reads a recipe straight from the service's cookbook array. The
 * tests check order and detail, praise counted at the service and shown after pause and resume,
 * and a guest reaching the empty next page.
 */
package com.selvabex.app.footbook;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvabex.ServiceTest;
import com.selvabex.paoxiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FootBookMainActivityTest extends ServiceTest {

    private ActivityController<FootBookMainActivity> controller;
    private ListView list;

    /** Opens 食谱 as the home grid does and waits until the page shows its recipes. */
    private void open() throws Exception {
        controller = Robolectric.buildActivity(FootBookMainActivity.class).setup();
        list = (ListView) controller.get().findViewById(R.id.answer_tab1_xlist);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The header and footer alone make 2 items, so more than 2 means at least one
                // recipe has arrived. The adapter is null-checked because polling starts right
                // after setup.
                return list.getAdapter() != null && list.getAdapter().getCount() > 2;
            }
        });
    }

    /** The row at list position (header = 0), laid out. */
    private View row(int position) {
        // With 2000 pixels of height every row of the short list is a child. Subtracting the first
        // visible position turns a list position into a child index.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /**
     * Searches the view tree depth first for any TextView whose text matches exactly.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonObject recipe(String id) {
        // The loop has no bound. An id missing from cookbook ends in the exception JsonArray.get
        // throws past its end, not in a null.
        for (int i = 0; ; i++) {
            JsonObject foot = service.data.getAsJsonArray("cookbook").get(i).getAsJsonObject();
            if (foot.get("id").getAsString().equals(id)) {
                return foot;
            }
        }
    }

    @Test
    public void listsPopularRecipesAndATapOpensTheDetail() throws Exception {
        loginTeacher();
        open();
        // 3 recipes between the header and the footer, most praised first
        assertEquals(5, list.getCount());
        // Position 1 is the first recipe after the header, the most praised one at 30.
        assertEquals("清蒸鲈鱼", text(1, R.id.foot_name));
        assertEquals("赞 30", text(1, R.id.foot_praise));
        assertEquals("番茄炒蛋", text(2, R.id.foot_name));

        // Position 2 is 番茄炒蛋, recipe id 1. The detail is built from the captured intent and shows
        // its name, 赞 12 and the service's content text.
        list.performItemClick(row(2), 2, 2);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FootDetailActivity.class.getName(), intent.getComponent().getClassName());
        FootDetailActivity detail = Robolectric.buildActivity(FootDetailActivity.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertTrue(shows(screen, "番茄炒蛋"));
        assertTrue(shows(screen, "赞 12"));
        assertEquals(recipe("1").get("content").getAsString(),
                ((TextView) detail.findViewById(R.id.foot_detail_content)).getText().toString());
    }

    @Test
    public void praiseCountsAtTheServiceAndShowsAfterReturning() throws Exception {
        loginTeacher();
        open();
        // The praise raises recipe 1 at the service from 12 to 13 and records user 101 first in
        // its praised array.
        row(2).findViewById(R.id.foot_praise).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recipe("1").get("praise").getAsInt() == 13;
            }
        });
        assertEquals("101", recipe("1").getAsJsonArray("praised").get(0).getAsString());

        // coming back to the page reloads what is shown
        controller.pause().resume();
        // After resume the row shows the new count with the 已赞 prefix.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已赞 13".equals(text(2, R.id.foot_praise));
            }
        });
        // a praised recipe is not sent again
        int requests = service.requests;
        // The request count is unchanged, so the tap on an already praised recipe sent nothing.
        row(2).findViewById(R.id.foot_praise).performClick();
        assertEquals(requests, service.requests);
    }

    @Test
    public void aGuestSeesTheRecipesAndTheEndOfTheList() throws Exception {
        // Nobody is logged in, so the list is seen as a guest.
        open();
        assertEquals("赞 30", text(1, R.id.foot_praise));
        // the footer asks for the next page, which is empty
        row(4).performClick();
        // Row 4 is the footer: the header is 0 and the recipes are 1 to 3. Its next page is empty,
        // so the toast shows and the count stays 5.
        waitForToast("没有更多");
        assertEquals(5, list.getCount());
    }
}
