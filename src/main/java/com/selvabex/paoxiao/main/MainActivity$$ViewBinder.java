/*
 * Binds the three bottom-bar items of MainActivity and their click handlers. bind first lets the
 * superclass binder run, then, for each item, looks up the required view by id in source, stores
 * it in the matching target field, and attaches a debounced click listener that passes the clicked
 * view, cast to the handler's parameter type, to setSchool, setUser or setOa. unbind clears the
 * same three fields after the superclass unbinds. bind must run before MainActivity touches these
 * fields.
 */
package com.selvabex.paoxiao.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the given description if the layout lacks this id, so a
        // missing bottom item is reported at bind time rather than as a later null field.
        view = finder.findRequiredView(source, R.id.main_bottom_new, "field 'news' and method 'setSchool'");
        target.news = finder.castView(view, R.id.main_bottom_new, "field 'news'");
        // The debouncing listener drops clicks that arrive too soon after another, so a rapid
        // double tap does not switch fragments twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setSchool(finder.castParam(clicked, "doClick", 0, "setSchool", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.main_bottom_user, "field 'users' and method 'setUser'");
        target.users = finder.castView(view, R.id.main_bottom_user, "field 'users'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setUser(finder.castParam(clicked, "doClick", 0, "setUser", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.main_bottom_oa, "field 'oa' and method 'setOa'");
        target.oa = finder.castView(view, R.id.main_bottom_oa, "field 'oa'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setOa(finder.castParam(clicked, "doClick", 0, "setOa", 0));
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing the fields lets the views be collected once the activity's layout is gone.
        target.news = null;
        target.users = null;
        target.oa = null;
    }
}
