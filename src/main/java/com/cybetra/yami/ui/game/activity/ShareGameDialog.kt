/*
 * Opens a confirm dialog whose share button builds a link from the room's channel and passes it to
 * the system chooser as plain text. If the SHARE_GAME_ROOM argument is missing, the button only
 * closes the dialog.
 */
package com.cybetra.yami.ui.game.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cybetra.yami.R
import com.cybetra.yami.common.environment.AppEnvironment
import com.cybetra.yami.ui.game.bean.GameShareBean

/**
 * Shares the game room handed in under SHARE_GAME_ROOM (a GameShareBean) as a link through the system's share
 * sheet, then tells the callback which room was shared.
 */
class ShareGameDialog : DialogFragment() {

    /**
     * The host implements this to learn which room was shared. It must be set through setCallBack
     * before the tap, or the share happens without a report.
     */
    interface ShareGameCallback {
        fun onShareSuccess(roomId: String, roomChannel: String, gameType: Int)
    }

    private var callBack: ShareGameCallback? = null

    fun setCallBack(callBack: ShareGameCallback) {
        this.callBack = callBack
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val room = arguments?.getSerializable(InviteFriendActivity.SHARE_GAME_ROOM_KEY) as GameShareBean?
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.game_share_room)
            .setPositiveButton(R.string.game_share) { _, _ ->
                if (room != null) {
                    // Only roomChannel goes into the link; roomId and gameType reach the callback
                    // alone.
                    val link = AppEnvironment.h5ShareUrl + "/game?roomChannel=" + room.roomChannel
                    // A null chooser title leaves the system's default heading.
                    startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, link), null))
                    // Fires right after the chooser starts.
                    callBack?.onShareSuccess(room.roomId, room.roomChannel, room.gameType)
                }
            }
            .create()
    }
}
