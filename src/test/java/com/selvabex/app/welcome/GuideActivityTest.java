/*
 * Checks, without the shared service base, that the guide screen's pager has three pages and that
 * the image on the first page holds a drawable.
 */
package com.selvabex.app.welcome;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.selvabex.paoxiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void launcherShowsThreeGuidePagesWithTheImage() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager's child 0 is taken as the first page, and its image view must hold a drawable
        // once setup has run.
        ImageView image = (ImageView) pager.getChildAt(0).findViewById(R.id.guide_iv_image);
        assertNotNull(image.getDrawable());
    }
}
