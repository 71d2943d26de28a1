/*
 * Binds the patrol edit screen's views onto the activity's fields and wires the status picker's
 * click, after the base binder has done its own binding. bind looks up each view by resource id
 * and casts it into the matching field. unbind clears the same nine fields, so the bind and unbind
 * lists must change together whenever a bound field is added or removed.
 */
package com.selvabex.app.patrol;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class RedactActivity$$ViewBinder<T extends com.selvabex.app.patrol.RedactActivity> extends BaseActivity$$ViewBinder<T> {

  /**
   * Each findRequiredView call fails with the quoted field description if the id is not found in
   * the source, so every listed view must exist in the inflated layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.patrol_redact_multi, "field 'multi'");
    target.multi = finder.castView(view, R.id.patrol_redact_multi, "field 'multi'");
    view = finder.findRequiredView(source, R.id.redact_del_multi, "field 'multi_del'");
    target.multi_del = finder.castView(view, R.id.redact_del_multi, "field 'multi_del'");
    view = finder.findRequiredView(source, R.id.patrol_detail_one, "field 'one'");
    target.one = finder.castView(view, R.id.patrol_detail_one, "field 'one'");
    view = finder.findRequiredView(source, R.id.patrol_detail_two, "field 'two'");
    target.two = finder.castView(view, R.id.patrol_detail_two, "field 'two'");
    view = finder.findRequiredView(source, R.id.patrol_detail_three, "field 'three'");
    target.three = finder.castView(view, R.id.patrol_detail_three, "field 'three'");
    view = finder.findRequiredView(source, R.id.patrol_detail_four, "field 'four'");
    target.four = finder.castView(view, R.id.patrol_detail_four, "field 'four'");
    view = finder.findRequiredView(source, R.id.patrol_choose_type, "field 'choose_type' and method 'setChoose'");
    target.choose_type = finder.castView(view, R.id.patrol_choose_type, "field 'choose_type'");
    // The choose_type view is also the click target. The debounced listener forwards taps to
    // setChoose and drops rapid repeat taps, so a double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChoose();
      }
    });
    view = finder.findRequiredView(source, R.id.redact_del_image_layout, "field 'del_layout'");
    target.del_layout = finder.castView(view, R.id.redact_del_image_layout, "field 'del_layout'");
    view = finder.findRequiredView(source, R.id.redact_content_edit, "field 'edit_content'");
    target.edit_content = finder.castView(view, R.id.redact_content_edit, "field 'edit_content'");
  }

  @Override public void unbind(T target) {
    // The base class clears its fields first, then this screen's view references are set to null
    // so the views are not held after teardown.
    super.unbind(target);

    target.multi = null;
    target.multi_del = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.choose_type = null;
    target.del_layout = null;
    target.edit_content = null;
  }
}
