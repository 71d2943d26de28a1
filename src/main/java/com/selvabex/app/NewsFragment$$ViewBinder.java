/*
 * Binds NewsFragment's annotated view fields and its click handler through ButterKnife. bind first
 * lets the base binder handle inherited fields, then looks up each view by id and casts it into
 * the target field. unbind clears those same fields after the base unbind runs.
 */
package com.selvabex.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.paoxiao.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when the id is absent from the layout,
   * so every id used here must exist in the inflated view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
        view = finder.findRequiredView(source, R.id.horizontalTabView, "field 'horizontalTabView'");
    target.horizontalTabView = finder.castView(view, R.id.horizontalTabView, "field 'horizontalTabView'");
        view = finder.findRequiredView(source, R.id.loading_frala, "field 'loading_frala' and method 'setLoading'");
    target.loading_frala = finder.castView(view, R.id.loading_frala, "field 'loading_frala'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so rapid taps on the loading frame call setLoading once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setLoading();
      }
    });
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.indicate_tv, "field 'indicate_tv'");
    target.indicate_tv = finder.castView(view, R.id.indicate_tv, "field 'indicate_tv'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Nulls every field set in bind, so the fragment no longer holds references to those views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.horizontalTabView = null;
    target.loading_frala = null;
    target.loadingView = null;
    target.indicate_tv = null;
    target.viewPager = null;
  }
}
