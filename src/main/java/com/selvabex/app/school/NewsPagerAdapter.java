/*
 * Supplies a ViewPager with one NewsPagerFragment per NewsMenu, each given the menu's programa_id
 * and its index as arguments. instantiateItem attaches a fragment to the FragmentManager without a
 * container and then places the fragment's view into the pager itself, recording it by position so
 * destroyItem can detach that view later. An inner page listener pauses the previously selected
 * fragment, resumes the new one and forwards pager events to an optional
 * OnExtraPageChangeListener. notifyDataSetChanged(List) removes the added fragments and builds
 * fresh ones, and getItemPosition returning POSITION_NONE makes the pager rebuild every page after
 * such a change.
 */
package com.selvabex.app.school;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.selvabex.app.school.beans.NewsMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsPagerAdapter extends PagerAdapter {
    private static final String TAG = "zxx";
    /**
     * Index of the last selected page, which onPageSelected pauses before switching; reset to 0
     * when the data is replaced.
     */
    private int currentPageIndex = 0;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private List<Fragment> fragmentList;
    /**
     * Filled only in instantiateItem, when a fragment is first added, and read by destroyItem and
     * getiInstantFragmets.
     */
    private Map<Integer, Fragment> instantFragmets = new HashMap<Integer, Fragment>();
    private MyPageChangeListener myPageChangeListener = new MyPageChangeListener();
    private OnExtraPageChangeListener onExtraPageChangeListener = null;
    private ViewPager mPager;

    public NewsPagerAdapter(FragmentManager fm, List<NewsMenu> data, ViewPager mPager) {
        manager = fm;
        fragmentList = new ArrayList<>();
        // Registered here so that every page event passes through MyPageChangeListener.
        mPager.setOnPageChangeListener(myPageChangeListener);
        this.mPager = mPager;
        int position = 0;
        // Three menus yield three fragments whose "position" arguments are 0, 1 and 2, matching
        // their indexes in fragmentList.
        for (NewsMenu menu : data) {
            Fragment fragment = new NewsPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("programa_id", menu.getPrograma_id());
            bundle.putInt("position", position);
            Log.e(TAG, "NewsPagerAdapter: " + menu.getPrograma_id() + "  " + position);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            position++;
        }
    }

    public NewsPagerFragment getFragment(int position) {
        return (NewsPagerFragment) fragmentList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.e(TAG, "position=" + position);
        // The fragment is added by tag only, with no container id, and executePendingTransactions
        // runs the commit at once so that getView can be read in the next step.
        Fragment fragment = fragmentList.get(position);
        if (!fragment.isAdded()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(fragment, fragment.getClass().getSimpleName());
            ft.commit();

            manager.executePendingTransactions();
            instantFragmets.put(position, fragment);
        }

        // Adding a view that already has a parent would throw, so the view is attached only when
        // it is free.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }

        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return fragment.getView();
    }

    /**
     * Resets to the first page, removes every added fragment in a single transaction, then
     * rebuilds fragmentList with the same argument keys as the constructor before asking the pager
     * to refresh.
     */
    public void notifyDataSetChanged(List<NewsMenu> data) {
        currentPageIndex = 0;
        mPager.setCurrentItem(0);
        transaction = manager.beginTransaction();
        for (Fragment fragment : fragmentList) {
            if (fragment.isAdded()) {
                transaction = transaction.remove(fragment);
            }
        }
        transaction.commit();
        fragmentList.clear();
        int position = 0;
        for (NewsMenu menu : data) {
            Fragment fragment = new NewsPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("programa_id", menu.getPrograma_id());
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            position++;
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is found through instantFragmets by position; the object passed in is not used.
        container.removeView(instantFragmets.get(position).getView());
    }

    public List<Fragment> getiInstantFragmets() {
        List<Fragment> fragments = new ArrayList<>();
        // Values come out in HashMap iteration order, which need not follow page positions.
        for (Map.Entry<Integer, Fragment> longEntry : instantFragmets.entrySet()) {
            fragments.add(longEntry.getValue());
        }
        return fragments;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * All methods have empty bodies, so a subclass overrides only the callbacks it needs.
     */
    public static class OnExtraPageChangeListener {
        public void OnSelectedItem(int position) {
        }

        public void onExtraPageScrolled(int i, float v, int i2) {
        }

        public void onExtraPageSelected(int i) {
        }

        public void onExtraPageScrollStateChanged(int i) {
        }
    }

    public OnExtraPageChangeListener getOnExtraPageChangeListener() {
        return onExtraPageChangeListener;
    }

    public void setOnExtraPageChangeListener(OnExtraPageChangeListener onExtraPageChangeListener) {
        this.onExtraPageChangeListener = onExtraPageChangeListener;
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int i) {
            if (onExtraPageChangeListener != null) {
                onExtraPageChangeListener.onExtraPageScrollStateChanged(i);
            }
        }

        @Override
        public void onPageScrolled(int postion, float offset, int offsetpPix) {
            if (onExtraPageChangeListener != null) {
                onExtraPageChangeListener.onExtraPageScrolled(postion, offset, offsetpPix);
            }
        }

        @Override
        public void onPageSelected(int i) {
            // The fragment lifecycle methods are called directly. For example, moving from page 0
            // to page 2 calls onPause on fragment 0, calls onResume on fragment 2 only if it is
            // added, and sets currentPageIndex to 2 before notifying the extra listener.
            fragmentList.get(currentPageIndex).onPause();
            if (fragmentList.get(i).isAdded())
                fragmentList.get(i).onResume();
            currentPageIndex = i;
            if (onExtraPageChangeListener != null) {
                onExtraPageChangeListener.onExtraPageSelected(i);
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and re-instantiate all pages on
        // each notify, which lets the rebuilt fragmentList take effect.
        return POSITION_NONE;
    }

}
