/*
 * Connects WorkMainActivity's day navigator: each of the three views is found by id, stored in its
 * field and given a click listener that calls the matching activity method. The date text opens
 * the calendar and the two arrows step the day. unbind calls the base first and then clears the
 * three fields.
 */
package com.selvabex.app.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class WorkMainActivity$$ViewBinder<T extends WorkMainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tvCurrentMonth, "field 'date_tv' and method 'setTvCurrentMonth'");
    target.date_tv = finder.castView(view, R.id.tvCurrentMonth, "field 'date_tv'");
    // ButterKnife's DebouncingOnClickListener drops a further click while one is still pending, so
    // rapid taps do not each start the calendar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setTvCurrentMonth();
      }
    });
    view = finder.findRequiredView(source, R.id.btnNextMonth, "field 'btnNextMonth' and method 'setBtnNextMonth'");
    target.btnNextMonth = finder.castView(view, R.id.btnNextMonth, "field 'btnNextMonth'");
    // The listener calls setBtnNextMonth even when the arrow shows its disabled icon; that method
    // itself decides whether to move.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setBtnNextMonth();
      }
    });
    view = finder.findRequiredView(source, R.id.btnPreMonth, "field 'btnPreMonth' and method 'setBtnPreMonth'");
    target.btnPreMonth = finder.castView(view, R.id.btnPreMonth, "field 'btnPreMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setBtnPreMonth();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.date_tv = null;
    target.btnNextMonth = null;
    target.btnPreMonth = null;
  }
}
