/*
 * Shows friends from InviteFriendPresenter.loadFriends in a RecyclerView. The selection lives in
 * the activity's static attentionCache, so every adapter given that map sees the same checks. The
 * presenter calls back onFriendsLoaded, so initialize must attach this view before a load's result
 * arrives.
 */
package com.cybetra.yami.ui.game.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseFragment
import com.cybetra.yami.ui.game.activity.InviteFriendActivity
import com.cybetra.yami.ui.game.contract.InviteFriendContract
import com.cybetra.yami.ui.game.presenter.InviteFriendPresenter
import com.cybetra.yami.ui.home.adapter.InviteFriendListAdapter
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean

/**
 * One page of the invite screen: the users the user follows (extra_type followType) or the fans (fansType). Tapping
 * a row's check mark adds the user to, or takes them out of, InviteFriendActivity.attentionCache.
 */
class InviteFriendListFragment : BaseFragment<InviteFriendPresenter>(), InviteFriendContract.View,
    InviteFriendListAdapter.OnUserSelectListener {

    /**
     * These values also become the type sent to getAttentionList.
     */
    companion object {
        @JvmStatic
        fun followType() = 1

        @JvmStatic
        fun fansType() = 2
    }

    private val adapter = InviteFriendListAdapter()

    override fun getLayoutId() = R.layout.fragment_invite_friend_list

    override fun onInitilizeView() {
        adapter.setUserSelectListener(this)
        adapter.setSelectedUsers(InviteFriendActivity.attentionCache)
        rootView.findViewById<RecyclerView>(R.id.rv_friends)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@InviteFriendListFragment.adapter
        }
        presenter.initialize(this)
    }

    override fun loadData() = refreshData()

    fun refreshData() {
        // With no arguments or no extra_type, the follow list (1) loads. With no presenter,
        // nothing happens.
        presenter?.loadFriends(arguments?.getInt("extra_type", followType()) ?: followType())
    }

    override fun onFriendsLoaded(list: List<AttentionAndFansBean>) = adapter.setData(list)

    override fun onUserSelected(user: AttentionAndFansBean) {
        // Without a cache, taps are ignored.
        val cache = InviteFriendActivity.attentionCache ?: return
        // This toggles by customerId: remove returns null only when the user wasn't chosen, and
        // then the user is added. One tap adds the user, and a second tap removes them.
        if (cache.remove(user.customerId) == null) cache[user.customerId] = user
        // Every row is redrawn so all check marks match the map.
        adapter.setSelectedUsers(cache)
        adapter.notifyDataSetChanged()
    }
}
