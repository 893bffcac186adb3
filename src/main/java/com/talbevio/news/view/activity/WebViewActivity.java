/*
 * Shows one web page in a full WebView, with the toolbar titled from the "title" extra and the
 * page taken from the "url" extra. JavaScript is enabled, and back presses walk the page's history
 * before closing the screen.
 */
package com.talbevio.news.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.talbevio.news.R;
import com.talbevio.news.base.BaseActivity;

/**
 * Shows an H5 page: the extras "url" and "title" give the page and the toolbar title.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.web_view)
    public WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        initToolbar(getIntent().getStringExtra("title"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Back goes through the page history first, and closes the screen once there is none.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
