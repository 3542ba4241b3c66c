/*
 * Each request goes through bindLifecycle with an ApiSubscriber whose onSuccess calls the attached
 * view, so initialize must run first. The room from createRandomRoom supplies the id and channel a
 * caller passes to sendInvitePacket. A successful invite echoes those same values back.
 */
package com.cybetra.yami.ui.game.presenter

import com.cybetra.yami.common.base.BasePresenter
import com.cybetra.yami.common.http.ApiSubscriber
import com.cybetra.yami.common.http.RetrofitClient
import com.cybetra.yami.common.utils.UserSession
import com.cybetra.yami.ui.game.contract.InviteFriendContract
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean
import com.quatatec.lib_component_common.vo.CanvasRoomVo

/**
 * Creates the user's game room, sends the chosen friends an invitation into it, and loads the friends to choose
 * from (followed users or fans). A refused request shows its message.
 */
class InviteFriendPresenter : BasePresenter<InviteFriendContract.View>() {

    fun initialize(view: InviteFriendContract.View) = attachView(view)

    fun createRandomRoom(isRecommendMode: Boolean) {
        // The mode is sent as "1" or "0".
        val params = hashMapOf("customerId" to UserSession.getCustomerId(), "recommend" to if (isRecommendMode) "1" else "0")
        bindLifecycle(RetrofitClient.getQuaternaryApi().createRandomRoom(RetrofitClient.toStringJsonBody(params)),
            object : ApiSubscriber<CanvasRoomVo>() {
                override fun onSuccess(room: CanvasRoomVo?) = view.onCreateRoomSuccess(room)

                override fun onFailure(msg: String?) = view.showToast(msg)
            })
    }

    fun sendInvitePacket(isRecommendMode: Boolean, roomId: String, roomChannel: String, gameType: Int,
                         invitees: Collection<AttentionAndFansBean>) {
        // Invitees are joined by customerId with commas; for example, ids 11 and 42 become
        // "11,42".
        val params = hashMapOf("customerId" to UserSession.getCustomerId(), "roomId" to roomId, "roomChannel" to roomChannel,
            "gameType" to gameType.toString(), "recommend" to if (isRecommendMode) "1" else "0",
            "inviteIds" to invitees.joinToString(",") { it.customerId })
        bindLifecycle(RetrofitClient.getQuaternaryApi().sendInvitePacket(RetrofitClient.toStringJsonBody(params)),
            object : ApiSubscriber<Any>() {
                // The server's reply body is ignored; only success matters.
                override fun onSuccess(response: Any?) = view.onInviteFriendSuccess(roomId, roomChannel, gameType)

                override fun onFailure(msg: String?) = view.showToast(msg)
            })
    }

    fun loadFriends(type: Int) {
        // Only page 1 with up to 100 entries is asked for, so a longer list is cut at 100. The
        // type is 1 for followed users and 2 for fans.
        bindLifecycle(RetrofitClient.getDefaultApi().getAttentionList(UserSession.getCustomerId(), type.toString(), 1, 100),
            object : ApiSubscriber<List<AttentionAndFansBean>>() {
                // A null list is handed on as empty, so the view always gets a list.
                override fun onSuccess(list: List<AttentionAndFansBean>?) = view.onFriendsLoaded(list ?: emptyList())

                override fun onFailure(msg: String?) = view.showToast(msg)
            })
    }
}
