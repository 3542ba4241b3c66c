package com.cybetra.yami.ui.home.adapter;

import android.view.View;

import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomCheckActivity;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;

/**
 * A tap on a recommended party card enters that room through the party-room check.
 */
public class TodayRecommendPartyClickListener implements View.OnClickListener {
    private final LiveRoomBean item;

    public TodayRecommendPartyClickListener(HomeTodayRecommendPartyAdapter adapter, LiveRoomBean item, int position) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ChatRoomCheckActivity.start(v.getContext(), item.roomId, "home_page");
    }
}
