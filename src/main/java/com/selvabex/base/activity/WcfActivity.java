package com.selvabex.base.activity;

import com.selvabex.net.loading.interf.WcfTask;

/**
 * A screen that calls the service through tasks.
 */
public abstract class WcfActivity extends BaseActivity implements WcfTask.Callback {

    public void execute(WcfTask task) {
        task.execute(this);
    }
}
