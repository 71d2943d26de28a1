/*
 * Attaches the audit screen's views and two button handlers to an AdminDoActivity, then releases
 * them. bind looks up each view by resource id in the source, casts it to the type of the target
 * field and stores it there. It also wires the reject and approve buttons to the target's
 * setAudit_NO and setAudit_OK. unbind clears the same nine fields. In both methods the parent
 * binder runs first, so the base class's own views are handled before this screen's.
 */
package com.selvabex.app.appointment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

/**
 * The type bound keeps target typed as AdminDoActivity, so its package-private fields and handlers
 * can be assigned and called directly from this same package.
 */
public class AdminDoActivity$$ViewBinder<T extends AdminDoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Every lookup here is required: if the layout lacks an id, binding fails at this point with
    // the quoted description naming the field, rather than leaving a null field for later code to
    // trip over.
    view = finder.findRequiredView(source, R.id.audit_order_user_name, "field 'audit_name'");
    target.audit_name = finder.castView(view, R.id.audit_order_user_name, "field 'audit_name'");
    view = finder.findRequiredView(source, R.id.audit_order_user_time, "field 'audit_time'");
    target.audit_time = finder.castView(view, R.id.audit_order_user_time, "field 'audit_time'");
    view = finder.findRequiredView(source, R.id.audit_order_user_room, "field 'audit_room'");
    target.audit_room = finder.castView(view, R.id.audit_order_user_room, "field 'audit_room'");
    view = finder.findRequiredView(source, R.id.audit_order_application_isor, "field 'isor'");
    target.isor = finder.castView(view, R.id.audit_order_application_isor, "field 'isor'");
    view = finder.findRequiredView(source, R.id.audit_order_islogistics, "field 'islog'");
    target.islog = finder.castView(view, R.id.audit_order_islogistics, "field 'islog'");
    view = finder.findRequiredView(source, R.id.audit_order_application_content, "field 'description_et'");
    target.description_et = finder.castView(view, R.id.audit_order_application_content, "field 'description_et'");
    view = finder.findRequiredView(source, R.id.audit_order_application_reply, "field 'reply_et'");
    target.reply_et = finder.castView(view, R.id.audit_order_application_reply, "field 'reply_et'");
    view = finder.findRequiredView(source, R.id.order_application_logistics, "field 'logisContent'");
    target.logisContent = finder.castView(view, R.id.order_application_logistics, "field 'logisContent'");
    view = finder.findRequiredView(source, R.id.order_logistics_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.order_logistics_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.audit_no, "method 'setAudit_NO'");
    // The debouncing listener ignores further taps until the current click has been dispatched, so
    // a quick double tap on a button does not run the audit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.setAudit_NO();
      }
    });
    view = finder.findRequiredView(source, R.id.audit_ok, "method 'setAudit_OK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.setAudit_OK();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only the view fields are nulled here; the two click listeners set in bind are left on their
    // buttons.
    target.audit_name = null;
    target.audit_time = null;
    target.audit_room = null;
    target.isor = null;
    target.islog = null;
    target.description_et = null;
    target.reply_et = null;
    target.logisContent = null;
    target.layout = null;
  }
}
