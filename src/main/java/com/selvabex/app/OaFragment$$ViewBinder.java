/*
 * Binds OaFragment's views after the base binder has bound its own. The two function grids and the
 * snow view are looked up by id, required and cast into the fragment's fields. The main_scan view
 * gets a click listener that calls setScan. unbind runs the base unbind and then sets those three
 * fields back to null.
 */
package com.selvabex.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.paoxiao.R;
import com.selvabex.view.GridViewForScroll;
import com.selvabex.view.snow.Snow;

public class OaFragment$$ViewBinder<T extends OaFragment> extends BaseFragment$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    target.gridview1 = finder.castView(finder.findRequiredView(source, R.id.gridView1, "field 'gridview1'"), R.id.gridView1, "field 'gridview1'");
    target.gridview2 = finder.castView(finder.findRequiredView(source, R.id.gridView2, "field 'gridview2'"), R.id.gridView2, "field 'gridview2'");
    target.snow = finder.castView(finder.findRequiredView(source, R.id.oa_snow, "field 'snow'"), R.id.oa_snow, "field 'snow'");
    // main_scan is not stored in a field; only its listener keeps the target.
    // DebouncingOnClickListener drops clicks that follow each other too quickly.
    view = finder.findRequiredView(source, R.id.main_scan, "method 'setScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setScan();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.gridview1 = null;
    target.gridview2 = null;
    target.snow = null;
  }
}
