/*
 * A ButterKnife binder: bind runs the base binder, then finds the required R.id.clear_et view and
 * assigns it to the activity's clear_et field; unbind runs the base unbind and clears that field.
 */
package com.selvabex.app;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.base.activity.BaseActivity$$ViewBinder;
import com.selvabex.paoxiao.R;

public class ContactSearchSingleActivity$$ViewBinder<T extends ContactSearchSingleActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.clear_et, "field 'clear_et'");
        target.clear_et = finder.castView(view, R.id.clear_et, "field 'clear_et'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.clear_et = null;
    }
}
