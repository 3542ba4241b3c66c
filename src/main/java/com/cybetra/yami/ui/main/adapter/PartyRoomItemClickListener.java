package com.cybetra.yami.ui.main.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomCheckActivity;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;

/**
 * A tap on a party room card enters that room through the party-room check.
 */
public class PartyRoomItemClickListener implements View.OnClickListener {
    private final LiveRoomBean item;

    public PartyRoomItemClickListener(PartyRoomListAdapter adapter, LiveRoomBean item, BaseViewHolder helper) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ChatRoomCheckActivity.start(v.getContext(), item.roomId, "party_page");
    }
}
