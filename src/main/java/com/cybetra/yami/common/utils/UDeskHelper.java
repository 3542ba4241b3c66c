package com.cybetra.yami.common.utils;

import android.content.Context;

import com.garrolia.pick.core.json.ToastHelper;

/**
 * Customer-service chat stand-in: the customer-service service is not connected here, so
 * starting a chat tells the user it is not available.
 */
public class UDeskHelper {

    public static void startChat(Context context) {
        ToastHelper.showToast("客服暂不可用");
    }

    public static void disconnect() {
    }
}
