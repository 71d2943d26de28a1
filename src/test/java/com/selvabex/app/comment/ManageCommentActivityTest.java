/*
 * Checks the comment management screen in its all-comments mode. Setup logs in as the teacher,
 * opens the activity with isMy false, and waits for two comments plus a footer row. Rows are read
 * by creating and binding a fresh view holder. Each action is confirmed both on the rebound row
 * and in the service's comments array, which status() searches by id.
 */
package com.selvabex.app.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.selvabex.ServiceTest;
import com.selvabex.app.WebActivity;
import com.selvabex.paoxiao.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ManageCommentActivityTest extends ServiceTest {
    private ManageCommentActivity activity;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        loginTeacher();
        // As the home grid's 评论管理 tile does: isMy = false.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMy", false);
        activity = Robolectric.buildActivity(ManageCommentActivity.class, new Intent().putExtras(bundle)).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.public_recycler);
        // the comments on news of the teacher's columns, newest first, + the footer
        waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void commentsArePublishedBannedAndDeleted() throws Exception {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        // The toolbar's second child is the one holding the title text.
        assertEquals("管理评论", ((TextView) toolbar.getChildAt(1)).getText().toString());
        View first = row(0);
        assertEquals("秋季运动会圆满落幕", text(first, R.id.news_menu_name));
        assertEquals("评论状态:已通过", text(first, R.id.comment_state));
        assertEquals("运动会太精彩了！", text(first, R.id.comment_content));
        View second = row(1);
        assertEquals("评论状态:等待审核...", text(second, R.id.comment_state));
        // A row's action menu starts hidden.
        assertEquals(View.GONE, second.findViewById(R.id.pull_menu_lila).getVisibility());

        // Tapping the comment body shows the menu; the release button is labelled 发布 while the
        // comment is pending.
        second.findViewById(R.id.comment_layout).performClick();
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.pull_menu_lila).getVisibility());
        assertEquals("发布", text(row(1), R.id.release_tv));
        row(1).findViewById(R.id.release_tv).performClick();
        // Releasing pending comment 1 sets its service status to 1 and the row reads 已通过. The same
        // button on approved comment 2 sets status 0, back to pending.
        waitFor(() -> "1".equals(status("1")) && "评论状态:已通过".equals(text(row(1), R.id.comment_state)));

        row(0).findViewById(R.id.release_tv).performClick();
        waitFor(() -> "0".equals(status("2")) && "评论状态:等待审核...".equals(text(row(0), R.id.comment_state)));

        // Deleting row 0 removes comment 2 at the service. The count drops from 3 to 2, and
        // comment 1's text moves up to row 0.
        row(0).findViewById(R.id.delete_tv).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertNull(status("2"));
        assertEquals("孩子们辛苦了。", text(row(0), R.id.comment_content));

        // Preview opens WebActivity with news 12's page URL under the uri_tag extra.
        row(0).findViewById(R.id.preview_tv).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(service.pageUrl("news", "12"), page.getExtras().getString("uri_tag"));
    }

    @Test
    public void aChangeTheServiceRefusesIsReported() throws Exception {
        // Someone else deleted the comment meanwhile.
        service.data.getAsJsonArray("comments").remove(1);
        // The list still holds the rows loaded in setup, so the delete is sent for a comment the
        // service no longer has. The refusal shows as a toast.
        row(0).findViewById(R.id.delete_tv).performClick();
        waitForToast("删除评论失败");
    }

    private View row(int position) {
        // The adapter's view type for the position picks the layout, so the footer position gets
        // its own. Binding a new holder gives the current data whatever the RecyclerView has laid
        // out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no comment has this id; the delete check relies on that.
     */
    private String status(String id) {
        for (JsonElement comment : service.data.getAsJsonArray("comments")) {
            if (comment.getAsJsonObject().get("id").getAsString().equals(id)) {
                return comment.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }
}
