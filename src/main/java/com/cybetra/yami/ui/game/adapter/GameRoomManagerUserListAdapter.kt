package com.cybetra.yami.ui.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybetra.yami.R
import com.cybetra.yami.ui.home.bean.GameRoomUserManagerBean

/** A game room's managers, one row each (the manager bean carries no fields to show). */
class GameRoomManagerUserListAdapter(data: MutableList<GameRoomUserManagerBean>) :
    BaseQuickAdapter<GameRoomUserManagerBean, BaseViewHolder>(R.layout.item_game_room_manager, data) {

    override fun convert(helper: BaseViewHolder, item: GameRoomUserManagerBean) {
    }
}
