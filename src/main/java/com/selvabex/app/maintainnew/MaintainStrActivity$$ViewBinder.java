/*
 * Finds the rating bar and the score text field in the source view and assigns them to the
 * activity's fields, after the parent class binds its own views; unbind clears both fields after
 * the parent unbinds.
 */
package com.selvabex.app.maintainnew;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class MaintainStrActivity$$ViewBinder<T extends com.selvabex.app.maintainnew.MaintainStrActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup passes a description of the target field, which the finder uses when reporting a
    // view that is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.maintain_score_rating, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.maintain_score_rating, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.maintain_score_edit, "field 'score_edit'");
    target.score_edit = finder.castView(view, R.id.maintain_score_edit, "field 'score_edit'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Setting the fields to null drops the activity's references to the views.
    target.ratingBar = null;
    target.score_edit = null;
  }
}
