/*
 * Registers MiPush offline push delivery through the Rong push client, using the app id and key
 * given as literals in the call.
 */
package com.garrolia.pick.im;

import android.content.Context;

import io.rong.push.RongPushClient;

/**
 * 注册融云的小米离线推送
 */
public class RongPushRegistrar {
    public static void register(Context context) {
        RongPushClient.registerMiPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }
}
