package com.cybetra.yami.ui.game.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybetra.yami.R
import com.cybetra.yami.ui.home.bean.GameRoomUserBean
import com.garrolia.pick.core.json.ImageLoader

/** A game room's users: head, nickname, and a remove button on the ones the viewer may take out. */
class GameRoomUserListAdapter(data: MutableList<GameRoomUserBean>) :
    BaseQuickAdapter<GameRoomUserBean, BaseViewHolder>(R.layout.item_game_room_user, data) {

    override fun convert(helper: BaseViewHolder, item: GameRoomUserBean) {
        ImageLoader.loadImage(helper.getView<ImageView>(R.id.iv_head), item.headPortraitUrl, R.drawable.iv_default_user)
        helper.setText(R.id.tv_name, item.nickName)
            .setGone(R.id.tv_remove, item.isCanRemove)
            .addOnClickListener(R.id.tv_remove)
    }
}
