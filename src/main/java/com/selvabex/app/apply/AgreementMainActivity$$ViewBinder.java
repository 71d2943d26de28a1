/*
 * Wires AgreementMainActivity's views for ButterKnife. After the base binder runs, bind finds the
 * submit and next buttons and the flow layout by id, stores them in the activity's fields, and
 * routes debounced clicks on the two buttons to setDel and setNext. unbind nulls the same three
 * fields after the base unbind.
 */
package com.selvabex.app.apply;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class AgreementMainActivity$$ViewBinder<T extends AgreementMainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is absent, so the inflated layout must contain all three
    // ids before bind runs.
    view = finder.findRequiredView(source, R.id.public_recycler_del, "field 'del' and method 'setDel'");
    target.del = finder.castView(view, R.id.public_recycler_del, "field 'del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDel();
      }
    });
    view = finder.findRequiredView(source, R.id.public_recycler_next, "field 'next_button' and method 'setNext'");
    target.next_button = finder.castView(view, R.id.public_recycler_next, "field 'next_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNext();
      }
    });
    target.flowlayout = finder.castView(finder.findRequiredView(source, R.id.agree_main_top, "field 'flowlayout'"), R.id.agree_main_top, "field 'flowlayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.del = null;
    target.next_button = null;
    target.flowlayout = null;
  }
}
