/*
 * Robolectric tests of the home screen's OA tab. They check that the guide leads to MainActivity,
 * and that the tab holds a 15-tile grid and a 3-tile grid. They also check that tapping a tile
 * either opens a screen or shows a toast, depending on who is logged in. showOaGrid builds
 * MainActivity, switches to the OA tab and waits for the grid. tap then clicks a position and
 * returns the next activity MainActivity started, or null. Further tests check that the term is
 * fetched at start, and that a scanner result is turned into a web page intent.
 */
package com.selvabex.paoxiao.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selvabex.ServiceTest;
import com.selvabex.app.ChoiceClassActivity;
import com.selvabex.app.WebActivity;
import com.selvabex.app.apply.ChoiceTermActivity;
import com.selvabex.app.login.LoginActivity;
import com.selvabex.app.notice.NoticeActivity;
import com.selvabex.app.welcome.GuideActivity;
import com.selvabex.app.work.WorkMainActivity;
import com.selvabex.db.UserPreferences;
import com.selvabex.paoxiao.R;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServiceTest {

    /**
     * Set by showOaGrid. tap and the scan test read started intents from its shadow, so showOaGrid
     * has to run first.
     */
    private MainActivity main;

    private GridView showOaGrid() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bottom_oa).performClick();
        // The grid only exists after the tab click is handled, so the test polls until
        // findViewById finds it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.gridView1) != null;
            }
        });
        return (GridView) main.findViewById(R.id.gridView1);
    }

    private Intent tap(GridView grid, int position) throws Exception {
        grid.performItemClick(null, position, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        // Null when the tap started nothing, for example when it only showed a toast or started a
        // request.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String className(Intent intent) {
        // Passes null through so that assertNull and assertEquals can check taps that open
        // nothing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void theGuideLeadsToTheHomeScreenWithItsTabsAndTiles() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
        guide.findViewById(R.id.guide_enter).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), className(next));

        GridView grid = showOaGrid();
        // The first grid has 15 tiles. Position 13 is the "作业" tile that the later tests tap, and
        // the second grid has 3 tiles.
        assertEquals(15, grid.getAdapter().getCount());
        assertEquals(3, ((GridView) main.findViewById(R.id.gridView2)).getAdapter().getCount());
        assertEquals("作业", ((TextView) grid.getAdapter().getView(13, null, grid)
                .findViewById(R.id.item_name)).getText().toString());
        // each tile keeps its own colour
        View first = grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_image);
        View second = grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_image);
        // GradientDrawable.getColor() returns a ColorStateList, so the default colours of the two
        // fills are compared.
        assertNotEquals(((GradientDrawable) first.getBackground()).getColor().getDefaultColor(),
                ((GradientDrawable) second.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void aTileWithoutAUserOpensLogin() throws Exception {
        GridView grid = showOaGrid();
        // With no user, the homework tile opens LoginActivity and shows the "请先登录" toast.
        assertEquals(LoginActivity.class.getName(), className(tap(grid, 13)));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeachersFirstTapFetchesTheRightsAndTheNextOpensTheScreen() throws Exception {
        GridView grid = showOaGrid();
        loginTeacher();
        // A teacher's first tap on this tile starts no activity. The success toast has to arrive
        // before a second tap on the same tile opens NoticeActivity.
        assertNull(tap(grid, 1));
        waitForToast("成功获取权限");
        assertEquals(NoticeActivity.class.getName(), className(tap(grid, 1)));
        assertEquals(ChoiceClassActivity.class.getName(), className(tap(grid, 7)));
        assertEquals(WorkMainActivity.class.getName(), className(tap(grid, 13)));
        // Tile 6 is for students, so a teacher gets only a toast.
        assertEquals("请登录学生账号！", toastAfter(grid, 6));
    }

    /**
     * Asserts that the tap started nothing, then returns the latest toast text.
     */
    private String toastAfter(GridView grid, int position) throws Exception {
        assertNull(tap(grid, position));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aStudentIsRefusedTeacherTilesAndOpensEnrolment() throws Exception {
        // This test logs in before the activity is built, unlike the teacher test, which logs in
        // after the grid is shown.
        loginStudent();
        GridView grid = showOaGrid();
        assertEquals("请登录教师用户！", toastAfter(grid, 1));
        // For a student, tile 6 leads to term choice, where the teacher got a refusal toast.
        assertEquals(ChoiceTermActivity.class.getName(), className(tap(grid, 6)));
        assertEquals(WorkMainActivity.class.getName(), className(tap(grid, 13)));
    }

    @Test
    public void theTermIsFetchedAtStartWithAUser() throws Exception {
        loginTeacher();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the stored term id becomes "5"; only then is the stored term name
                // checked.
                return "5".equals(UserPreferences.getInstance().getTermId());
            }
        });
        assertEquals("2026-2027学年第一学期", UserPreferences.getInstance().getTermName());
    }

    @Test
    public void theScannersTextOpensTheWebPage() throws Exception {
        // The permissions are granted first, because the test expects the scan button to start
        // CaptureActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        showOaGrid();
        main.findViewById(R.id.main_scan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), className(scan));
        // Hands MainActivity a RESULT_OK reply to the scan intent, carrying the scanned text as
        // "result", the same extra CaptureActivity returns.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result", "http://127.0.0.1/page/1"));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), className(web));
        // The scanned text is passed on unchanged as "uri_tag". For "title_tag", only its presence
        // is checked, not its value.
        assertEquals("http://127.0.0.1/page/1", web.getExtras().getString("uri_tag"));
        assertTrue(web.getExtras().containsKey("title_tag"));
    }
}
