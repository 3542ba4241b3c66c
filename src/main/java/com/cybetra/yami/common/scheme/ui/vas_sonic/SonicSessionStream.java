/* Web page session (preloading) replacement: a session loads its page straight into the bound WebView; nothing is preloaded or cached. */
package com.cybetra.yami.common.scheme.ui.vas_sonic;

/** The stream a session reads its page from. */
public class SonicSessionStream {
    protected final SonicSession session;

    public SonicSessionStream(SonicSession session) {
        this.session = session;
    }
}
