/*
 * A fragment whose layout and clickable root view are chosen by the caller through arguments,
 * backed by the home game-tab presenter, whose callbacks it leaves empty. Build it through create
 * so the bundle carries layoutId and viewId. getLayoutId and onInitilizeView then read those
 * values back. After that, the host can attach handlers with setClickView or setClickViews.
 */
package com.cybetra.yami.ui.game.fragment

import android.os.Bundle
import android.view.View
import com.cybetra.yami.common.base.BaseFragment
import com.cybetra.yami.ui.home.bean.GameHomeTopConfigBean
import com.cybetra.yami.ui.home.bean.GameOnlineInfoBean
import com.cybetra.yami.mvp.home.contract.GameTabView
import com.cybetra.yami.mvp.home.presenter.GameTabPresenter

class RankMatchFragment : BaseFragment<GameTabPresenter>(), GameTabView.GameTabListener {
    companion object {

        fun create(gameType: Int, layoutId: Int, viewId: Int): RankMatchFragment {
            val bundle = Bundle()
            bundle.putInt("gameType", gameType)
            bundle.putInt("layoutId", layoutId)
            bundle.putInt("viewId", viewId)
            val fragment = RankMatchFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun getLayoutId(): Int {
        val layoutId = arguments?.getInt("layoutId")
        // A missing bundle key reads as 0, so an absent or non-positive layoutId throws here. If
        // arguments is null, the !! below fails instead.
        if (layoutId != null && layoutId <= 0) {
            throw Exception()
        }
        return layoutId!!
    }

    override fun initPresenter() {
        mPresenter.attachView(this)
    }

    override fun loadData() {

    }

    override fun onInitilizeView() {
        super.onInitilizeView()
        val clickViewId = arguments?.getInt("viewId")
        mView?.findViewById<View>(clickViewId!!)?.setOnClickListener(RootClickListener(this))

    }

    override fun showOnlineInfo(list: MutableList<GameOnlineInfoBean>?) {
    }

    override fun showBanners(configs: MutableList<GameHomeTopConfigBean.GameConfigModule>?) {

    }

    fun setClickView(viewId: Int, onClick: (View) -> Unit) {
        // Handlers are attached only while the fragment is added, resumed and visible; otherwise
        // the call is silently dropped.
        if (!isAdded || !isResumed || !isVisible) return
        mView?.findViewById<View>(viewId)?.setOnClickListener(InviteCountDownTimer(onClick))
    }

    fun setClickViews(ids: IntArray, onClick: (View) -> Unit) {
        ids.forEach {
            mView?.findViewById<View>(it)?.setOnClickListener(CheckClickListener(this, onClick))
        }
    }

}
