package com.selvabex.net.loading.interf;

/**
 * A call of one service method.
 */
public interface WcfTask {

    String getName();

    /**
     * Runs the call off the main thread; the reply or the failure reaches the callback on the
     * main thread.
     */
    void execute(Callback callback);

    interface Callback {
        /**
         * @return true when the reply holds nothing to show
         */
        boolean onSuccess(String result, WcfTask task);

        void onError(WcfTask task);
    }
}
