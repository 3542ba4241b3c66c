package com.cybetra.yami.ui.msg.plugins.media.callkit;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The app's chat and call notifications: one channel, one notification per peer (its id is the peer id's
 * hash), all cleared on logout.
 */
public class RCNotification {

    public static final String CHANNEL_ID = "rc_notification";

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT);
            manager(context).createNotificationChannel(channel);
        }
    }

    public static void cancel(Context context, String peerUserId) {
        if (peerUserId != null) {
            manager(context).cancel(peerUserId.hashCode());
        }
    }

    public static void cancelNotification(Context context) {
        manager(context).cancelAll();
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
