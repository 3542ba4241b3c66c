/* Web page session (preloading) replacement: a session loads its page straight into the bound WebView; nothing is preloaded or cached. */
package com.cybetra.yami.common.scheme.ui.vas_sonic;

import com.cybetra.yami.common.scheme.ui.browserHelp.SonicRuntimeImpl;

/** Creates the page sessions. */
public class SonicEngine {
    private static SonicEngine instance;

    public static synchronized boolean isCreated() {
        return instance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntimeImpl runtime, SonicConfigBuilder config) {
        if (instance == null) instance = new SonicEngine();
        return instance;
    }

    public static synchronized SonicEngine getInstance() {
        return instance;
    }

    public SonicSession createSession(String url, SonicSessionConfig config) {
        return new SonicSession(url, config);
    }
}
