/*
 * Binds the fragment's recyclerView field to the required view with id school_one_new after the
 * superclass bindings, and clears that field on unbind once the superclass has unbound.
 */
package com.selvabex.app.school;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.paoxiao.R;

public class SchoolPagerOneFragment$$ViewBinder<T extends SchoolPagerOneFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the view is absent, and the quoted text names the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.school_one_new, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.school_one_new, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
