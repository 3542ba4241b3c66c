/*
 * The bomb-cat room: the table (the players' seats, the draw and discard pools in the middle and the player's hand,
 * CardLayout) for the room it was opened for (its id, or else its channel; none for a quick match, where the server
 * picks the room). The players are seated from the room's users; the cards are dealt and played by the game server,
 * which is not rebuilt here, so the hand stays empty until it deals.
 */
package com.cybetra.yami.ui.game.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.ui.game.contract.RoomUserListContract
import com.cybetra.yami.ui.game.presenter.RoomUserListPresenter
import com.cybetra.yami.ui.home.bean.GameRoomUserBean
import com.cybetra.yami.ui.home.bean.GameRoomUserManagerBean
import com.quatatec.lib_component_bombcat.widget.BombCatMicSeatView
import com.quatatec.lib_component_bombcat.zadanmao.CardLayout
import com.quatatec.lib_component_bombcat.zadanmao.CenterCardLayoutView

class BombCatActivity : BaseActivity<RoomUserListPresenter>(), RoomUserListContract.View {

    private val hand get() = findViewById<CardLayout>(R.id.userCardList)!!

    override fun getLayoutId(): Int = R.layout.activity_bomb_cat

    override fun initPresenter() {
        presenter.attachView(this)
    }

    override fun onInitilizeView() {
        setTitleBarVisibility(View.GONE)
        findViewById<TextView>(R.id.tv_room)!!.text = intent.getStringExtra("chat_room_id") ?: intent.getStringExtra("chat_room_channel")
        hand.attachedFloatView(findViewById<FrameLayout>(R.id.fl_table)!!)
        hand.attachedCenterView(findViewById<CenterCardLayoutView>(R.id.centerCard))
        hand.selectCallback = {}
    }

    override fun loadData() {
        val room = intent.getStringExtra("chat_room_id").orEmpty().ifEmpty { intent.getStringExtra("chat_room_channel").orEmpty() }
        if (room.isEmpty()) {
            presenter.enterRandomRoom("5")
        } else {
            presenter.getRoomUserList(room, "5")
        }
    }

    /** Each player takes the next seat; the cards fly to and from the seats. */
    override fun onGetUserList(list: MutableList<GameRoomUserBean>?) {
        val seatRow = findViewById<LinearLayout>(R.id.ll_seats)!!
        seatRow.removeAllViews()
        val seats = list.orEmpty().mapIndexed { index, user ->
            BombCatMicSeatView(this, null).apply {
                seatNum = index + 1
                addView(TextView(context).apply { text = user.nickName })
                seatRow.addView(this, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        hand.attachedUserList(seats)
    }

    override fun onGetUserManagerList(list: MutableList<GameRoomUserManagerBean>?) {
    }
}
