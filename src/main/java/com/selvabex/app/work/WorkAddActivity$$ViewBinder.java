/*
 * Attaches WorkAddActivity's views after the base binder runs: it finds the class counter, subject
 * and content views by id, casts them and stores them in the activity's fields. unbind clears
 * those fields again.
 */
package com.selvabex.app.work;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class WorkAddActivity$$ViewBinder<T extends WorkAddActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // ButterKnife's findRequiredView fails with an error naming the field when the layout lacks
    // this id, so a bound field is not left null.
    view = finder.findRequiredView(source, R.id.word_add_class, "field 'selected_num'");
    target.selected_num = finder.castView(view, R.id.word_add_class, "field 'selected_num'");
    view = finder.findRequiredView(source, R.id.word_title_name, "field 'subject'");
    target.subject = finder.castView(view, R.id.word_title_name, "field 'subject'");
    view = finder.findRequiredView(source, R.id.word_edit_content_et, "field 'wordcontent'");
    target.wordcontent = finder.castView(view, R.id.word_edit_content_et, "field 'wordcontent'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.selected_num = null;
    target.subject = null;
    target.wordcontent = null;
  }
}
