/*
 * A page viewer with no state of its own: everything it shows comes from the starting intent and
 * is read once in onCreate. The inherited back title bar is its only navigation.
 */
package com.syvolin.rmcontrol.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.syvolin.rmcontrol.R;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setBackTitleBar().setTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.id_webview);
        // The page is loaded once here; nothing else in this screen steers the WebView.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
