/*
 * Handles Rong push notifications. Arrival is left to default handling. A click first reconnects
 * IM with the stored token, then decides whether to route the user itself. A notification whose
 * extra is notification1 or notification2 and whose push type name equals RONG's returns false for
 * default handling. Any other notification opens a private chat when MainActivity is alive, or
 * starts SplashActivity with the message attached so that screen can continue the route.
 */
package com.cybetra.yami.common.listener;

import android.content.Context;
import android.content.Intent;

import com.cybetra.yami.ui.app.ActivityStack;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.app.SplashActivity;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.user.service.JumpOperateUtils;

import io.rong.imlib.RongIMClient;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class IMOnLinePushMessageReceiver extends PushMessageReceiver {


    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType,
        PushNotificationMessage pushNotificationMessage) {
        // Returning false leaves showing the arrived notification to the base receiver.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType,
        PushNotificationMessage pushNotificationMessage) {

        AppLogger.debug("PushMessageReceiver -------------- onNotificationMessageClicked");
        //点击通知，重新连接
        ImMessageManager.connect(UserSession.getTokenCode(), (RongIMClient.ConnectCallback) null);

        String id = pushNotificationMessage.getExtra();
        AppLogger.debug("PushMessageReceiver -------------- onNotificationMessageClicked" + id);
        boolean isBackground = false;
        // Only these two extras can count as background. For example, extra notification1 arriving
        // through a Huawei push leaves isBackground false and is routed below.
        if ("notification1".equals(id) || "notification2".equals(id)) {
            isBackground = pushType.getName().equals(PushType.RONG.getName());
        }
        /*
         * 融云 push 内置下发的消息交给默认处理，返回 false；其他消息在此处理点击后的跳转并返回 true。
         */
        if (!isBackground && pushNotificationMessage != null) {

            if (ActivityStack.isActivityAlive(MainActivity.class)) {
                AppLogger.debug("PushMessageReceiver -------------- isActivityExist MainActivity");
                JumpOperateUtils.openPrivateChat(context, pushNotificationMessage);
            } else {
                // MainActivity 未打开时，先跳转到开屏页 SplashActivity，再跳转到消息会话页
                Intent intent = new Intent(context, SplashActivity.class);
                // NEW_TASK is needed because the context here may not be an Activity, and Android
                // requires this flag to start an activity from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Same key as SchemeConstants.PUSH_NOTIFICATION_MESSAGE.
                intent.putExtra("pushNotificationMessage", pushNotificationMessage);
                context.startActivity(intent);
            }
        }
        if (isBackground) {
            return false;
        }
        return true;
    }

}
