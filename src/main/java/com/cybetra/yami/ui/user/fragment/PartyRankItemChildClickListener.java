package com.cybetra.yami.ui.user.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.live.model.HourRankVO;

/** A tap inside a ranked room's row (its pictures) enters that room, as a tap on the row does. */
class PartyRankItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final PartyChatRoomRankingListFragment fragment;

    PartyRankItemChildClickListener(PartyChatRoomRankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HourRankVO room = (HourRankVO) adapter.getData().get(position);
        if (room != null) {
            ChatRoomActivity.start(fragment.context, room.getRoomId());
        }
    }
}
