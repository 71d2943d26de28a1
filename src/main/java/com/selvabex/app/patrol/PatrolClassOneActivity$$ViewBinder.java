/*
 * Connects PatrolClassOneActivity's annotated fields and click methods to views of its layout,
 * after the base class has bound its own. The title and menu views are stored in fields and also
 * get listeners, while the navigation view only gets a listener that calls setNavi. Each listener
 * is a DebouncingOnClickListener, which ignores rapid repeat clicks. unbind clears the four view
 * fields after the base unbind.
 */
package com.selvabex.app.patrol;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class PatrolClassOneActivity$$ViewBinder<T extends PatrolClassOneActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws with a message naming the field when the id is absent, so every
        // id bound here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.recycler_tablayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.recycler_tablayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.recycler_viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.recycler_viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.bar_title, "field 'title' and method 'setTitle'");
        target.title = finder.castView(view, R.id.bar_title, "field 'title'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setTitle();
            }
        });
        view = finder.findRequiredView(source, R.id.bar_menu, "field 'menuOne' and method 'setMenu'");
        target.menuOne = finder.castView(view, R.id.bar_menu, "field 'menuOne'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setMenu();
            }
        });
        view = finder.findRequiredView(source, R.id.bar_navi, "method 'setNavi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setNavi();
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.tabLayout = null;
        target.viewPager = null;
        target.title = null;
        target.menuOne = null;
    }
}
