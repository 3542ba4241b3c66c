package com.cybetra.yami.ui.msg.plugins.media.callkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imlib.model.UserInfo;

/**
 * Reads the user a chat intent is for (the extras ConversationLauncher puts in).
 */
public class CallKitUtils {

    /** Null when the intent names no user. */
    public static UserInfo getUserInfo(Context context, Intent intent) {
        String userId = intent == null ? null : intent.getStringExtra("targetId");
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        String portrait = intent.getStringExtra("conversation_target_photo");
        return new UserInfo(userId, intent.getStringExtra("title"), Uri.parse(portrait == null ? "" : portrait));
    }
}
