/*
 * Looks up the public_recycler view and stores it in the fragment's recyclerView field after the
 * parent binder has run, then clears that field again on unbind.
 */
package com.selvabex.app.patrol;

import butterknife.ButterKnife;

import com.selvabex.base.fragment.BaseFragment$$ViewBinder;
import com.selvabex.paoxiao.R;

public class RoomFragment$$ViewBinder<T extends RoomFragment> extends BaseFragment$$ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView throws when the layout has no such view, so a missing list fails at
        // bind time.
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.public_recycler, "field 'recyclerView'"), R.id.public_recycler, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.recyclerView = null;
    }
}
