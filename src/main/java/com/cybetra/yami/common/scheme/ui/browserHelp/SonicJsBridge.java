/* Web page session (preloading) replacement: a session loads its page straight into the bound WebView; nothing is preloaded or cached. */
package com.cybetra.yami.common.scheme.ui.browserHelp;

import android.content.Intent;
import android.webkit.JavascriptInterface;

/** The page's "sonic" object: when the screen started loading it. */
public class SonicJsBridge {
    private final Intent intent;

    public SonicJsBridge(SonicSessionClient client, Intent intent) {
        this.intent = intent;
    }

    @JavascriptInterface
    public long getClickTime() {
        return intent.getLongExtra("loadUrlTime", -1);
    }
}
