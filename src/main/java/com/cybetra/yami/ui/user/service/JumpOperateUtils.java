/*
 * Routes a user who tapped a push notification to the right screen. openLink sends a non-empty
 * link to SchemeRouter when MainActivity is alive, and otherwise hands it to SplashActivity as the
 * "scheme_extra" extra; with no link it only brings the app forward, to MainActivity if alive or
 * else to SplashActivity. openPrivateChat opens a conversation screen only for push messages whose
 * conversation type name is "private" and ignores all others.
 */
package com.cybetra.yami.ui.user.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.ui.app.ActivityStack;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.app.SplashActivity;
import com.cybetra.yami.ui.msg.ConversationLauncher;

import io.rong.push.notification.PushNotificationMessage;

public class JumpOperateUtils {

    public static void openLink(Context context, String linkUrl) {
        Log.e("JumpOperateUtils", "linkUrl : " + linkUrl);
        // Both null and "" count as no link and fall through to the plain relaunch below.
        if (!TextUtils.isEmpty(linkUrl)) {
            //如果应用还活着
            if (ActivityStack.isActivityAlive(MainActivity.class)) {
                SchemeRouter.open(context, linkUrl);
            } else {
                //切换到启动页
                Intent intent = new Intent(context, SplashActivity.class);
                // NEW_TASK is needed because callers such as push receivers pass a context that is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("scheme_extra", linkUrl);
                context.startActivity(intent);
            }
            // Returning here keeps the link path from also running the plain relaunch below.
            return;
        }


        //没有点击链接更新 切换到首页
        if (ActivityStack.isActivityAlive(MainActivity.class)) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            // MAIN with LAUNCHER and RESET_TASK_IF_NEEDED brings the existing task forward much as
            // tapping the launcher icon would, instead of stacking a fresh MainActivity on it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.putExtra("isStart", true);
            context.startActivity(intent);
        } else {
            //切换到启动页
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    public static void openPrivateChat(Context context, PushNotificationMessage pushNotificationMessage) {
        if (TextUtils.equals("private", pushNotificationMessage.getConversationType().getName())) {
            String conversationTitle = pushNotificationMessage.getSenderName();
            String targetId = pushNotificationMessage.getTargetId();
            String url = "";
            // A missing portrait gives ConversationLauncher an empty URL rather than null.
            if (pushNotificationMessage.getSenderPortrait() != null) {
                url = pushNotificationMessage.getSenderPortrait().toString();
            }
            ConversationLauncher.startConversation(context, conversationTitle, targetId, url);
        }

    }

}
