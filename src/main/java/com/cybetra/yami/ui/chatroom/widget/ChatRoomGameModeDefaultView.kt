/*
 * Builds the default game-mode chat room layout by inflating its template straight into this
 * frame. It exposes eight seat views as MicUserItem, found in order on first access.
 */
package com.cybetra.yami.ui.chatroom.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.cybetra.yami.R
import com.cybetra.yami.common.view.contract.MicUserItem

class ChatRoomGameModeDefaultView(context: Context) : FrameLayout(context) {

    //房间布局
    val micViewList: List<MicUserItem> by lazy {
        // Each id must resolve to a view implementing MicUserItem or the cast throws; list order
        // follows user1 to user8.
        listOf(
            findViewById<View>(R.id.user1) as MicUserItem,
            findViewById<View>(R.id.user2) as MicUserItem,
            findViewById<View>(R.id.user3) as MicUserItem,
            findViewById<View>(R.id.user4) as MicUserItem,
            findViewById<View>(R.id.user5) as MicUserItem,
            findViewById<View>(R.id.user6) as MicUserItem,
            findViewById<View>(R.id.user7) as MicUserItem,
            findViewById<View>(R.id.user8) as MicUserItem
        )
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_game_mode_default_templates, this)
    }

}
