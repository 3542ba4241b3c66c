/* Web page session (preloading) replacement: a session loads its page straight into the bound WebView; nothing is preloaded or cached. */
package com.cybetra.yami.common.scheme.ui.browserHelp;

import android.content.Context;
import android.content.Intent;

import com.cybetra.yami.common.scheme.ui.vas_sonic.SonicSession;
import com.cybetra.yami.common.scheme.ui.vas_sonic.SonicSessionStream;

/** The web page screen's session stream. */
public class BrowserSonicStream extends SonicSessionStream {

    public BrowserSonicStream(Context context, SonicSession session, Intent intent) {
        super(session);
    }
}
