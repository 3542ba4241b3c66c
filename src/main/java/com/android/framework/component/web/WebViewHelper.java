package com.android.framework.component.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Settings every in-app web page needs: scripts, DOM storage, pages fitted to the screen. */
public class WebViewHelper {

    public static void setup(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
