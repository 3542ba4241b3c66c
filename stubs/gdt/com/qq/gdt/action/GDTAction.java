// Stand-in for the GDT ad-conversion SDK (com.qq.gdt), an ad service not served by the registry: actions are not
// reported anywhere.
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

public final class GDTAction {
    private GDTAction() {
    }

    public static void init(Context context, String actionSetId, String secretKey) {
    }

    public static void logAction(String action) {
    }

    public static void logAction(String action, JSONObject params) {
    }
}
