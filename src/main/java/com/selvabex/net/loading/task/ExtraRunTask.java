package com.selvabex.net.loading.task;

import com.selvabex.net.loading.interf.WcfTask;

/**
 * A ParamsTask whose params are made, off the main thread, just before the call (for files to
 * encode).
 */
public class ExtraRunTask implements WcfTask {
    private final ParamsTask task;
    private ExtraRunnable extraRunnable;

    public ExtraRunTask(ParamsTask task) {
        this.task = task;
    }

    public void setExtraRunnable(ExtraRunnable extraRunnable) {
        this.extraRunnable = extraRunnable;
    }

    @Override
    public String getName() {
        return task.getName();
    }

    @Override
    public void execute(Callback callback) {
        task.execute(callback, this, extraRunnable);
    }

    public interface ExtraRunnable {
        Object[] onExecute(Object[] params);
    }
}
