/*
 * Generated ButterKnife binder that, after the base binder runs, looks up the required
 * answer_tab1_xlist view into the fragment's xlist field and clears that field again on unbind.
 */
package com.selvabex.app.footbook;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.paoxiao.R;

public class Foot3Fragment$$ViewBinder<T extends Foot3Fragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    target.xlist = finder.castView(finder.findRequiredView(source, R.id.answer_tab1_xlist, "field 'xlist'"), R.id.answer_tab1_xlist, "field 'xlist'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.xlist = null;
  }
}
