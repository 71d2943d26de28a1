package com.selvabex.base.fragment;

import com.selvabex.net.loading.interf.WcfTask;

/**
 * A fragment that calls the service through tasks.
 */
public abstract class WcfFragment extends BaseFragment implements WcfTask.Callback {

    public void execute(WcfTask task) {
        task.execute(this);
    }
}
