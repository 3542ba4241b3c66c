// Stand-in for ByteDance AppLog (com.ss.android.common), an analytics service not served by the registry: game events are not
// reported anywhere.
package com.ss.android.common.applog;

public final class GameReportHelper {
    private GameReportHelper() {
    }

    public static void onEventLogin(String method, boolean success) {
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency,
                                       boolean success, int amount) {
    }
}
