/*
 * Shows a row of picture views in a ViewPager, with a strip of dots over its bottom-right corner
 * (or bottom centre after setIndicatorCenter), one dot per info. setData fills in the dots, the
 * click listeners and the adapter together. Its page-change listener maps the selected page back
 * to a picture index, jumps off the end views when cycle is set, and lights the matching dot.
 * setCycle must come before setData, because the offset is read there; the turn runnable, posted
 * on the main-thread handler while wheel is on, moves one page every time ms.
 */
package com.selvabex.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A banner of pictures with a dot for each. In cycle mode the views hold a copy of the last
 * picture in front and of the first at the end, and paging onto a copy jumps to its original;
 * with wheel on it turns to the next picture every time ms.
 */
public class CycleViewPager extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Tied to the main looper, so turn changes pages on the UI thread whichever thread called
     * setWheel.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean cycle, wheel;
    /**
     * Delay between automatic turns, in ms; it is read at each re-post, so setTime takes effect
     * from the next turn on.
     */
    private int time = 5000;

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager);
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setWheel(boolean wheel) {
        this.wheel = wheel;
        // Removing any pending turn first keeps repeated calls from running two chains of turns at
        // once.
        handler.removeCallbacks(turn);
        if (wheel) {
            handler.postDelayed(turn, time);
        }
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setIndicatorCenter() {
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicator.requestLayout();
    }

    public void setData(final List<ImageView> views, final List<ADInfo> infos, final ImageCycleViewListener listener) {
        // With cycle on, views must hold one extra view at each end, so picture k sits at view k +
        // 1.
        final int offset = cycle ? 1 : 0;
        indicator.removeAllViews();
        for (int i = 0; i < infos.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.setMargins(6, 6, 6, 12);
            indicator.addView(dot, params);
        }
        for (int i = 0; i < views.size(); i++) {
            // Picture index of view i, with the modulo folding the end views onto real pictures:
            // with 3 infos and 5 views in cycle mode, view 0 gives (-1 + 3) % 3 = 2, the last
            // picture, and view 4 gives 3 % 3 = 0, the first.
            final int position = i - offset;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (position + infos.size()) % infos.size();
                    listener.onImageClick(infos.get(index), index, v);
                }
            });
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // In cycle mode, landing on either end view jumps without animation to the same
                // picture's real page: with 5 views max is 4, so page 0 goes to 3 and page 4 goes
                // to 1. That jump selects a page again, and the second call lights the dot.
                int max = views.size() - 1;
                if (cycle && (position == 0 || position == max)) {
                    viewPager.setCurrentItem(position == 0 ? max - 1 : 1, false);
                    return;
                }
                showDot(position - offset);
            }
        });
        // Starts on the first real picture without animation and lights the first dot directly
        // instead of relying on the listener.
        viewPager.setCurrentItem(offset, false);
        showDot(0);
    }

    /**
     * Paints the dot at index white and every other dot gray; an index outside the dot range
     * leaves all of them gray.
     */
    private void showDot(int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundColor(i == index ? Color.WHITE : Color.GRAY);
        }
    }

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Turns only when an adapter with more than one page is set; the modulo wraps the last
            // page to 0, and in cycle mode a turn onto the last view is what triggers the jump to
            // view 1.
            if (wheel && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
            }
            // Re-posts itself only while wheel is still on, so setWheel(false) ends the chain.
            if (wheel) {
                handler.postDelayed(this, time);
            }
        }
    };

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }
}
