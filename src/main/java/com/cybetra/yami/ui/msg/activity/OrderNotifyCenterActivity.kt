/*
 * Shows a paged list of order notifications with pull-to-refresh and load-more, asking the
 * presenter for data and rendering the results into OrderNotifyCenterAdapter. preItem is the
 * paging cursor: it holds the last item received and is sent with each query, while a refresh or a
 * new intent queries with null instead. The presenter answers through onQueryOrderList, which
 * stops both refresh indicators and then replaces or appends the rows. Tapping an open order's
 * button starts ChatRoomCheckActivity with that order's room id.
 */
package com.cybetra.yami.ui.msg.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.cybetra.yami.R
import com.cybetra.yami.ui.msg.contract.OrderNotifyCenterContract
import com.cybetra.yami.ui.msg.presenter.OrderNotifyCenterPresenter
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.common.utils.DensityUtils as ScreenUtils
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomCheckActivity
import com.cybetra.yami.ui.home.widget.SpaceItemDecorationHV
import com.cybetra.yami.ui.msg.adapter.OrderNotifyCenterAdapter
import com.cybetra.yami.ui.msg.bean.OrderNotifyItemBean

class OrderNotifyCenterActivity: BaseActivity<OrderNotifyCenterPresenter>(), OrderNotifyCenterContract.View {

    /**
     * Paging cursor: the last item of the latest non-null result, where null means the first page.
     */
    private var preItem: OrderNotifyItemBean? = null
    /**
     * Kept so that onQueryOrderList feeds the same adapter that the RecyclerView displays.
     */
    private var adapter: OrderNotifyCenterAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_order_notify_center
    }

    override fun onInitilizeView() {
        super.onInitilizeView()

        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The cursor is cleared before the query, so the presenter starts from the first
                // page and not after the rows already shown.
                preItem = null
                mPresenter?.queryOrderNotifyCenterList(preItem)
            }

            // the next page is queried after the last item already shown
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPresenter?.queryOrderNotifyCenterList(preItem)
            }
        })
        findViewById<RecyclerView>(R.id.recycle_view)?.run {
            layoutManager = LinearLayoutManager(this@OrderNotifyCenterActivity, RecyclerView.VERTICAL, false)
            // Adds 8dp of vertical spacing between rows and no horizontal spacing.
            addItemDecoration(SpaceItemDecorationHV(0, ScreenUtils.dp2px(8)))
            // The adapter starts empty; rows arrive only through onQueryOrderList.
            this@OrderNotifyCenterActivity.adapter = OrderNotifyCenterAdapter(ArrayList()).also {
                // Receives the room id; the adapter calls this only for orders whose orderState is
                // 0.
                it.mCallBack = {
                    //聊天室
                    ChatRoomCheckActivity.start(this@OrderNotifyCenterActivity, it, sourcePage)
                }
            }
            setAdapter(this@OrderNotifyCenterActivity.adapter)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Re-entering the activity reloads from the first page; preItem is overwritten once
        // results arrive.
        mPresenter?.queryOrderNotifyCenterList(null)
    }

    override fun initPresenter() {
        // Attaching this view lets the presenter call back into onQueryOrderList.
        mPresenter?.attachView(this@OrderNotifyCenterActivity)
    }

    override fun loadData() {
        mPresenter?.queryOrderNotifyCenterList(null)
    }

    override fun onQueryOrderList(isRefresh: Boolean, list: MutableList<OrderNotifyItemBean>?) {
        // Both indicators are finished whatever started the query, so the one that is running
        // stops, even when the list is null.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
        // A null list leaves both the rows and the cursor unchanged.
        list?.let {
            if (isRefresh) {
                adapter?.replaceData(it)
            } else {
                adapter?.addData(it)
            }
            // The last row becomes the cursor: after receiving items A, B and C, the next
            // onLoadMore sends C.
            preItem = it.lastOrNull() ?: preItem.takeUnless { isRefresh }
        }
    }
}
