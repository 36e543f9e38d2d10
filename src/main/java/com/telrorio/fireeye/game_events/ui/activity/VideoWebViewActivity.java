/*
 * Builds a screen with a title bar, a back button that finishes the activity, and a web view that
 * runs JavaScript and may start media without a tap.
 */
package com.telrorio.fireeye.game_events.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.base.BaseActivity;

/**
 * Plays a live source's page: extra "title" heads the screen, extra "url" is loaded in the web view.
 */
public class VideoWebViewActivity extends BaseActivity {

    @Override
    protected int setView() {
        // The layout must contain tv_title, ll_back and webView, or the lookups below return null.
        return R.layout.activity_video_web_view;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets a stream start on load, without waiting for the user to touch the page.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // With a WebViewClient set, links the page opens load inside this web view instead of
        // going to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
