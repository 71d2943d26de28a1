/*
 * Binds AgreementBookActivity's three views after the base binder has done its own binding. It
 * also makes a tap on the signature icon call setSignature, and unbind clears those three fields
 * again.
 */
package com.selvabex.app.apply;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class AgreementBookActivity$$ViewBinder<T extends AgreementBookActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings come first so inherited fields are set before this activity's own views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.agreement_book_content, "field 'book_content'");
    target.book_content = finder.castView(view, R.id.agreement_book_content, "field 'book_content'");
    view = finder.findRequiredView(source, R.id.apply_agreement, "field 'layout'");
    target.layout = finder.castView(view, R.id.apply_agreement, "field 'layout'");
    view = finder.findRequiredView(source, R.id.client_signature_icon, "field 'sign_icon' and method 'setSignature'");
    target.sign_icon = finder.castView(view, R.id.client_signature_icon, "field 'sign_icon'");
    // The debouncing listener drops rapid repeat taps, so the signature screen is not opened twice
    // by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSignature();
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears the views after the base unbind so the activity no longer holds references to them.
    super.unbind(target);

    target.book_content = null;
    target.layout = null;
    target.sign_icon = null;
  }
}
