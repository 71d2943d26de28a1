/*
 * Wires the views of ApplyMainActivity's layout to its fields and click methods, and clears those
 * fields again. bind first lets the base binder run. It then looks up each id in source and casts
 * it into the matching field of target. For four labels and the submit button it also installs a
 * click listener that calls a method on target. unbind first calls the base unbind and then sets
 * every field bound here to null, so bind must run before the fields are used.
 */
package com.selvabex.app.apply;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

/**
 * The type bound T lets the same binder serve ApplyMainActivity and any subclass, and extending
 * the base binder chains the base class's own bindings.
 */
public class ApplyMainActivity$$ViewBinder<T extends ApplyMainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the base bindings first so fields declared in BaseActivity are set before this class's
    // are.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an exception carrying this description when the id is absent
    // from source, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.apply_agreement_item, "field 'apply_book' and method 'setAgreement'");
    target.apply_book = finder.castView(view, R.id.apply_agreement_item, "field 'apply_book'");
    // The debouncing listener ignores a second click arriving right after the first, so a quick
    // double tap calls setAgreement only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAgreement();
      }
    });
    view = finder.findRequiredView(source, R.id.apply_agreement_content, "field 'agreement_content' and method 'setAgreementContent'");
    target.agreement_content = finder.castView(view, R.id.apply_agreement_content, "field 'agreement_content'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAgreementContent();
      }
    });
    view = finder.findRequiredView(source, R.id.apply_record, "field 'apply_record' and method 'setApplyRecord'");
    target.apply_record = finder.castView(view, R.id.apply_record, "field 'apply_record'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setApplyRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.apply_read_detail, "field 'read_detail' and method 'setRead'");
    target.read_detail = finder.castView(view, R.id.apply_read_detail, "field 'read_detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setRead();
      }
    });
    // The nine input fields are only looked up and cast; they get no listeners.
    target.edit_phone = finder.castView(finder.findRequiredView(source, R.id.apply_edit_phone, "field 'edit_phone'"), R.id.apply_edit_phone, "field 'edit_phone'");
    target.edit_name = finder.castView(finder.findRequiredView(source, R.id.apply_edit_name, "field 'edit_name'"), R.id.apply_edit_name, "field 'edit_name'");
    target.edit_card = finder.castView(finder.findRequiredView(source, R.id.apply_edit_card, "field 'edit_card'"), R.id.apply_edit_card, "field 'edit_card'");
    target.edit_card_again = finder.castView(finder.findRequiredView(source, R.id.apply_edit_card_again, "field 'edit_card_again'"), R.id.apply_edit_card_again, "field 'edit_card_again'");
    target.edit_card_stu = finder.castView(finder.findRequiredView(source, R.id.apply_edit_card_stu, "field 'edit_card_stu'"), R.id.apply_edit_card_stu, "field 'edit_card_stu'");
    target.edit_card_again_stu = finder.castView(finder.findRequiredView(source, R.id.apply_edit_card_again_stu, "field 'edit_card_again_stu'"), R.id.apply_edit_card_again_stu, "field 'edit_card_again_stu'");
    target.edit_site = finder.castView(finder.findRequiredView(source, R.id.apply_edit_site, "field 'edit_site'"), R.id.apply_edit_site, "field 'edit_site'");
    target.edit_stu = finder.castView(finder.findRequiredView(source, R.id.apply_edit_stu_name, "field 'edit_stu'"), R.id.apply_edit_stu_name, "field 'edit_stu'");
    target.edit_what = finder.castView(finder.findRequiredView(source, R.id.apply_edit_what, "field 'edit_what'"), R.id.apply_edit_what, "field 'edit_what'");
    // The submit button is looked up only to attach its listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.apply_submit, "method 'setApplySubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setApplySubmit();
      }
    });
  }

  @Override public void unbind(T target) {
    // Base fields are cleared first, then this class's; the click listeners stay on the views
    // themselves.
    super.unbind(target);

    target.apply_book = null;
    target.agreement_content = null;
    target.apply_record = null;
    target.read_detail = null;
    target.edit_phone = null;
    target.edit_name = null;
    target.edit_card = null;
    target.edit_card_again = null;
    target.edit_card_stu = null;
    target.edit_card_again_stu = null;
    target.edit_site = null;
    target.edit_stu = null;
    target.edit_what = null;
  }
}
