package com.selvabex.app.footbook;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.paoxiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 食谱: the cookbook pages in tabs. Each page registers its FootBookInterFace under its key and
 * loads when foot(type) is called.
 */
public class FootBookMainActivity extends BaseActivity {

    /**
     * Key of the popular page, Foot3Fragment.
     */
    static final int POPULAR = 2;
    private static final SparseArray<FootBookInterFace> footBookInterFaces = new SparseArray<>();
    /**
     * The kind of recipes asked for; 0 is every kind.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foot_book_main);
        toolbar.setTitle("食谱");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new Foot3Fragment());
        List<String> titles = new ArrayList<>();
        titles.add("热门");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.recycler_tablayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.recycler_viewPager);
        viewPager.setAdapter(new TabFragmentAdapter(fragments, titles, getSupportFragmentManager(), mActivity));
        tabLayout.setupWithViewPager(viewPager);
        // The page registers itself when the pager first lays it out; this runs after that.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                footBookInterFaces.get(POPULAR).foot(type);
            }
        });
    }

    public static void setFootBookInterFace(int key, FootBookInterFace footBookInterFace) {
        footBookInterFaces.put(key, footBookInterFace);
    }

    public interface FootBookInterFace {
        void foot(int type);
    }
}
