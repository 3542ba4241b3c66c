package com.cybetra.yami.ui.game.presenter

import com.cybetra.yami.common.base.BasePresenter
import com.cybetra.yami.common.http.ApiSubscriber
import com.cybetra.yami.common.http.RetrofitClient
import com.cybetra.yami.common.utils.UserSession
import com.cybetra.yami.ui.game.contract.RoomUserListContract
import com.cybetra.yami.ui.home.bean.GameRoomUserBean
import com.cybetra.yami.ui.home.bean.GameRoomUserManagerBean
import com.quatatec.lib_component_common.vo.CanvasRoomVo

/** Loads who is in a game room (or a room the server picks) and the room's managers; takes a user out of the room. */
class RoomUserListPresenter : BasePresenter<RoomUserListContract.View>() {

    private var roomId = ""
    private var roomType = ""

    fun getRoomUserList(roomId: String, roomType: String) {
        this.roomId = roomId
        this.roomType = roomType
        bindLifecycle(RetrofitClient.getQuaternaryApi().getGameRoomUserList(body("roomId" to roomId, "roomType" to roomType)),
            object : ApiSubscriber<MutableList<GameRoomUserBean>>() {
                override fun onSuccess(list: MutableList<GameRoomUserBean>?) = view.onGetUserList(list)

                override fun onFailure(msg: String?) = view.showToast(msg)
            })
    }

    /** A game opened without a room (a quick match) takes the room the server gives, then loads who is in it. */
    fun enterRandomRoom(roomType: String) {
        bindLifecycle(RetrofitClient.getQuaternaryApi().createRandomRoom(body()),
            object : ApiSubscriber<CanvasRoomVo>() {
                override fun onSuccess(room: CanvasRoomVo?) = getRoomUserList(room!!.roomId, roomType)

                override fun onFailure(msg: String?) = view.showToast(msg)
            })
    }

    fun getRoomManagerList(roomId: String) {
        bindLifecycle(RetrofitClient.getQuaternaryApi().getGameRoomManagerList(body("roomId" to roomId)),
            object : ApiSubscriber<MutableList<GameRoomUserManagerBean>>() {
                override fun onSuccess(list: MutableList<GameRoomUserManagerBean>?) = view.onGetUserManagerList(list)

                override fun onFailure(msg: String?) = view.showToast(msg)
            })
    }

    /** Takes the user out of the room whose users were loaded last, then reloads them. */
    fun removeRoomUser(customerId: String) {
        bindLifecycle(RetrofitClient.getQuaternaryApi().removeGameRoomUser(body("roomId" to roomId, "targetCustomerId" to customerId)),
            object : ApiSubscriber<Any>() {
                override fun onSuccess(response: Any?) = getRoomUserList(roomId, roomType)

                override fun onFailure(msg: String?) = view.showToast(msg)
            })
    }

    private fun body(vararg params: Pair<String, String>) =
        RetrofitClient.toStringJsonBody(hashMapOf("customerId" to UserSession.getCustomerId(), *params))
}
