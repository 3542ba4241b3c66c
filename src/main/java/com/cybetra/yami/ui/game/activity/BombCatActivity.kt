/*
 * Stand-in for the bomb-cat game room: the game itself runs on the game server, which is not rebuilt here. The screen
 * shows which room it was opened for (its id, or else its channel) and closes with the back key.
 */
package com.cybetra.yami.ui.game.activity

import android.view.View
import android.widget.TextView
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.ui.live.contract.EmptyContract
import com.cybetra.yami.ui.live.contract.EmptyPresenter

class BombCatActivity : BaseActivity<EmptyPresenter>(), EmptyContract.View {

    override fun getLayoutId(): Int = R.layout.activity_bomb_cat

    override fun onInitilizeView() {
        setTitleBarVisibility(View.GONE)
        findViewById<TextView>(R.id.tv_room)!!.text = intent.getStringExtra("chat_room_id") ?: intent.getStringExtra("chat_room_channel")
    }
}
