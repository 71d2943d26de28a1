/*
 * Checks that the news detail screen, started with a news id and a page address from the test
 * service, loads that address into its web view, and that its action with view id 1 starts the
 * comments screen with the same id.
 */
package com.selvabex.app.school;

import android.content.Intent;
import android.webkit.WebView;

import com.selvabex.ServiceTest;
import com.selvabex.paoxiao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsDetailActivityTest extends ServiceTest {

    @Test
    public void showsTheNewsPageAndItsCommentsActionOpensTheComments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("newsId", "12");
        intent.putExtra("newsUrl", service.pageUrl("news", "12"));
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.news_detail_web);
        assertEquals(service.pageUrl("news", "12"), shadowOf(web).getLastLoadedUrl());

        // View id 1 is the comments action. Its click must start the comments screen with the
        // newsId extra passed through unchanged, 12 in and 12 out.
        activity.findViewById(1).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("12", comments.getExtras().getString("newsId"));
    }
}
