/*
 * Quick match into a game of the home game tab. Werewolf (type 3) is a Unity game: it opens the Unity game screen in
 * quick-match mode. The other games are matched and run by the game server, which is not rebuilt here: for them this
 * screen is a stand-in that shows the game type being matched.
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
import com.zenbevio.ui.UnityGameActivity

class GameDispatherActivity : BaseActivity<EmptyPresenter>(), EmptyContract.View {

    companion object {
        const val GAME_TYPE_KEY = "GAME_TYPE"
        const val WOLF_GAME_TYPE = "3"
        /** The Unity screen's quick-match mode. */
        const val UNITY_QUICK_MATCH = 2

        @JvmStatic
        fun start(context: Context?, gameType: String) {
            context?.startActivity(Intent(context, GameDispatherActivity::class.java).putExtra(GAME_TYPE_KEY, gameType))
        }
    }

    override fun getLayoutId() = R.layout.activity_bomb_cat

    override fun onInitilizeView() {
        setTitleBarVisibility(View.GONE)
        val gameType = intent.getStringExtra(GAME_TYPE_KEY)
        if (gameType == WOLF_GAME_TYPE) {
            UnityGameActivity.startGameActivity(this, UNITY_QUICK_MATCH, "", 0, "", false, 0)
            finish()
        } else {
            findViewById<TextView>(R.id.tv_room)!!.text = getString(R.string.game_matching, gameType)
        }
    }
}
