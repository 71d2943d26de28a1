/*
 * Binds the three top tab views of PatrolMainActivity and sends their clicks to its matching
 * setTop_* methods, then clears those fields on unbind. The base binder runs first in both bind
 * and unbind, so the activity's inherited fields are handled before these three.
 */
package com.selvabex.app.patrol;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class PatrolMainActivity$$ViewBinder<T extends PatrolMainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws when the layout has no view with this id, so every id used here must
    // exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.patrol_top_one, "field 'top_one' and method 'setTop_one'");
    target.top_one = finder.castView(view, R.id.patrol_top_one, "field 'top_one'");
    // The debouncing listener drops a repeated click that arrives before it re-enables itself, so
    // a quick double tap starts a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to AppCompatTextView, so the handler receives the very
        // tab that was tapped.
        target.setTop_one(finder.<AppCompatTextView>castParam(p0, "doClick", 0, "setTop_one", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.patrol_top_three, "field 'top_three' and method 'setTop_three'");
    target.top_three = finder.castView(view, R.id.patrol_top_three, "field 'top_three'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTop_three(finder.<AppCompatTextView>castParam(p0, "doClick", 0, "setTop_three", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.patrol_top_two, "field 'top_two' and method 'setTop_two'");
    target.top_two = finder.castView(view, R.id.patrol_top_two, "field 'top_two'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTop_two(finder.<AppCompatTextView>castParam(p0, "doClick", 0, "setTop_two", 0));
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    // Nulling the three fields drops the activity's references to the views once it is unbound.
    target.top_one = null;
    target.top_three = null;
    target.top_two = null;
  }
}
