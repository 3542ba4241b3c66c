package com.cybetra.yami.mvp.home.navigator;

import android.app.Activity;
import android.text.TextUtils;

import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomCheckActivity;
import com.cybetra.yami.ui.home.hotchat.GiftRankItemBean;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;

/**
 * Enters the room a gift record came from: a live room (type "1") as audience, any other type
 * through the party-room check.
 */
public class RoomNavigator {

    public static void enterRoom(Activity activity, GiftRankItemBean bean, boolean fromHotChat) {
        if (bean == null || TextUtils.isEmpty(bean.getRoomId())) {
            return;
        }
        if (TextUtils.equals("1", bean.getRoomType())) {
            AudienceActivity.start(activity, null, bean.getRoomId(), "9");
        } else {
            ChatRoomCheckActivity.start(activity, bean.getRoomId(), fromHotChat ? "hot_chat_page" : "");
        }
    }
}
