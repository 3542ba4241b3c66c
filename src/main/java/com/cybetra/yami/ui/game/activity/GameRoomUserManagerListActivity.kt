/*
 * Lists a game room's managers and offers an empty-state view for when there are none. start
 * carries the owner flag, room type and room id in Intent extras, onReceiveArguments restores
 * them, and loadData asks the presenter for the managers of roomId alone. Results come back
 * through onGetUserManagerList, which refills managerList in place, the same list the adapter was
 * built over in onInitilizeView. The plain user-list callback of the shared contract does nothing
 * here.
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
import com.cybetra.yami.common.extra.base.EmptyView
import com.cybetra.yami.ui.game.adapter.GameRoomManagerUserListAdapter
import com.cybetra.yami.ui.game.contract.RoomUserListContract
import com.cybetra.yami.ui.game.presenter.RoomUserListPresenter
import com.cybetra.yami.ui.home.bean.GameRoomUserBean
import com.cybetra.yami.ui.home.bean.GameRoomUserManagerBean

class GameRoomUserManagerListActivity : BaseActivity<RoomUserListPresenter>(), RoomUserListContract.View {
    companion object {
        const val ROOM_OW_KEY = "INTENT_ROOM_OW"
        const val ROOM_TYPE_KEY = "INTENT_ROOM_TYPE"
        const val ROOM_ID_KEY = "INTENT_ROOM_ID"

        @JvmStatic
        fun start(context: Context, isOw: Boolean, roomType: String, roomId: String) {
            val intent = Intent(
                context,
                GameRoomUserManagerListActivity::class.java
            ).apply {
                putExtra(ROOM_OW_KEY, isOw)
                putExtra(ROOM_TYPE_KEY, roomType)
                putExtra(ROOM_ID_KEY, roomId)
            }
            context.startActivity(intent)
        }
    }

    private var isOw = false
    private var roomType = ""
    private var roomId = ""
    private var adapter: GameRoomManagerUserListAdapter? = null
    private var managerList: MutableList<GameRoomUserManagerBean> = mutableListOf()

    override fun getLayoutId() = R.layout.game_room_users_manager_list_activity

    override fun onInitilizeView() {
        setTitleVisibility(View.GONE)
        findViewById<ImageView>(R.id.ivBack)!!.setOnClickListener(ManagerBackClickListener(this))
        adapter =
            GameRoomManagerUserListAdapter(managerList)
        adapter?.setOnItemChildClickListener(
            ManagerItemChildClickListener(this)
        )
        // Inside apply a bare adapter names RecyclerView.adapter, so the qualified this@ is needed
        // to assign the activity's field.
        findViewById<RecyclerView>(R.id.mRecyclerView)?.apply {
            layoutManager = LinearLayoutManager(this@GameRoomUserManagerListActivity)
            adapter = this@GameRoomUserManagerListActivity.adapter
        }
        setupEmptyView()
    }

    /**
     * Called at the end of onInitilizeView, after the adapter has been created; if adapter were
     * null the safe call would skip attaching the empty view.
     */
    fun setupEmptyView() {
        val emptyView = EmptyView(mContext)
        emptyView.setImageRes(R.drawable.ic_empty_no_data_new).setDescription(
             "您还没有设置房管哦~"
        )
        adapter?.setEmptyView(emptyView)
    }

    override fun onReceiveArguments(bundle: Bundle?) {
        isOw = bundle?.getBoolean(ROOM_OW_KEY, false) ?: false
        roomType = bundle?.getString(ROOM_TYPE_KEY, "") ?: ""
        roomId = bundle?.getString(ROOM_ID_KEY, "") ?: ""
    }

    override fun initPresenter() {
        presenter.attachView(this)
    }

    override fun loadData() {
        presenter.getRoomManagerList(roomId)
    }

    override fun onGetUserList(list: MutableList<GameRoomUserBean>?) {
        //nothing
    }

    /**
     * Clearing first means a repeated load never duplicates rows. tvFang is shown only when at
     * least one manager arrives; for null or empty input it is hidden and the adapter is still
     * notified so the cleared list and empty view are shown.
     */
    override fun onGetUserManagerList(list: MutableList<GameRoomUserManagerBean>?) {
        managerList.clear()
        if (!list.isNullOrEmpty()) {
            managerList.addAll(list)
            adapter?.notifyDataSetChanged()
            findViewById<TextView>(R.id.tvFang)!!.visibility = View.VISIBLE
        } else {
            adapter?.notifyDataSetChanged()
            findViewById<TextView>(R.id.tvFang)!!.visibility = View.GONE
        }
    }
}
