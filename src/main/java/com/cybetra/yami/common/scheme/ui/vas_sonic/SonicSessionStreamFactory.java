/* Web page session (preloading) replacement: a session loads its page straight into the bound WebView; nothing is preloaded or cached. */
package com.cybetra.yami.common.scheme.ui.vas_sonic;

import android.content.Intent;

/** Makes the stream a session would read its page from. */
public interface SonicSessionStreamFactory {
    SonicSessionStream createStream(SonicSession session, Intent intent);
}
