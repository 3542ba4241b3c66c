package com.cybetra.yami.ui.game.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity
import com.cybetra.yami.ui.home.bean.GameRoomUserBean

/** The room users list's back arrow closes it. */
class BackClickListener(private val activity: GameRoomUserListActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}

/** A tapped room user opens that user's home page. */
class ItemClickListener(private val activity: GameRoomUserListActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val user = adapter.getItem(position) as GameRoomUserBean
        PersonalHomePageActivity.start(activity, user.customerId.toString(), 0)
    }
}

/** A row's remove button takes that user out of the room. */
class ItemChildClickListener(private val activity: GameRoomUserListActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.presenter.removeRoomUser((adapter.getItem(position) as GameRoomUserBean).customerId.toString())
    }
}

/** The managers list's back arrow closes it. */
class ManagerBackClickListener(private val activity: GameRoomUserManagerListActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}

/** A manager row has no button of its own, so a child tap does nothing. */
class ManagerItemChildClickListener(private val activity: GameRoomUserManagerListActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }
}
