/*
 * Quick match into a game of the home game tab. Werewolf (type 3) is a Unity game: it opens the Unity game screen in
 * quick-match mode. Who-is-the-spy (type 2) takes the room the server picks and seats its players on the spy game's
 * seats (HiderMicUser), with the ready control (HiderReadyView) for the signed-in player; its rounds are run by the game
 * server, which is not rebuilt here. For the other games the callers name no screen: this screen shows the game type
 * being matched.
 */
package com.cybetra.yami.ui.game.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.common.utils.UserSession
import com.cybetra.yami.ui.game.contract.RoomUserListContract
import com.cybetra.yami.ui.game.presenter.RoomUserListPresenter
import com.cybetra.yami.ui.home.bean.GameRoomUserBean
import com.cybetra.yami.ui.home.bean.GameRoomUserManagerBean
import com.quatatec.lib_component_common.vo.CanvasSeatInfoVo
import com.quatatec.lib_component_hider.widget.HiderMicUser
import com.quatatec.lib_component_hider.widget.HiderReadyView
import com.zenbevio.ui.UnityGameActivity

class GameDispatherActivity : BaseActivity<RoomUserListPresenter>(), RoomUserListContract.View {

    companion object {
        const val GAME_TYPE_KEY = "GAME_TYPE"
        const val WOLF_GAME_TYPE = "3"
        const val HIDER_GAME_TYPE = "2"
        /** The Unity screen's quick-match mode. */
        const val UNITY_QUICK_MATCH = 2

        @JvmStatic
        fun start(context: Context?, gameType: String) {
            context?.startActivity(Intent(context, GameDispatherActivity::class.java).putExtra(GAME_TYPE_KEY, gameType))
        }
    }

    private val gameType get() = intent.getStringExtra(GAME_TYPE_KEY)

    override fun getLayoutId() = if (gameType == HIDER_GAME_TYPE) R.layout.activity_hider_game else R.layout.activity_game_matching

    override fun initPresenter() {
        presenter.attachView(this)
    }

    override fun onInitilizeView() {
        setTitleBarVisibility(View.GONE)
        if (gameType == WOLF_GAME_TYPE) {
            UnityGameActivity.startGameActivity(this, UNITY_QUICK_MATCH, "", 0, "", false, 0)
            finish()
        } else if (gameType != HIDER_GAME_TYPE) {
            findViewById<TextView>(R.id.tv_room)!!.text = getString(R.string.game_matching, gameType)
        }
    }

    override fun loadData() {
        if (gameType == HIDER_GAME_TYPE) {
            presenter.enterRandomRoom(HIDER_GAME_TYPE)
        }
    }

    /** The players fill the seats in order (the seats left over stay empty); a seated signed-in player gets the ready control. */
    override fun onGetUserList(list: MutableList<GameRoomUserBean>?) {
        val users = list.orEmpty()
        val me = UserSession.getCustomerId()
        findViewById<ViewGroup>(R.id.ll_hider_seats)!!.children.forEachIndexed { index, seat ->
            val info = seatInfo(users.getOrNull(index))
            info.seatNum = index + 1
            (seat as HiderMicUser).initSeat(info, me)
        }
        findViewById<HiderReadyView>(R.id.hiderReadyView)!!.apply {
            localCustomerId = me
            isReady = false
            setActionReadyVisibility(if (users.any { it.customerId.toString() == me }) View.VISIBLE else View.GONE)
        }
    }

    override fun onGetUserManagerList(list: MutableList<GameRoomUserManagerBean>?) {
    }
}

/** A game seat's player from the room's user list (an empty seat for none), as the games' seat views take it. */
internal fun seatInfo(user: GameRoomUserBean?): CanvasSeatInfoVo {
    val info = CanvasSeatInfoVo()
    user?.let {
        info.customerId = it.customerId.toString()
        info.nickName = it.nickName ?: ""
        info.headPortraitUrl = it.headPortraitUrl ?: ""
        info.sex = it.sex
        info.online = true
        info.state = 1
    }
    return info
}
