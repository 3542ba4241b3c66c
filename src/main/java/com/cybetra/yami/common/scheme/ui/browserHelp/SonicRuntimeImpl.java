/* Web page session (preloading) replacement: a session loads its page straight into the bound WebView; nothing is preloaded or cached. */
package com.cybetra.yami.common.scheme.ui.browserHelp;

import android.content.Context;

/** What the session engine needs from the app: its context. */
public class SonicRuntimeImpl {
    private final Context context;

    public SonicRuntimeImpl(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
