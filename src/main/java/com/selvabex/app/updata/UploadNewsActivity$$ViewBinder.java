/*
 * Wires the activity's views once its layout is inflated. bind looks up each required view by id
 * and casts it into the matching field of the target, and it hooks the add-icon view to call
 * setaddIcon; unbind clears the same fields. The superclass binder runs first in both directions,
 * so base-class fields are handled before these.
 */
package com.selvabex.app.updata;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class UploadNewsActivity$$ViewBinder<T extends UploadNewsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.news_title_name_edit, "field 'news_title'");
    target.news_title = finder.castView(view, R.id.news_title_name_edit, "field 'news_title'");
    view = finder.findRequiredView(source, R.id.news_edit_content_et, "field 'news_content'");
    target.news_content = finder.castView(view, R.id.news_edit_content_et, "field 'news_content'");
    view = finder.findRequiredView(source, R.id.upload_scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.upload_scrollView, "field 'scrollView'");
    // The add icon is only looked up, not stored in a field; a DebouncingOnClickListener drops
    // repeat clicks that arrive in quick succession before it forwards to setaddIcon.
    view = finder.findRequiredView(source, R.id.news_edit_news_add_icon, "method 'setaddIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setaddIcon();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.news_title = null;
    target.news_content = null;
    target.scrollView = null;
  }
}
