/*
 * Builds a WebView in code as the whole content view and loads a bundled HTML page from the app's
 * assets, with no layout file involved.
 */
package com.galtafen.magicvideoeffect;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy, shipped as assets/privacy_policy.html, in a WebView.
 */
public class WebActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
