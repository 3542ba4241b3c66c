// Stand-in for the IM SDK's push part (io.rong.push): receiver the app extends for push notifications.
// A tapped notification reaches it as the broadcast the app's push dispatch screen sends: the click action, the channel's
// name under "pushType" and the message under "message"; it hands them to the click hook.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = intent.getParcelableExtra("message");
        if (!MESSAGE_CLICKED.equals(intent.getAction()) || message == null) {
            return;
        }
        PushType type = PushType.RONG;
        for (PushType t : PushType.values()) {
            if (t.getName().equals(intent.getStringExtra("pushType"))) {
                type = t;
            }
        }
        onNotificationMessageClicked(context, type, message);
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
