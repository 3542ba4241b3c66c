/*
 * start passes the room channel and game type as string extras. The enter button reads them back,
 * passes them to GameLauncher.launch, then closes this screen.
 */
package com.cybetra.yami.ui.game.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.core.game.launch.helper.GameLauncher
import com.cybetra.yami.ui.live.contract.EmptyContract
import com.cybetra.yami.ui.live.contract.EmptyPresenter

/** Tells that the game room was created; its button enters the room by its channel. */
class CreateRoomSuccessActivity : BaseActivity<EmptyPresenter>(), EmptyContract.View {

    companion object {
        const val ROOM_CHANNEL_KEY = "ROOM_CHANNEL"
        const val GAME_TYPE_KEY = "GAME_TYPE"

        @JvmStatic
        fun start(context: Context, roomChannel: String, gameType: String) {
            context.startActivity(Intent(context, CreateRoomSuccessActivity::class.java)
                .putExtra(ROOM_CHANNEL_KEY, roomChannel).putExtra(GAME_TYPE_KEY, gameType))
        }
    }

    override fun getLayoutId() = R.layout.activity_create_room_success

    override fun onInitilizeView() {
        setTitleBarVisibility(View.GONE)
        findViewById<TextView>(R.id.tv_enter_room)!!.setOnClickListener {
            // Game type and channel fill the second and fourth arguments, and the other two are
            // empty strings. getStringExtra gives null if the screen was opened without start.
            GameLauncher.launch(this, intent.getStringExtra(GAME_TYPE_KEY), "", intent.getStringExtra(ROOM_CHANNEL_KEY), "")
            // Finishing after the launch takes this notice off the back stack.
            finish()
        }
    }
}
