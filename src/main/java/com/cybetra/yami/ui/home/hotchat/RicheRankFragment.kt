/*
 * Shows a paged ranking list of gift records and lets the user open the sender's or receiver's
 * profile page, or view the ranking rules. The presenter's queryRicheRankList and
 * queryGiftRankRule deliver their results back through onQueryRicheRankListResult and
 * onQueryGiftRankRule. Refresh and load-more requests go back through the presenter, and the page
 * number and the last result are kept between calls. Watch and back clicks go to a host-assigned
 * Delegate.
 */
package com.cybetra.yami.ui.home.hotchat

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseFragment
import com.cybetra.yami.common.utils.DensityUtils as ScreenUtils
import com.cybetra.yami.common.utils.UserSession as UserUtils
import com.cybetra.yami.common.utils.StatisticsUtils
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity
import com.cybetra.yami.ui.home.widget.SpaceItemDecorationHV

/**
 * @describe：最壕榜
 */
class RicheRankFragment : BaseFragment<RicheRankPresenter>(),
    RicheRankContract.View, GiftRankByRicheAdapter.CallBack {
    @BindView(R.id.recycle_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.smart_refresh_layout)
    lateinit var smartRefreshLayout: SmartRefreshLayout

    @BindView(R.id.iv_help)
    lateinit var ivHelp: ImageView

    /**
     * Only moves forward when a request returns a non-empty list, so a failed or empty load-more
     * leaves it unchanged.
     */
    private var mCurrentPage: Int = FIRST_PAGE
    private var mGiftRankByRicheAdapter: GiftRankByRicheAdapter? = null
    private var mGiftRankRule: GiftRankRule? = null //排行榜规则
    /**
     * Assigned by the host; while it is null, back and watch clicks do nothing.
     */
    var mDelegate: Delegate? = null
    private var mLastGiftRankListReusltBean: GiftRankListReusltBean? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_riche_rank
    }

    override fun initPresenter() {
        mPresenter.attachView(this)
    }

    /**
     * The first page is requested with no previous result. The rules are fetched at the same time
     * so the help button has content.
     */
    override fun loadData() {
        mPresenter?.let {
            it.queryRicheRankList(FIRST_PAGE, null)
            it.queryGiftRankRule()//查询说明
        }

    }

    override fun onInitilizeView() {
        super.onInitilizeView()
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mGiftRankByRicheAdapter = GiftRankByRicheAdapter(ArrayList())
        mGiftRankByRicheAdapter?.setCallBack(this)
        recyclerView.adapter = mGiftRankByRicheAdapter
        recyclerView.addItemDecoration(
            SpaceItemDecorationHV(
                0,
                ScreenUtils.dp2px(10)
            )
        )
        smartRefreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Page 1 always requests without the previous result, even if one is stored.
                if (mLastGiftRankListReusltBean != null && mCurrentPage != 1) {
                    // The previous result is passed on only if its last record is less than 24
                    // hours (86,400,000 ms) older than that result's server timestamp. For
                    // example, a server time of 100,000,000 and a last sendTime of 20,000,000
                    // differ by 80,000,000, so the result is passed.
                    if (mLastGiftRankListReusltBean!!.serverCurrentTimestamp - mLastGiftRankListReusltBean!!.waters[mLastGiftRankListReusltBean!!.waters.size - 1].sendTime <
                        24 * 60 * 60 * 1000
                    ) {
                        mPresenter.queryRicheRankList(mCurrentPage + 1, mLastGiftRankListReusltBean)
                        return
                    }
                }
                mPresenter.queryRicheRankList(mCurrentPage + 1, null)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.queryRicheRankList(FIRST_PAGE, null)
            }

        })


    }

    override fun onSendUserHeadClick(bean: GiftRankItemBean?) {
        if (bean != null) {
            // A ghost sender's page opens only if the viewer may view ghost users or is the sender
            // or receiver of the record. Otherwise the click is ignored.
            if (bean.ghost != null && bean.ghost == true) {
                if (!UserUtils.isSuperUser()) {
                    if (bean.sendId == UserUtils.getCustomerId() || bean.receiveId == UserUtils.getCustomerId()) {
                    } else {
                        return
                    }
                }
            }
            PersonalHomePageActivity.start(activity, bean.sendId, 1)
        }

    }

    /**
     * Unlike sender clicks, this path does no ghost check.
     */
    override fun onReciverUserHeadClick(bean: GiftRankItemBean?) {
        if (bean != null) {
            PersonalHomePageActivity.start(activity, bean.receiveId, 1)
        }

    }

    @OnClick(R.id.iv_back, R.id.iv_help)
    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.iv_help -> {
                // Until onQueryGiftRankRule has stored a non-null rule, tapping help does nothing.
                // The popup is shifted up by 5 dp relative to the icon.
                if (activity != null && mGiftRankRule != null) {
                    var popup = GiftRankRulePopupWindow(activity!!, mGiftRankRule!!)
                    popup.showAsDropDown(
                        ivHelp, 0, -ScreenUtils.dp2px(5)
                    )
                }
            }
            R.id.iv_back -> mDelegate?.onBackClick()
        }


    }

    override fun onOperaClick(
        position: Int,
        itemBean: GiftRankItemBean?
    ) {
        // The statistics event below is tracked even when no delegate is set.
        if (mDelegate != null) {
            mDelegate!!.onWatchClick(itemBean)
        }
        StatisticsUtils.trackClickWithPages(
            "rich_watch_button_click",
            "最壕榜围观按钮点击",
            "home_page",
            "gift_headlines_page"
        )
    }

    override fun onQueryGiftRankRule(bean: GiftRankRule?) {
        mGiftRankRule = bean
    }

    override fun onQueryRicheRankListResult(page: Int, bean: GiftRankListReusltBean?) {
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadmore()
        smartRefreshLayout.setEnableLoadmore(true)
        // A null bean keeps the earlier stored result, so the next load-more can still use it.
        if (bean != null) {
            mLastGiftRankListReusltBean = bean
        }
        val waters = bean?.waters
        if (waters != null && waters.size > 0) {
            // mCurrentPage takes the page of the response, not of the request made.
            mCurrentPage = page
            // Uses the device clock, not the server timestamp from the bean.
            mGiftRankByRicheAdapter?.setCurrentTime(System.currentTimeMillis())
            // The first argument is true only for page 1.
            mGiftRankByRicheAdapter?.setRankList(page == FIRST_PAGE, waters)
        } else {
            // An empty first page clears the list, resets the page and drops the stored result. An
            // empty later page keeps the shown list and page.
            if (page == FIRST_PAGE) {//首页
                mCurrentPage = FIRST_PAGE
                mGiftRankByRicheAdapter?.setRankList(true, arrayListOf())
                mLastGiftRankListReusltBean = null
            } else {
                smartRefreshLayout.setEnableLoadmore(false)
            }

        }


    }

    interface Delegate {
        fun onWatchClick(bean: GiftRankItemBean?)
        fun onBackClick()
    }

    companion object {
        /**
         * Same value as the literal 1 checked in onLoadMore.
         */
        val FIRST_PAGE = 1
    }
}
