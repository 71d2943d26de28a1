/*
 * Binds the tab strip and the page container of PatrolTabActivity by id, after the base binder,
 * and nulls both on unbind; a missing or wrong-typed view makes binding fail at once rather than
 * later.
 */
package com.selvabex.app.patrol;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class PatrolTabActivity$$ViewBinder<T extends PatrolTabActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.recycler_tablayout, "field 'tabLayout'"), R.id.recycler_tablayout, "field 'tabLayout'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.recycler_viewPager, "field 'viewPager'"), R.id.recycler_viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    // Clearing these drops the activity's references to the views once it is unbound.
    target.tabLayout = null;
    target.viewPager = null;
  }
}
