/*
 * Binds the agreement detail screen's five view fields by layout id and wires a debounced click on
 * the signature image to the activity's setTag, then clears those fields again on unbind. The
 * superclass binder runs first in both directions, so base-class fields are handled before these.
 */
package com.selvabex.app.apply;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class AgreementDetailActivity$$ViewBinder<T extends AgreementDetailActivity> extends BaseActivity$$ViewBinder<T> {

  /**
   * findRequiredView throws when an id is missing from the inflated layout, so a removed or
   * renamed view fails here at bind time instead of surfacing later as a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.agree_content, "field 'agreement_content'");
    target.agreement_content = finder.castView(view, R.id.agree_content, "field 'agreement_content'");
    view = finder.findRequiredView(source, R.id.apply_tell_the_parent_time, "field 'apply_time'");
    target.apply_time = finder.castView(view, R.id.apply_tell_the_parent_time, "field 'apply_time'");
    view = finder.findRequiredView(source, R.id.apply_tell_the_parent_section, "field 'apply_section'");
    target.apply_section = finder.castView(view, R.id.apply_tell_the_parent_section, "field 'apply_section'");
    view = finder.findRequiredView(source, R.id.agree_title, "field 'title'");
    target.title = finder.castView(view, R.id.agree_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.client_signature_icon, "field 'sign_icon' and method 'setTag'");
    target.sign_icon = finder.castView(view, R.id.client_signature_icon, "field 'sign_icon'");
    // The debouncing listener ignores a repeat tap that arrives before the first click has been
    // handled, so a quick double tap calls setTag once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setTag();
        }
      });
  }

  /**
   * Every field set in bind is nulled here so the activity drops its view references; a new bound
   * field needs a matching line in both methods.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.agreement_content = null;
    target.apply_time = null;
    target.apply_section = null;
    target.title = null;
    target.sign_icon = null;
  }
}
