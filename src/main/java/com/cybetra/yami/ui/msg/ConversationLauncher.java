/*
 * Starts the conversation screen for a target with its title and photo as extras, then caches a
 * minimal user record for that target if none exists. NEW_TASK lets a non-activity context start
 * it, and CLEAR_TOP with SINGLE_TOP reuses an instance already on top.
 */
package com.cybetra.yami.ui.msg;

import android.content.Context;
import android.content.Intent;

import com.garrolia.pick.im.model.UserEntity;
import com.cybetra.yami.ui.msg.activity.ConversationActivity;

/**
 *
 * Launcher for conversation.
 ****************************************************/
public class ConversationLauncher {

    public static void startConversation(Context context, String title, String targetId, String target_photo) {
        Intent i = new Intent(context, ConversationActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("title", title);
        i.putExtra("targetId", targetId);
        i.putExtra("conversation_target_photo", target_photo);
        context.startActivity(i);

        // to save user info.
        if (ImMessageManager.getUserEntity(targetId) == null && targetId != null) {
            // The cached record uses the title as the name and the photo, with empty strings and
            // zeros for the remaining fields.
            ImMessageManager.saveUserEntity(new UserEntity(targetId, title, "", "", target_photo, 0, 0));
        }
    }

}
