/*
 * Shows the people in a game room as a list and marks which of them the viewer may remove. start
 * packs the room details into Intent extras, onReceiveArguments reads them back into fields,
 * loadData asks the presenter for the room's users, and the presenter answers through
 * onGetUserList. The RecyclerView adapter is built once over userList, which is afterwards only
 * cleared and refilled in place, never reassigned. The manager-list callback of the shared
 * contract is left empty here.
 */
package com.cybetra.yami.ui.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.common.utils.UserSession as UserUtils
import com.cybetra.yami.ui.game.adapter.GameRoomUserListAdapter
import com.cybetra.yami.ui.game.contract.RoomUserListContract
import com.cybetra.yami.ui.game.presenter.RoomUserListPresenter
import com.cybetra.yami.ui.home.bean.GameRoomUserBean
import com.cybetra.yami.ui.home.bean.GameRoomUserManagerBean

class GameRoomUserListActivity : BaseActivity<RoomUserListPresenter>(), RoomUserListContract.View {
    companion object {
        const val ROOM_NUMBER_KEY = "INTENT_ROOM_NUMBER"
        const val ROOM_TYPE_KEY = "INTENT_ROOM_TYPE"
        const val ROOM_ID_KEY = "INTENT_ROOM_ID"
        const val HIGH_GAME_ROOM_KEY = "INTENT_HIGH_GAME_ROOM"
        const val USER_LEVEL_KEY = "INTENT_USER_LEVEL"

        /**
         * Callers need only the context and three room strings; the flag and level default to
         * false and 0, the same defaults onReceiveArguments uses when an extra is absent.
         */
        @JvmStatic
        fun start(
            context: Context,
            roomNumber: String,
            roomType: String,
            roomId: String,
            isHighGameRoom: Boolean = false,
            userLevel: Int = 0
        ) {
            val intent = Intent(
                context,
                GameRoomUserListActivity::class.java
            ).apply {
                putExtra(ROOM_NUMBER_KEY, roomNumber)
                putExtra(ROOM_TYPE_KEY, roomType)
                putExtra(ROOM_ID_KEY, roomId)
                putExtra(HIGH_GAME_ROOM_KEY, isHighGameRoom)
                putExtra(USER_LEVEL_KEY, userLevel)
            }
            context.startActivity(intent)
        }
    }

    private var adapter: GameRoomUserListAdapter? = null
    private var roomNumber = ""
    private var roomType = ""
    private var roomId = ""
    private var isHighGameRoom: Boolean? = false
    private var userLevel: Int? = 0
    private var userList = mutableListOf<GameRoomUserBean>()
    override fun getLayoutId() = R.layout.game_room_users_list_activity

    override fun onInitilizeView() {
        setTitleVisibility(View.GONE)
        findViewById<ImageView>(R.id.ivBack)!!.setOnClickListener(BackClickListener(this))
        // Shows whatever roomNumber holds when the view is built; onGetUserList later replaces it
        // with the size of a non-empty list.
        findViewById<TextView>(R.id.tvTitle)!!.text = "当前房间人数($roomNumber)"
        adapter =
            GameRoomUserListAdapter(userList)
        adapter?.onItemClickListener =
            ItemClickListener(this)
        // Inside apply a bare adapter would mean RecyclerView.adapter, so the activity's field is
        // reached through this@GameRoomUserListActivity.
        findViewById<RecyclerView>(R.id.mRecyclerView)?.apply {
            layoutManager = LinearLayoutManager(this@GameRoomUserListActivity)
            adapter = this@GameRoomUserListActivity.adapter
        }
        adapter?.setOnItemChildClickListener(
            ItemChildClickListener(this)
        )
    }

    override fun onReceiveArguments(bundle: Bundle?) {
        roomNumber = bundle?.getString(ROOM_NUMBER_KEY, "") ?: ""
        roomType = bundle?.getString(ROOM_TYPE_KEY, "") ?: ""
        roomId = bundle?.getString(ROOM_ID_KEY, "") ?: ""
        isHighGameRoom = bundle?.getBoolean(HIGH_GAME_ROOM_KEY, false)
        userLevel = bundle?.getInt(USER_LEVEL_KEY, 0)
    }

    override fun initPresenter() {
        presenter.attachView(this)
    }

    override fun loadData() {
        presenter.getRoomUserList(roomId, roomType)
    }

    /**
     * An entry is removable only when the room is a high game room, the viewer's level is 1 or 5,
     * and the entry is not the current user. For example, with the flag true and level 5 every
     * other user gets true and the viewer's own entry false; with level 3 every entry gets false.
     */
    override fun onGetUserList(list: MutableList<GameRoomUserBean>?) {
        list?.forEach {
            it.isCanRemove =
                (isHighGameRoom!! && (userLevel == 1 || userLevel == 5))
                        && it.customerId.toString() != UserUtils.getUser().customerId
        }
        // The backing list is emptied on every call, while the title update happens only when a
        // non-empty list arrives; the adapter is refreshed either way.
        userList.clear()
        list?.let {
            if (it.isNotEmpty()) {
                userList.addAll(list)
                findViewById<TextView>(R.id.tvTitle)!!.text = "当前房间人数(${it.size})"
            }
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onGetUserManagerList(list: MutableList<GameRoomUserManagerBean>?) {
        //nothing
    }
}
