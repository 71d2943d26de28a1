/*
 * Sets the activity's toolbar from R.id.toolbar when ButterKnife.bind runs, and leaves it null in
 * layouts without that view; unbind clears the field so the activity no longer holds the view.
 */
package com.selvabex.base.activity;

import butterknife.ButterKnife;

import com.selvabex.paoxiao.R;
import com.selvabex.view.SQToolBar;

/**
 * Binds the base activity's optional toolbar.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.toolbar = finder.findOptionalView(source, R.id.toolbar, null);
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
    }
}
