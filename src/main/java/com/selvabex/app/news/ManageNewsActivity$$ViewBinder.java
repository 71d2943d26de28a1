/*
 * Binds two fields of the activity after the base class binds its own views. menu_list goes to the
 * view with id manage_news_list and fail_bg to fail_load_bg. Each is looked up as a required view
 * and cast to the field's type. unbind clears both fields after the base unbind.
 */
package com.selvabex.app.news;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class ManageNewsActivity$$ViewBinder<T extends ManageNewsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.manage_news_list, "field 'menu_list'");
    target.menu_list = finder.castView(view, R.id.manage_news_list, "field 'menu_list'");
    view = finder.findRequiredView(source, R.id.fail_load_bg, "field 'fail_bg'");
    target.fail_bg = finder.castView(view, R.id.fail_load_bg, "field 'fail_bg'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    
    target.menu_list = null;
    target.fail_bg = null;
  }
}
