/*
 * Sets the fragment's toolbar from R.id.toolbar when BaseFragment.setContentView binds, or null if
 * the layout has no such view; unbind, reached from onDestroyView, clears it.
 */
package com.selvabex.base.fragment;

import butterknife.ButterKnife;

import com.selvabex.paoxiao.R;

/**
 * Binds the base fragment's optional toolbar.
 */
public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.toolbar = finder.findOptionalView(source, R.id.toolbar, null);
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
    }
}
