package com.selvabex.net.loading.interf;

/**
 * What a task shows while it runs and when it ends.
 */
public interface Dialog {

    void onLoading();

    void onSuccess(boolean empty);

    void onFailure();
}
