/*
 * Enters a sing game (types 8 and 9 of the home game tab): the server picks the game room (a quick match) and its
 * players take the singers' seats (ChatGameSingMicUser), the signed-in one among them. The rounds are run by the game
 * server, which is not rebuilt here, so no round starts.
 */
package com.cybetra.yami.ui.game.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.common.utils.UserSession
import com.cybetra.yami.ui.game.contract.RoomUserListContract
import com.cybetra.yami.ui.game.presenter.RoomUserListPresenter
import com.cybetra.yami.ui.home.bean.GameRoomUserBean
import com.cybetra.yami.ui.home.bean.GameRoomUserManagerBean
import com.quatatec.lib_component_sing.widget.ChatGameSingMicUser

class SingIntoActivity : BaseActivity<RoomUserListPresenter>(), RoomUserListContract.View {

    companion object {
        const val GAME_TYPE_KEY = "GAME_TYPE"

        fun start(context: Context, gameType: Int) {
            context.startActivity(Intent(context, SingIntoActivity::class.java).putExtra(GAME_TYPE_KEY, gameType))
        }
    }

    override fun getLayoutId() = R.layout.activity_sing_into

    override fun initPresenter() {
        presenter.attachView(this)
    }

    override fun onInitilizeView() {
        setTitleBarVisibility(View.GONE)
    }

    override fun loadData() {
        presenter.enterRandomRoom(intent.getIntExtra(GAME_TYPE_KEY, 8).toString())
    }

    /** The players fill the seats in order; the seats left over stay empty. */
    override fun onGetUserList(list: MutableList<GameRoomUserBean>?) {
        val users = list.orEmpty()
        findViewById<ViewGroup>(R.id.ll_sing_seats)!!.children.forEachIndexed { index, seat ->
            (seat as ChatGameSingMicUser).fillSeat(seatInfo(users.getOrNull(index)), UserSession.getCustomerId())
        }
    }

    override fun onGetUserManagerList(list: MutableList<GameRoomUserManagerBean>?) {
    }
}
