/*
 * Binds the activity's six annotated view fields to views in its layout and releases them again.
 * bind lets the parent binder set up inherited fields first, then looks up each id in the source
 * and casts it to the field's declared type. unbind clears the same six references after the
 * parent's unbind.
 */
package com.selvabex.app.apply;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class ToTellTheParentBookActivity$$ViewBinder<T extends ToTellTheParentBookActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so binding fails with an error naming the field if the
   * layout lacks that id. castView fails if the view is not of the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.apply_tell_the_parent_content, "field 'content'");
    target.content = finder.castView(view, R.id.apply_tell_the_parent_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.apply_tell_the_parent_time, "field 'time'");
    target.time = finder.castView(view, R.id.apply_tell_the_parent_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.apply_tell_the_parent_section, "field 'section'");
    target.section = finder.castView(view, R.id.apply_tell_the_parent_section, "field 'section'");
    view = finder.findRequiredView(source, R.id.apply_tell_the_parent_title, "field 'title'");
    target.title = finder.castView(view, R.id.apply_tell_the_parent_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.apply_tell_the_parent_read, "field 'read_is'");
    target.read_is = finder.castView(view, R.id.apply_tell_the_parent_read, "field 'read_is'");
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
  }

  /**
   * Nulling the fields stops the activity from holding views after unbinding, so any later use of
   * them throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.content = null;
    target.time = null;
    target.section = null;
    target.title = null;
    target.read_is = null;
    target.tag = null;
  }
}
