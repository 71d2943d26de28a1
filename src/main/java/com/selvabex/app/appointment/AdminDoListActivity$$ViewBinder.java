/*
 * Attaches the booking list and the room and time header labels to an AdminDoListActivity, and
 * clears them again on unbind. The parent binder runs first in each case.
 */
package com.selvabex.app.appointment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;
import com.selvabex.view.swipe.xlist.XListView;

public class AdminDoListActivity$$ViewBinder<T extends AdminDoListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each view is required, so a layout lacking one of these ids fails during binding with the
    // quoted field name.
    view = finder.findRequiredView(source, R.id.admin_order_list, "field 'xlist'");
    target.xlist = finder.castView(view, R.id.admin_order_list, "field 'xlist'");
    view = finder.findRequiredView(source, R.id.order_user_room, "field 'room_name'");
    target.room_name = finder.castView(view, R.id.order_user_room, "field 'room_name'");
    view = finder.findRequiredView(source, R.id.order_user_time, "field 'use_time'");
    target.use_time = finder.castView(view, R.id.order_user_time, "field 'use_time'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.xlist = null;
    target.room_name = null;
    target.use_time = null;
  }
}
