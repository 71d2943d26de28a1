/*
 * Robolectric tests of the class chooser against the service that ServiceTest starts. Each test
 * logs in, opens the screen with the two flags, waits until the adapter has rows, and reads the
 * names back by laying the RecyclerView out at a fixed size. Grade rows and class rows use
 * different name views, so names tells them apart by which view a row contains.
 */
package com.selvabex.app;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvabex.ServiceTest;
import com.selvabex.app.bean.ClassGrade;
import com.selvabex.paoxiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChoiceClassActivityTest extends ServiceTest {

    private ChoiceClassActivity activity;
    private RecyclerView list;

    /** Opens the chooser as the home grid's 托管 tiles do. */
    private void open(boolean typeTag, boolean admin) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceClassActivity.class);
        intent.putExtra("type_tag", typeTag);
        intent.putExtra("admin", admin);
        activity = Robolectric.buildActivity(ChoiceClassActivity.class, intent).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.public_recycler);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
    }

    private View row(int position) {
        // A RecyclerView creates view holders only once it is measured and laid out; 2000 px of
        // height keeps every row on screen, so findViewHolderForAdapterPosition finds each
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(i);
            TextView name = (TextView) row.findViewById(row.findViewById(R.id.stu_grid_parent_name) != null
                    ? R.id.stu_grid_parent_name : R.id.patrol_boss_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void adminChooserListsEveryClassAndCheckingOneMarksIt() throws Exception {
        loginTeacher();
        open(true, true);
        assertEquals("[一年级, 二年级]", names().toString());
        // Tapping a grade name expands that grade, inserting its classes right after it.
        row(0).findViewById(R.id.stu_grid_parent_name).performClick();
        assertEquals("[一年级, 一年级1班, 一年级2班, 二年级]", names().toString());

        // Position 2 is the first grade's second class; checking it sets its flag and a non-zero
        // background, while the class above keeps a zero colour.
        row(2).findViewById(R.id.patrol_item_layout).performClick();
        View checked = row(2).findViewById(R.id.patrol_item_layout);
        assertTrue(((ChoiceClassAdapter) list.getAdapter()).getDatas().get(0).getClasslist().get(1).isChick());
        assertTrue(((ColorDrawable) checked.getBackground()).getColor() != 0);
        assertEquals(0, ((ColorDrawable) row(1).findViewById(R.id.patrol_item_layout).getBackground()).getColor());

        // A second tap on the same row clears the flag again.
        row(2).findViewById(R.id.patrol_item_layout).performClick();
        ClassGrade unchecked = ((ChoiceClassAdapter) list.getAdapter()).getDatas().get(0).getClasslist().get(1);
        assertFalse(unchecked.isChick());
    }

    @Test
    public void teacherChooserListsOnlyTheTeachersOwnClasses() throws Exception {
        loginTeacher();
        open(false, false);
        // Without the admin flag the first grade lists one of its two classes.
        row(0).findViewById(R.id.stu_grid_parent_name).performClick();
        assertEquals("[一年级, 一年级1班, 二年级]", names().toString());
    }

    @Test
    public void pullingDownReloadsTheClassesAndStopsTheSpinner() throws Exception {
        loginTeacher();
        open(false, false);
        // Adds an entry to the teachers of the first grade's second class in the service data, so
        // only a fresh load can show that class.
        service.data.getAsJsonArray("grades").get(0).getAsJsonObject().getAsJsonArray("classlist")
                .get(1).getAsJsonObject().getAsJsonArray("teachers").add("101");
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.public_swip);
        // the first load's spinner stop has run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        pullDown(swipe);
        waitFor(() -> {
            // Each check advances the clock 100 ms, because idle alone runs only the tasks that
            // are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !swipe.isRefreshing();
        });
        row(0).findViewById(R.id.stu_grid_parent_name).performClick();
        assertEquals("[一年级, 一年级1班, 一年级2班, 二年级]", names().toString());
    }
}
