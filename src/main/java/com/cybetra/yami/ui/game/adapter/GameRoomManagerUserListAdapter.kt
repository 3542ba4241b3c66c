/*
 * Binds each manager bean to an item_game_room_manager row for a BaseQuickAdapter list. The
 * adapter keeps the list handed to its constructor.
 */
package com.cybetra.yami.ui.game.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybetra.yami.R
import com.cybetra.yami.ui.home.bean.GameRoomUserManagerBean
import com.garrolia.pick.core.json.ImageLoader

/** A game room's managers, one row each: head and nickname. */
class GameRoomManagerUserListAdapter(data: MutableList<GameRoomUserManagerBean>) :
    BaseQuickAdapter<GameRoomUserManagerBean, BaseViewHolder>(R.layout.item_game_room_manager, data) {

    override fun convert(helper: BaseViewHolder, item: GameRoomUserManagerBean) {
        // The head view gets headPortraitUrl, with iv_default_user passed as the default picture.
        ImageLoader.loadImage(helper.getView<ImageView>(R.id.iv_head), item.headPortraitUrl, R.drawable.iv_default_user)
        helper.setText(R.id.tv_name, item.nickName)
    }
}
