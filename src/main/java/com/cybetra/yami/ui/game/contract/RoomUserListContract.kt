/*
 * The room-user presenter hands back a room's users and its managers through these calls; either
 * list may be null.
 */
package com.cybetra.yami.ui.game.contract

import com.cybetra.yami.common.base.BaseView
import com.cybetra.yami.ui.home.bean.GameRoomUserBean
import com.cybetra.yami.ui.home.bean.GameRoomUserManagerBean

interface RoomUserListContract {

    interface View : BaseView {
        fun onGetUserList(list: MutableList<GameRoomUserBean>?)

        fun onGetUserManagerList(list: MutableList<GameRoomUserManagerBean>?)
    }
}
