/*
 * Stand-in for entering a sing game (types 8 and 9 of the home game tab): the game is matched and run by the game
 * server, which is not rebuilt here. The screen shows the game type being matched.
 */
package com.cybetra.yami.ui.game.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.ui.live.contract.EmptyContract
import com.cybetra.yami.ui.live.contract.EmptyPresenter

class SingIntoActivity : BaseActivity<EmptyPresenter>(), EmptyContract.View {

    companion object {
        const val GAME_TYPE_KEY = "GAME_TYPE"

        fun start(context: Context, gameType: Int) {
            context.startActivity(Intent(context, SingIntoActivity::class.java).putExtra(GAME_TYPE_KEY, gameType))
        }
    }

    override fun getLayoutId() = R.layout.activity_bomb_cat

    override fun onInitilizeView() {
        setTitleBarVisibility(View.GONE)
        findViewById<TextView>(R.id.tv_room)!!.text = getString(R.string.game_matching, intent.getIntExtra(GAME_TYPE_KEY, 8).toString())
    }
}
