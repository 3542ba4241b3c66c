/*
 * Shows a vertical list of activity banners, each with an image and a title, loaded through
 * ActivityPresenter. The presenter is attached to this view, queried with "24", and answers
 * through queryActivityBannerSuccess. The adapter is built in onInitilizeView, so that must run
 * before onInitilizeViewListener or any success callback. Tapping an item only shows a toast.
 */
package com.cybetra.yami.ui.user.activity

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garrolia.pick.core.json.ImageLoader
import com.garrolia.pick.core.json.ToastHelper as ToastUtil
import com.cybetra.yami.R
import com.cybetra.yami.ui.user.contract.ActivityContract
import com.cybetra.yami.ui.user.presenter.ActivityPresenter
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.ui.user.bean.ActivityBean
import kotlinx.android.synthetic.main.activity_center_activity.*

/**
 * Desc 活动中心
 */
class ActivityCenterActivity : BaseActivity<ActivityPresenter>(), ActivityContract.View, BaseQuickAdapter.OnItemClickListener {

    // Stays unset until onInitilizeView; reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var mAdapter: BaseQuickAdapter<ActivityBean, BaseViewHolder>

    override fun queryActivityBannerSuccess(data: List<ActivityBean>?) {
        // Replaces the whole list rather than appending, so only the latest result is shown.
        mAdapter.setNewData(data)
    }

    override fun getLayoutId()= R.layout.activity_center_activity

    override fun initPresenter() {
        mPresenter.attachView(this)
    }

    override fun loadData() {
        mPresenter.queryActivityBanner("24")
    }

    override fun onInitilizeViewListener() {
        mAdapter.setOnItemClickListener(this)
    }

    override fun onInitilizeView() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        mAdapter = object : BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.recycler_item_activity) {
            override fun convert(helper: BaseViewHolder?, item: ActivityBean?) {
                ImageLoader.loadImage(helper?.getView<ImageView>(R.id.iv_banner),item?.imageUrl)
                helper?.setText(R.id.tv_activity_name,item?.title)
            }
        }
        recycler_view.adapter = mAdapter
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Position is ignored, so every item shows the same toast.
        ToastUtil.showToast("活动点击")
    }
}
