/*
 * Handles callbacks from the RongCloud push SDK. Notification arrival and click are only logged
 * and return false. Third-party push state reports go to the parent first, then may set a
 * process-wide Huawei flag.
 */
package com.cybetra.yami.ui.user.service;

import android.content.Context;

import com.cybetra.yami.common.logging.AppLogger;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {
    /**
     * Static and never reset in this class; it turns true once a Huawei state report arrives with
     * the exact result code checked below.
     */
    public static boolean huaweiRegistered = false;

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        AppLogger.debug("onNotificationMessageArrived");
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        AppLogger.debug("onNotificationMessageClicked");
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);
        if (pushType.equals(PushType.HUAWEI) && resultCode == 907135003L) {
            huaweiRegistered = true;
        }
    }
}
