/*
 * Binds the activity's refresh_lv field to the view with id refresh_lv, looked up as a required
 * view, after the base class binds its own views. unbind clears the field after the base unbind.
 */
package com.selvabex.app.news;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class AdminNewsActivity$$ViewBinder<T extends AdminNewsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.refresh_lv, "field 'refresh_lv'");
    target.refresh_lv = finder.castView(view, R.id.refresh_lv, "field 'refresh_lv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    
    target.refresh_lv = null;
  }
}
