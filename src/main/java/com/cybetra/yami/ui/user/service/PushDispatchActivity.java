/*
 * Turns a notification-tap intent into an app action and then finishes, so it never stays on
 * screen. A "rong" scheme URI with isFromPush=true and an "rc" key in the "options" JSON extra is
 * rebuilt by parseMessage into a PushNotificationMessage and rebroadcast as a Rong message-clicked
 * event inside this package. Otherwise the link is read from the nested "n_extras" JSON, taken
 * from the "JMessageExtra" extra or from the intent data string, and passed to
 * JumpOperateUtils.openLink.
 */
package com.cybetra.yami.ui.user.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;

import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import io.rong.push.PushType;
import io.rong.push.RongPushClient.ConversationType;
import io.rong.push.common.RLog;
import io.rong.push.notification.PushNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDispatchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchIntent(getIntent(), this);
        LevelBackgroundUtils.reset();
    }

    private void dispatchIntent(Intent intent, Context context) {
        AppLogger.debug("JIGUANG-Example PushDispatchActivity");
        // The Rong path applies only to a "rong" scheme URI whose query carries isFromPush=true;
        // anything else goes to the extras handling below.
        if (intent.getData() != null && intent.getData().getScheme() != null && intent.getData().getScheme().equals
                ("rong")) {
            if (intent.getData().getQueryParameter("isFromPush") != null && "true".equals(intent.getData()
                    .getQueryParameter("isFromPush"))) {
                // A missing or malformed "options" value throws, is caught below, and handling
                // falls through to the extras path.
                String reviceMessage = getIntent().getStringExtra("options");
                AppLogger.debug("options:" + reviceMessage);
                try {
                    JSONObject jsonObject = new JSONObject(reviceMessage);
                    if (jsonObject.has("rc")) {
                        sendMessageClicked(context, PushType.HUAWEI, jsonObject.getString("rc"));
                        // Finishing before the return keeps the n_extras handling below from also
                        // running.
                        this.finish();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                this.finish();
                return;
            }
            // The extra must be JSON whose "n_extras" holds JSON with a "linkUrl"; e.g.
            // {"n_extras":{"linkUrl":"L"}} gives n_extras the text {"linkUrl":"L"}, which is
            // parsed again, and openLink receives "L".
            String message = bundle.getString("JMessageExtra");
            if (TextUtils.isEmpty(message)) {
                this.finish();
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(message);
                // getString throws when "n_extras" is absent, so such a message is only logged and
                // the activity still finishes at the end.
                String n_extras = jsonObject.getString("n_extras");
                if (!TextUtils.isEmpty(n_extras)) {
                    JSONObject linkUrljsonObject = new JSONObject(n_extras);
                    // A missing "linkUrl" also throws, so openLink is not called at all, not even
                    // with an empty link.
                    JumpOperateUtils.openLink(context, linkUrljsonObject.getString("linkUrl"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (intent.getData() != null) {
            // Here the whole data URI text must itself be JSON; optString yields "" for a missing
            // "n_extras", so nothing opens, and parse failures are dropped silently.
            String dataString = intent.getData().toString();
            if (!TextUtils.isEmpty(dataString)) {
                try {
                    JSONObject jsonObject = new JSONObject(dataString);
                    String n_extras = jsonObject.optString("n_extras");
                    if (!TextUtils.isEmpty(n_extras)) {
                        JSONObject linkUrljsonObject = new JSONObject(n_extras);
                        JumpOperateUtils.openLink(context, linkUrljsonObject.getString("linkUrl"));
                    }
                } catch (JSONException e) {

                }
            }
        }
        this.finish();
    }

    /**
     * setPackage limits the broadcast to receivers in this app, and nothing is sent when
     * parseMessage returns null.
     */
    public void sendMessageClicked(Context context, PushType pushType, String message) {
        PushNotificationMessage pushNotificationMessage = parseMessage(message);
        AppLogger.debug("notificationMessage: " + pushNotificationMessage);
        if (pushNotificationMessage != null) {
            Intent intent2 = new Intent();
            intent2.setAction("io.rong.push.intent.MESSAGE_CLICKED");
            intent2.putExtra("pushType", pushType.getName());
            intent2.putExtra("message", pushNotificationMessage);
            intent2.setPackage(context.getPackageName());
            context.sendBroadcast(intent2);
        }

    }


    /**
     * Copies the short "rc" keys onto a new PushNotificationMessage; it returns null only when a
     * JSONException is raised, for example when the text is not a JSON object.
     */
    public static PushNotificationMessage parseMessage(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            PushNotificationMessage notificationMessage = new PushNotificationMessage();

            ConversationType conversationType;
            String conversationTypeTemp = jsonObject.optString("conversationType");
            // An absent or non-numeric "conversationType" leaves 0, and that 0 is what setValue
            // receives.
            int type = 0;
            if (!TextUtils.isEmpty(conversationTypeTemp)) {
                try {
                    type = Integer.parseInt(conversationTypeTemp);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            conversationType = ConversationType.setValue(type);
            notificationMessage.setConversationType(conversationType);
            // The target id comes from "fromUserId" only for private conversations; for other
            // types it is left unset.
            if (conversationType.equals(ConversationType.PRIVATE)) {
                notificationMessage.setTargetId(jsonObject.optString("fromUserId"));
            }
            // "tId" fills both the sender id here and the to-id further down.
            notificationMessage.setSenderId(jsonObject.optString("tId"));
            notificationMessage.setPushData(jsonObject.optString("appData"));
            notificationMessage.setPushFlag("true");

            // FROM_ADMIN is the default; a numeric "sourceType" picks the enum constant by
            // ordinal, so "0" selects the first one.
            PushNotificationMessage.PushSourceType sourceType = PushNotificationMessage.PushSourceType.FROM_ADMIN;
            String tid = jsonObject.optString("tId");
            String sourceTypeTemp = jsonObject.optString("sourceType");
            if (!TextUtils.isEmpty(sourceTypeTemp)) {
                sourceType = PushNotificationMessage.PushSourceType
                        .values()[Integer.parseInt(sourceTypeTemp)];
            }
            notificationMessage.setToId(tid);
            notificationMessage.setSourceType(sourceType);
            notificationMessage.setPushId(jsonObject.optString("id"));
            return notificationMessage;
        } catch (JSONException e) {
            RLog.e("PushUtils", e.getMessage());
            return null;
        }

    }


}
