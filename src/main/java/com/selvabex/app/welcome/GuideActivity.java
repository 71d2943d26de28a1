/*
 * Shows three guide pages, all built from the same fragment class with empty titles. The enter
 * button is shown only while the last page (index 2) is selected, and tapping it opens
 * MainActivity and closes this screen.
 */
package com.selvabex.app.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.paoxiao.R;
import com.selvabex.paoxiao.main.MainActivity;

/**
 * The launcher: three guide pages; the last one leads on to the home screen.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("", GuideImageFragment.class)
                        .add("", GuideImageFragment.class)
                        .add("", GuideImageFragment.class)
                        .create()));
        final View enter = findViewById(R.id.guide_enter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // onPageSelected is not called for the starting page, so the button's first
                // visibility comes from the layout.
                enter.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MainActivity.class));
                // finish removes this screen from the back stack, so Back from the home screen
                // does not return to the guide.
                finish();
            }
        });
    }
}
