/*
 * Shows the page whose address comes in the KEY_URL extra, in a WebView that fills the screen.
 */
package com.fenrono.dev.thairathmini2016.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ChromeActivity extends AppCompatActivity {

    public static final String KEY_URL = "KEY_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Without a client, link taps would open an outside browser; this keeps them inside this
        // view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
