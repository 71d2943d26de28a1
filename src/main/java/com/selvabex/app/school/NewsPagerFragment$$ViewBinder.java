/*
 * Finds the R.id.refresh_lv view and stores it in the fragment's refresh_lv field after the base
 * class has bound its own views, and clears that field again on unbind.
 */
package com.selvabex.app.school;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.paoxiao.R;

public class NewsPagerFragment$$ViewBinder<T extends NewsPagerFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws if the layout has no such view, and its message names the field.
    view = finder.findRequiredView(source, R.id.refresh_lv, "field 'refresh_lv'");
    target.refresh_lv = finder.castView(view, R.id.refresh_lv, "field 'refresh_lv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Dropping the reference lets the destroyed list view be collected.
    target.refresh_lv = null;
  }
}
