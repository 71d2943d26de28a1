/*
 * Robolectric tests drive the comments screen against the service set up by ServiceTest. Each test
 * opens the screen for one news id, waits for the comment list to fill, and reads text from given
 * rows. It then works the write-comment dialog. The second test shows that the login check happens
 * when the write button is clicked, not when the screen is built, and that the stored comment
 * carries the logged-in user's name and id.
 */
package com.selvabex.app.school;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.ServiceTest;
import com.selvabex.paoxiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CommentsActivityTest extends ServiceTest {

    /**
     * The screen reads its news id from the "newsId" extra. setup() takes the activity through
     * create, start and resume, so the first load has already begun when this returns.
     */
    private static CommentsActivity open(String newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class);
        intent.putExtra("newsId", newsId);
        return Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
    }

    /**
     * position is an adapter position. Subtracting the first visible position turns it into a
     * child index. Only visible rows exist as children, so a row scrolled off screen gives null
     * here.
     */
    private static String text(ListView list, int position, int id) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void commentsAreListedAndAPostedOneAppearsAfterAPullDown() throws Exception {
        loginTeacher();
        CommentsActivity activity = open("12");
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.refresh_lv);
        final ListView list = pull.getRefreshableView();
        // The first comment is read at position 1, not 0, so the adapter count of 4 is more than
        // the number of comment rows checked.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("林晓雨", text(list, 1, R.id.comment_title));
        assertEquals("运动会太精彩了！", text(list, 1, R.id.comment_content));
        assertEquals("游客", text(list, 2, R.id.comment_title));

        activity.findViewById(R.id.write_comment_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The request count is recorded before the empty submit. The equality check after it
        // proves that an empty text is rejected on the device with a toast and that nothing is
        // sent.
        int requests = service.requests;
        dialog.findViewById(R.id.popu_ok).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, service.requests);

        ((EditText) dialog.findViewById(R.id.popu_edit)).setText("为运动员点赞");
        dialog.findViewById(R.id.popu_ok).performClick();
        waitForToast("已评论成功,请等待审核");
        assertFalse(dialog.isShowing());

        // The posted comment only shows after a pull-down of 400 pixels reloads the list. It then
        // heads the list, and the count goes from 4 to 5.
        NewsActivityTest.drag(pull, 400);
        waitFor(() -> list.getAdapter().getCount() == 5);
        assertEquals("张丽", text(list, 1, R.id.comment_title));
        assertEquals("为运动员点赞", text(list, 1, R.id.comment_content));
    }

    @Test
    public void aGuestCannotWriteACommentUntilLoggedIn() throws Exception {
        CommentsActivity activity = open("12");
        activity.findViewById(R.id.write_comment_iv).performClick();
        assertEquals("登录后才能发表评论", ShadowToast.getTextOfLatestToast());
        // For a guest the click only shows a toast, and no dialog is ever created.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // logged in after the screen opened, the comment is sent as that user
        loginTeacher();
        activity.findViewById(R.id.write_comment_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.popu_edit)).setText("好");
        dialog.findViewById(R.id.popu_ok).performClick();
        waitForToast("已评论成功,请等待审核");
        // Index 0 of the service's stored comments is where the comment just posted is expected.
        JsonObject comment = service.data.getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("张丽", comment.get("name").getAsString());
        assertEquals("101", comment.get("userid").getAsString());
    }
}
