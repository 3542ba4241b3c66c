package com.cybetra.yami.common.scheme.ui;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cybetra.yami.common.scheme.SchemeRouter;

/** Web pages load in place; any other link (the app's own scheme) is opened by the scheme router. */
public class SchemeWebViewClient extends WebViewClient {
    protected final Activity activity;
    protected final String sourcePage;

    public SchemeWebViewClient(Activity activity, String sourcePage) {
        this.activity = activity;
        this.sourcePage = sourcePage;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) return false;
        handleSchemeUrl(view, url);
        return true;
    }

    /** Opens a link of the app's own scheme through the scheme router. */
    protected void handleSchemeUrl(WebView view, String url) {
        if (activity != null) SchemeRouter.open(activity, url);
    }
}
