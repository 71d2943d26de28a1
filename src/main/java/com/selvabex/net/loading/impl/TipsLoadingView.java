package com.selvabex.net.loading.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvabex.net.loading.interf.Dialog;
import com.selvabex.view.LoadingView;

/**
 * Shows a task's state in place of the content: the spinner and the loading text while it runs,
 * the empty or the failure text after it (the frame stays, so a tap on it can retry), and nothing
 * once there is something to show.
 */
public class TipsLoadingView implements Dialog {
    private final LoadingView loadingView;
    private final TextView textView;
    private final FrameLayout frameLayout;
    private final TipText tipText = new TipText();

    public TipsLoadingView(LoadingView loadingView, TextView textView, FrameLayout frameLayout) {
        this.loadingView = loadingView;
        this.textView = textView;
        this.frameLayout = frameLayout;
    }

    public TipText buildTipText() {
        return tipText;
    }

    @Override
    public void onLoading() {
        show(true, tipText.loadingText);
    }

    @Override
    public void onSuccess(boolean empty) {
        if (empty) {
            show(false, tipText.emptyText);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure() {
        show(false, tipText.falseText);
    }

    private void show(boolean loading, String text) {
        frameLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setText(text);
    }

    public static class TipText {
        private String loadingText = "", emptyText = "", falseText = "";

        public TipText loadingText(String text) {
            loadingText = text;
            return this;
        }

        public TipText emptyText(String text) {
            emptyText = text;
            return this;
        }

        public TipText falseText(String text) {
            falseText = text;
            return this;
        }
    }
}
