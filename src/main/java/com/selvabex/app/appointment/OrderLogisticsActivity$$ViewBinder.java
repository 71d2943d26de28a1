/*
 * Binds OrderLogisticsActivity's list view to its layout id after the base binder sets up
 * inherited views, and nulls it again on unbind after the base unbind runs.
 */
package com.selvabex.app.appointment;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class OrderLogisticsActivity$$ViewBinder<T extends OrderLogisticsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.order_logistisce_xlist, "field 'xlist'");
    target.xlist = finder.castView(view, R.id.order_logistisce_xlist, "field 'xlist'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.xlist = null;
  }
}
