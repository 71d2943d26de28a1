/*
 * Drives the school news tab of the main screen against the test service. It waits for the list to
 * fill, then checks a row, the cover images and the cover height, and that a tap on a header
 * starts nothing while a tap on a news row starts the detail screen. The other two tests call the
 * fragments' onSuccess and onError callbacks directly with hand-built tasks. They check that a
 * late or failed cover reply leaves the list's mode and rows alone, and that the one-column
 * fragment builds its banner and rows when the picture reply comes before the page.
 */
package com.selvabex.app.school;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.ServiceTest;
import com.selvabex.app.SchoolPagerFragment;
import com.selvabex.app.affiche.SchoolNews;
import com.selvabex.net.loading.task.ParamsTask;
import com.selvabex.paoxiao.R;
import com.selvabex.paoxiao.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NewsTabTest extends ServiceTest {

    private MainActivity main;
    private PullToRefreshListView pull;
    private ListView list;

    /**
     * Shared set-up for the first two tests. Each call builds a fresh main activity and sets the
     * main, pull and list fields, so a test must call it before using them. It polls because the
     * list view and its rows appear only after the asynchronous news reply has been handled.
     */
    private void openNewsTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.refresh_lv) != null);
        pull = (PullToRefreshListView) main.findViewById(R.id.refresh_lv);
        list = pull.getRefreshableView();
        // two headers (the list's own and the cover) and a footer around 10 news
        waitFor(() -> list.getAdapter().getCount() == 13 && main.findViewById(R.id.news_cover_title).isShown());
    }

    /**
     * Finds the school fragment by its tag so a test can call its reply callbacks as if a network
     * task had just finished.
     */
    private SchoolPagerFragment tab() {
        return (SchoolPagerFragment) main.getSupportFragmentManager().findFragmentByTag("school");
    }

    @Test
    public void theNewsTabListsTheServicesNewsAndOpensADetail() throws Exception {
        openNewsTab();
        // Position 2 holds the first news item, because positions 0 and 1 are the list's own
        // header and the cover header.
        assertEquals("秋季运动会圆满落幕", ((SchoolNews) list.getItemAtPosition(2)).getNewslist_head());
        // the covers load from the service (a failed load leaves no drawable)
        ViewGroup covers = (ViewGroup) main.findViewById(R.id.news_cover_viewpager);
        // Polls until the cover pager has at least one child and every child ImageView holds a
        // drawable. An empty pager keeps the wait going.
        waitFor(() -> {
            for (int i = 0; i < covers.getChildCount(); i++) {
                if (((ImageView) covers.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            return covers.getChildCount() > 0;
        });
        // the cover area keeps its height in the list's header
        assertEquals(Math.round(180 * main.getResources().getDisplayMetrics().density), covers.getHeight());
        // a tap on the cover row (a header) opens nothing
        list.performItemClick(null, 1, 0);
        // Position 1 is the cover header, so nothing may start. Position 2 is the first news row
        // and must start the detail screen with that row's id.
        assertNull(shadowOf(main).getNextStartedActivity());
        list.performItemClick(null, 2, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getExtras().getString("newsId"));
    }

    @Test
    public void aLateCoverReplyKeepsLoadMoreAndAFailedOneKeepsThePage() throws Exception {
        openNewsTab();
        // A task shaped like the cover-picture request. Passing it to onSuccess after the page is
        // already shown makes this a late cover reply.
        ParamsTask pictures = new ParamsTask(new Object[]{"0212"}, "getscroll_picture", "getscroll_picture");
        tab().onSuccess("{\"scroll_image\":[{\"imgurl\":\"\",\"tit\":\"封面\"}]}", pictures);
        // After the late reply the pull mode must still be BOTH, so pulling up to load more stays
        // possible, and the count stays at 13.
        assertEquals(PullToRefreshBase.Mode.BOTH, pull.getMode());
        assertEquals(13, list.getAdapter().getCount());
        // The failure that follows must leave the loaded page in place, because the load-more step
        // below depends on it.
        tab().onError(pictures);

        // Selecting near the end and idling the main looper lets the list settle before the upward
        // drag of 400 pixels. Load-more adds two news rows, taking the count from 13 to 15. Before
        // it, positions 2 to 11 were news and 12 was the footer, so position 12 is now the first
        // new item.
        list.setSelection(list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idle();
        NewsActivityTest.drag(pull, -400);
        waitFor(() -> list.getAdapter().getCount() == 15);
        assertEquals("教师节表彰大会", ((SchoolNews) list.getItemAtPosition(12)).getNewslist_head());
    }

    @Test
    public void theOneColumnListShowsOneBannerAndTheNewsTitles() throws Exception {
        // With the service stopped, the fragment's own first requests fail with the network-error
        // toast. Every reply after that is one the test hands in itself.
        service.stop();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SchoolPagerOneFragment one = new SchoolPagerOneFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, one).commitNow();
        waitForToast("网络异常");
        // the picture reply lands before the first page
        one.onSuccess("{\"scroll_image\":[{\"imgurl\":\"\",\"tit\":\"封面\"}]}",
                new ParamsTask(new Object[]{"0212"}, "getscroll_picture", "getscroll_picture"));
        // The page reply uses the refresh tag and arrives after the picture reply, which is the
        // order this test covers.
        one.onSuccess("{\"news\":[{\"newslist_head\":\"秋季运动会圆满落幕\"}]}",
                new ParamsTask(new Object[]{"0212", 0, 10, ""}, "getnewslist", "refresh"));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) host.findViewById(R.id.school_one_new);
        // the refresh header, the banner and the news
        assertEquals(3, rows.getAdapter().getItemCount());
        // Position 2 follows the refresh header at 0 and the banner at 1, so it is the single news
        // row.
        View row = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("秋季运动会圆满落幕", ((TextView) row.findViewById(R.id.news_title)).getText().toString());
    }
}
