/*
 * Loads the news page named by the newsUrl extra into a WebView, and keeps newsId so the toolbar
 * menu can open CommentsActivity with it.
 */
package com.selvabex.app.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.paoxiao.R;
import com.selvabex.view.SQToolBar;

/**
 * A news item's page (extra "newsUrl"); the menu "评论" opens the comments of the item ("newsId").
 */
public class NewsDetailActivity extends BaseActivity {
    private String newsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_news_detail);
        // The activity must be started with extras; without them bundle is null and this call
        // throws.
        Bundle bundle = getIntent().getExtras();
        newsId = bundle.getString("newsId");

        toolbar.setTitle("新闻详情");
        toolbar.addMenuText(1, "评论");
        toolbar.setOnMenuClickListener(new SQToolBar.OnMenuClickListener() {
            // menuId is not checked, so any menu entry opens the comments; only entry 1 is added
            // above.
            @Override
            public void onClick(View v, int menuId) {
                Intent intent = new Intent(mActivity, CommentsActivity.class);
                Bundle extras = new Bundle();
                extras.putString("newsId", newsId);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        WebView webView = (WebView) findViewById(R.id.news_detail_web);
        // A WebViewClient keeps clicked links loading inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(bundle.getString("newsUrl"));
    }
}
