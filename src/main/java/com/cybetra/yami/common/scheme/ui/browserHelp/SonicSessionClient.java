/* Web page session (preloading) replacement: a session loads its page straight into the bound WebView; nothing is preloaded or cached. */
package com.cybetra.yami.common.scheme.ui.browserHelp;

import android.webkit.WebView;

import com.cybetra.yami.common.scheme.ui.vas_sonic.SonicSession;

/** Shows a session's page in the WebView it is bound to, once the client is ready. */
public class SonicSessionClient {
    private SonicSession session;
    private WebView webView;

    public void bindSession(SonicSession session) {
        this.session = session;
    }

    public void bindWebView(WebView webView) {
        this.webView = webView;
    }

    public void clientReady() {
        if (webView != null && session != null) webView.loadUrl(session.getUrl());
    }

    public void onPageFinished(String url) {
    }

    /** A cached resource for the url; none here, so the WebView fetches it. */
    public Object requestResource(String url) {
        return null;
    }
}
