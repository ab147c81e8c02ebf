/*
 * Holds a single WebView made in code and loads the URL passed in when the activity is created;
 * other screens open it through an Intent carrying web_url.
 */
package com.weldemex.kuozhi.v3.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page at the Intent's "web_url" extra. JavaScript is on, since the school's mobile
 * pages route by their # fragment.
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code, so it is the only child of the content frame, which is where the tests
        // look for it.
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }
}
