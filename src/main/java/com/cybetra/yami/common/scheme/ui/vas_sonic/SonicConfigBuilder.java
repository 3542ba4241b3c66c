/* Web page session (preloading) replacement: a session loads its page straight into the bound WebView; nothing is preloaded or cached. */
package com.cybetra.yami.common.scheme.ui.vas_sonic;

/** Settings of the session engine; it has none to set. */
public class SonicConfigBuilder {

    public SonicConfigBuilder build() {
        return this;
    }
}
