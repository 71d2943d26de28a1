/*
 * Binds the seven view fields of PatrolDetailActivity after the base activity's own bindings, and
 * clears them again on unbind. Each view is looked up by its resource id with findRequiredView,
 * which fails with the given field description if the view is missing. castView then converts it
 * to the field's declared type.
 */
package com.selvabex.app.patrol;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class PatrolDetailActivity$$ViewBinder<T extends PatrolDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.patrol_detail_one, "field 'one'");
    target.one = finder.castView(view, R.id.patrol_detail_one, "field 'one'");
    view = finder.findRequiredView(source, R.id.patrol_detail_two, "field 'two'");
    target.two = finder.castView(view, R.id.patrol_detail_two, "field 'two'");
    view = finder.findRequiredView(source, R.id.patrol_detail_three, "field 'three'");
    target.three = finder.castView(view, R.id.patrol_detail_three, "field 'three'");
    view = finder.findRequiredView(source, R.id.patrol_detail_four, "field 'four'");
    target.four = finder.castView(view, R.id.patrol_detail_four, "field 'four'");
    view = finder.findRequiredView(source, R.id.patrol_redact_multi, "field 'multi'");
    target.multi = finder.castView(view, R.id.patrol_redact_multi, "field 'multi'");
    view = finder.findRequiredView(source, R.id.redact_del_multi, "field 'multi_del'");
    target.multi_del = finder.castView(view, R.id.redact_del_multi, "field 'multi_del'");
    view = finder.findRequiredView(source, R.id.redact_del_image_layout, "field 'del_layout'");
    target.del_layout = finder.castView(view, R.id.redact_del_image_layout, "field 'del_layout'");
  }

  /**
   * Base-class fields are cleared first, then every field bound above is set to null so the
   * activity no longer keeps references to its views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.multi = null;
    target.multi_del = null;
    target.del_layout = null;
  }
}
