/* Web page session (preloading) replacement: a session loads its page straight into the bound WebView; nothing is preloaded or cached. */
package com.cybetra.yami.common.scheme.ui.vas_sonic;

/** Gives a session's cached page data, if any. */
public abstract class SonicSessionDataSource {

    public SonicSessionDataSource(Object cache) {
    }

    public abstract String getData(SonicSession session);
}
