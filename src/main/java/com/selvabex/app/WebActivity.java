/*
 * Loads the URL from extra "uri_tag" into a WebView, with "title_tag" as the toolbar title (empty
 * when absent).
 */
package com.selvabex.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.paoxiao.R;

/**
 * Shows the web page uri_tag under the title title_tag.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // getExtras is used without a null check, so the caller must pass at least one extra.
        Bundle bundle = getIntent().getExtras();
        toolbar.setTitle(bundle.getString("title_tag", ""));
        WebView webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(bundle.getString("uri_tag"));
    }
}
