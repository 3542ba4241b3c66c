/*
 * Adds link handling to the Rong Xiaomi push receiver when a notification is clicked. The message
 * content is parsed as JSON and m_content.n_extras.linkUrl goes to JumpOperateUtils.openLink;
 * command results and arrivals pass straight to the parent.
 */
package com.cybetra.yami.ui.user.service;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import io.rong.push.platform.mi.MiMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoMiReceiver extends MiMessageReceiver {


    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (message != null) {
            String messageContent = message.getContent();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(messageContent);
                // getJSONObject throws instead of returning null, so a missing "m_content" or
                // "n_extras" lands in the catch.
                JSONObject mContentJsonObj = jsonObject.getJSONObject("m_content");
                if (mContentJsonObj != null) {
                    JSONObject extrasJsonObj = mContentJsonObj.getJSONObject("n_extras");
                    if (extrasJsonObj != null) {
                        // Returning here skips LevelBackgroundUtils.reset and the parent click
                        // handling; those run only when the message is null or parsing fails.
                        openLink(context, extrasJsonObj.getString("linkUrl"));
                        return;
                    }
                }
            } catch (JSONException e) {
                // Any parse failure, including a missing "linkUrl", opens with an empty link,
                // which brings the app forward without following a link.
                JumpOperateUtils.openLink(context, "");
            }
        }
        LevelBackgroundUtils.reset();
        super.onNotificationMessageClicked(context, message);
    }

    private void openLink(Context context, String url) {
        JumpOperateUtils.openLink(context, url);
    }


    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);

    }


}
