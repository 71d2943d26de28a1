/*
 * Pages through the pictures in the string list from "album_singe_uri", one ImageView per page.
 * Each page is created on demand and loaded through GlideTools. The toolbar shows the 1-based
 * position over the total, starting at extra "index" (default 0). The starting title is set
 * directly, so it is correct even when moving to the start page reports no page change.
 */
package com.selvabex.app.album;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.glide.GlideTools;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;

/**
 * Shows pictures (local paths or URLs, extra "album_singe_uri") one per page, from "index" on.
 */
public class MultPicShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mult_pic_show);
        // This list must be non-null, because getCount reads its size.
        final ArrayList<String> list = getIntent().getStringArrayListExtra("album_singe_uri");
        final ViewPager pager = (ViewPager) findViewById(R.id.pic_show_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so an identity check matches a view to
                // its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                GlideTools.loadImage(mActivity, list.get(position), image);
                // The view must be added to the container here, and destroyItem removes that same
                // object.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Converts the 0-based page to a 1-based title, e.g. position 2 of 5 pictures
                // shows "3/5".
                toolbar.setTitle((position + 1) + "/" + list.size());
            }
        });
        // index should be below the list size; with 5 pictures, index 4 shows "5/5" and opens on
        // the last page.
        int index = getIntent().getIntExtra("index", 0);
        toolbar.setTitle((index + 1) + "/" + list.size());
        pager.setCurrentItem(index);
    }
}
