// Stand-in for ByteDance AppLog (com.ss.android.common), an analytics service not served by the registry: sessions and the user
// are not reported anywhere.
package com.ss.android.common.applog;

import android.content.Context;

public final class AppLog {
    private AppLog() {
    }

    public static void init(TeaConfig config) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setUserUniqueID(String id) {
    }
}
