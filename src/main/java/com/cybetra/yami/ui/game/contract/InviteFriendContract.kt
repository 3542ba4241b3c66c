package com.cybetra.yami.ui.game.contract

import com.cybetra.yami.common.base.BaseView
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean
import com.quatatec.lib_component_common.vo.CanvasRoomVo

interface InviteFriendContract {

    /** The invite screen takes the room and invite results, its follow/fans pages the friends. */
    interface View : BaseView {
        fun onCreateRoomSuccess(room: CanvasRoomVo?) {}

        fun onInviteFriendSuccess(roomId: String, roomChannel: String, gameType: Int) {}

        fun onFriendsLoaded(list: List<AttentionAndFansBean>) {}
    }
}
