/*
 * Connects SchoolPagerFragment to its layout: bind runs the parent binder first, then looks up the
 * required refresh_lv view and assigns it to the fragment's field, and unbind clears that field
 * again after the parent's unbind.
 */
package com.selvabex.app;

import android.view.View;

import butterknife.ButterKnife;

import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.paoxiao.R;

public class SchoolPagerFragment$$ViewBinder<T extends SchoolPagerFragment> extends BaseFragment$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.refresh_lv, "field 'refresh_lv'");
        target.refresh_lv = finder.castView(view, R.id.refresh_lv, "field 'refresh_lv'");

    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.refresh_lv = null;
    }
}
