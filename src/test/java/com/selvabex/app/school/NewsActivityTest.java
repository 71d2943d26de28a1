/*
 * Robolectric tests cover the news screen against the test service. The fetched columns become
 * tabs, and each tab's NewsPagerFragment holds a pull-to-refresh list of that column's news. A
 * pull-up at the end loads the next page. Failed and empty loads show a retry message. The static
 * helpers find a column's list by the "position" argument of its fragment and read row text. drag
 * is also used by the comments tests. Before each test the shared column list in Variables is
 * cleared, so every screen asks the service for its columns.
 */
package com.selvabex.app.school;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.ServiceTest;
import com.selvabex.app.NewsFragment;
import com.selvabex.app.affiche.SchoolNews;
import com.selvabex.base.Variables;
import com.selvabex.paoxiao.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsActivityTest extends ServiceTest {

    @Before
    public void noColumnsKnownYet() {
        // Variables.schoolMenuList is static and outlives a single activity. Without this reset,
        // columns fetched by an earlier test would be reused, and the last test here could not
        // prove that a new fetch happens.
        Variables.schoolMenuList = null;
    }

    @Test
    public void columnsBecomeTabsTheFirstShowsItsNewsAndARowOpensItsDetail() throws Exception {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // The first child of the horizontal tab view is the container that holds one view per tab,
        // so its child count is the number of tabs.
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.horizontalTabView)).getChildAt(0);
        waitFor(() -> tabs.getChildCount() == 3);
        assertEquals(Arrays.asList("校园动态", "教学科研", "德育天地"), texts(tabs));

        final ListView list = newsList(activity, 0);
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("秋季运动会圆满落幕", title(list, 1));
        assertEquals("校园读书节开幕", title(list, 2));

        // Clicking adapter position 2 opens the detail screen. The started intent carries that
        // item's id and the page URL the service builds for it.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getExtras().getString("newsId"));
        assertEquals(service.pageUrl("news", "11"), detail.getExtras().getString("newsUrl"));
    }

    @Test
    public void aTabShowsItsOwnColumn() throws Exception {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.horizontalTabView)).getChildAt(0);
        waitFor(() -> tabs.getChildCount() == 3);
        final ListView first = newsList(activity, 0);
        waitFor(() -> first.getAdapter().getCount() == 12);

        tabs.getChildAt(1).performClick();
        final ListView second = newsList(activity, 1);
        waitFor(() -> second.getAdapter().getCount() == 4);
        assertEquals("数学组集体备课", title(second, 1));
        assertEquals("语文公开课教研活动", title(second, 2));
        // Unlike the first column, which is in mode BOTH, this column only allows a pull from the
        // start, so no pull-up for a further page is offered.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pullList(activity, 1).getMode());
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // newsList returns null until the first column's fragment exists, so the null check must
        // come before reading the adapter.
        waitFor(() -> newsList(activity, 0) != null && newsList(activity, 0).getAdapter().getCount() == 12);
        PullToRefreshListView pull = pullList(activity, 0);
        assertEquals(PullToRefreshBase.Mode.BOTH, pull.getMode());
        final ListView list = pull.getRefreshableView();
        // Selecting near the end and idling the main looper lets the list lay out scrolled to its
        // last rows. A pull-up only starts once the end of the list is visible.
        list.setSelection(list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idle();

        // A negative dy moves the finger upward, which is a pull from the end.
        drag(pull, -400);
        // The next page adds two items, taking the count from 12 to 14. After that last page the
        // mode drops to PULL_FROM_START, so no further pull-up is offered.
        waitFor(() -> list.getAdapter().getCount() == 14);
        assertEquals("教师节表彰大会", ((SchoolNews) list.getItemAtPosition(11)).getNewslist_head());
        assertEquals("少先队入队仪式", ((SchoolNews) list.getItemAtPosition(12)).getNewslist_head());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());
    }

    @Test
    public void withoutTheServiceTheFailureIsShownToRetry() throws Exception {
        // With the service stopped, every request fails.
        service.stop();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        waitForToast("网络异常,加载失败");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_frala).getVisibility());
        assertEquals("网络异常,点击重载", ((TextView) activity.findViewById(R.id.indicate_tv)).getText().toString());
        // On failure the retry frame stays visible with its message, while the loading view is
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());

        // the same in the screen's fragment form
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view can be looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsFragment()).commitNow();
        final TextView tip = (TextView) host.findViewById(R.id.indicate_tv);
        waitFor(() -> "网络异常,点击重载".equals(tip.getText().toString()));
        assertEquals(View.VISIBLE, host.findViewById(R.id.loading_frala).getVisibility());
    }

    @Test
    public void anEmptyColumnListIsAskedForAgainOnTheNextOpen() throws Exception {
        // The real column array is kept so it can be restored, and an empty array is served first.
        JsonArray columns = service.data.getAsJsonArray("newsmenu");
        service.data.add("newsmenu", new JsonArray());
        NewsActivity first = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final TextView tip = (TextView) first.findViewById(R.id.indicate_tv);
        waitFor(() -> "暂无校园新闻,可点击重试".equals(tip.getText().toString()));

        // With the columns restored, a new screen shows three tabs. This shows the empty answer
        // was not kept as the column list.
        service.data.add("newsmenu", columns);
        NewsActivity again = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) again.findViewById(R.id.horizontalTabView)).getChildAt(0);
        waitFor(() -> tabs.getChildCount() == 3);
    }

    /** Drags view by dy pixels, starting in its middle, as a finger does. */
    static void drag(View view, int dy) {
        // The gesture is a down at the centre, then ten moves 10 ms apart at tenths of dy, then an
        // up at 120 ms at the full offset. For dy = 400 the moves reach y+40, y+80 and so on up to
        // y+400.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Returns the view of the NewsPagerFragment whose "position" argument matches, or null if that
     * column's fragment has not been created yet.
     */
    static PullToRefreshListView pullList(FragmentActivity activity, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsPagerFragment && fragment.getArguments().getInt("position") == position) {
                return (PullToRefreshListView) fragment.getView();
            }
        }
        return null;
    }

    static ListView newsList(FragmentActivity activity, int position) {
        PullToRefreshListView pull = pullList(activity, position);
        return pull == null ? null : pull.getRefreshableView();
    }

    /**
     * This uses the same adapter-to-child index mapping as the comments test. The row must be
     * visible.
     */
    static String title(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(R.id.news_title)).getText().toString();
    }

    /**
     * Each child of the group is expected to be a TextView, and the texts are collected in child
     * order.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
