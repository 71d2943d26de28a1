/*
 * Feeds a ViewPager that holds two more pages than there are pictures and maps each pager position
 * back to a picture index with getFactPos. When a swipe comes to rest on an end copy, it moves the
 * pager without animation to the matching real page, so swiping seems endless. The constructor
 * hooks the pager's callbacks and forwards scroll and selection to extraListener, which does
 * nothing until setOnExtraPageChangeListener replaces it.
 */
package com.selvabex.app.school.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selvabex.app.school.beans.NewPagerPic;

import java.util.List;

/**
 * A cover carousel that loops: the pager holds the pictures plus a copy of the last one before the
 * first and of the first one after the last, and jumps from a copy to its original.
 */
public class FlipPagerAdapter extends PagerAdapter {
    private final Context context;
    private List<NewPagerPic.ScrollImage> list;
    private OnExtraPageChangeListener extraListener = new OnExtraPageChangeListener();

    public FlipPagerAdapter(Context context, List<NewPagerPic.ScrollImage> list, final ViewPager pager) {
        this.context = context;
        this.list = list;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                extraListener.onExtraPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                extraListener.onExtraPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // n is the number of real pictures. Example with 3: pages are 0..4. Resting on 0
                // jumps to 3, and resting on 4 jumps to 1. An empty list gives n = -2, so nothing
                // moves.
                int n = getCount() - 2;
                if (state == ViewPager.SCROLL_STATE_IDLE && n > 0) {
                    if (pager.getCurrentItem() == 0) {
                        pager.setCurrentItem(n, false);
                    } else if (pager.getCurrentItem() == n + 1) {
                        pager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public void setOnExtraPageChangeListener(OnExtraPageChangeListener listener) {
        extraListener = listener;
    }

    public void notifyDataSetChanged(List<NewPagerPic.ScrollImage> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The index of the picture shown at pagerPos.
     */
    public int getFactPos(int pagerPos) {
        // Example with 3 pictures: positions 0,1,2,3,4 give 2,0,1,2,0. The list must not be empty,
        // because the modulo would divide by zero.
        return (pagerPos - 1 + list.size()) % list.size();
    }

    public String getCurrentTitle(int pagerPos) {
        return list.get(getFactPos(pagerPos)).getTit();
    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages rather than 2, so instantiateItem and getFactPos are not
        // reached without pictures.
        return list.isEmpty() ? 0 : list.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each page, copies included, gets a fresh ImageView; a copy loads the same picture as its
        // original through getFactPos.
        Glide.with(context).load(list.get(getFactPos(position)).getImgurl()).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Told of the pager's page changes; both methods do nothing unless overridden.
     */
    public static class OnExtraPageChangeListener {
        public void onExtraPageSelected(int position) {
        }

        public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }
}
