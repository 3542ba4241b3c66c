package com.cybetra.yami.ui.home.adapter;

import android.view.View;

import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomCheckActivity;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;

/**
 * A tap on a game room card enters that room through the party-room check.
 */
public class HomeGameRoomClickListener implements View.OnClickListener {
    private final LiveRoomBean room;

    public HomeGameRoomClickListener(HomeGameRoomAdapter adapter, LiveRoomBean room, int position) {
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        ChatRoomCheckActivity.start(v.getContext(), room.roomId, "game_page");
    }
}
