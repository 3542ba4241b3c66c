/*
 * Shows a gift ranking screen with one headline record at the top and a paged list below it. The
 * presenter's two queries return through onQueryRicheTopInfoResult, which fills the header views,
 * and onQueryRicheRankListByNewResult, which feeds the adapter. Tapping an avatar opens that
 * user's personal home page. Watch and more clicks go to a Delegate supplied by the host. The
 * bound views are lateinit, so onInitilizeView must run before any result callback arrives.
 */
package com.cybetra.yami.ui.home.hotchat

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.blankj.utilcode.util.SpanUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quatatec.lib_component_common.image.ImageLoader
import com.quatatec.lib_component_common.utils.IdentityTextUtils
import com.quatatec.lib_component_common.widget.DynamicImageView
import com.cybetra.yami.R
import com.cybetra.yami.ui.home.presenter.GiftRankPresenter
import com.cybetra.yami.common.base.BaseFragment
import com.cybetra.yami.common.utils.DensityUtils as ScreenUtils
import com.cybetra.yami.common.utils.UserSession as UserUtils
import com.cybetra.yami.common.utils.StatisticsUtils
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity
import com.cybetra.yami.ui.home.widget.SpaceItemDecorationHV

class GiftRankFragment : BaseFragment<GiftRankPresenter>(), GiftRankContract.View, GiftRankByNewAdapter.CallBack {

    @BindView(R.id.iv_riche_frist_big)
    lateinit var ivRicheFristBig: DynamicImageView

    @BindView(R.id.iv_riche_frist_small)
    lateinit var ivRicheFristSmall: DynamicImageView

    @BindView(R.id.iv_riche_gift_icon)
    lateinit var ivRicheFristGift: ImageView

    @BindView(R.id.tv_riche_frist_name)
    lateinit var tvRicheFristName: TextView

    @BindView(R.id.tv_riche_frist_des)
    lateinit var tvRicheFristDes: TextView

    @BindView(R.id.tv_riche_frist_num)
    lateinit var tvRicheFristNum: TextView

    @BindView(R.id.tv_follow)
    lateinit var tvRicheFristFollow: TextView

    @BindView(R.id.smartRefreshLayout)
    lateinit var smartRefreshLayout: SmartRefreshLayout

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    /**
     * Page number used for the first request; a result whose page equals it replaces the list
     * instead of adding to it.
     */
    val FRIST_PAGE = 1
    /**
     * Changes only when a page returns rows, or when the first page comes back empty; an empty
     * later page keeps the last loaded page number.
     */
    var mCurrentPage = FRIST_PAGE
    private var mgiftRankByNewAdapter: GiftRankByNewAdapter? = null
    /**
     * Latest headline record; while it is null the header click branches do nothing.
     */
    private var mLastGiftRankItemBean: GiftRankItemBean? = null

    var mTopRichHeadLineBean: GiftRankItemBean? = null
    /**
     * Set by the host. When it is null, watch and more clicks still record their statistics but
     * forward nothing.
     */
    var delegate: Delegate? = null

    override fun initPresenter() {
        mPresenter.attachView(this)
    }

    override fun loadData() {
        autoRefrush()
    }

    override fun onInitilizeView() {
        super.onInitilizeView()

        recyclerView.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        // The adapter starts with an empty list and receives rows only through
        // onQueryRicheRankListByNewResult.
        mgiftRankByNewAdapter = GiftRankByNewAdapter(ArrayList())
        mgiftRankByNewAdapter?.setCallBack(this)
        recyclerView.adapter = mgiftRankByNewAdapter
        // Spacing between rows: 0 for one axis and 10dp converted to pixels for the other.
        recyclerView.addItemDecoration(SpaceItemDecorationHV(0, ScreenUtils.dp2px(10)))
        smartRefreshLayout.setOnMultiPurposeListener(
            RefreshListener(
                this
            )
        )
    }

    /**
     * Both queries start together, so the header and the first list page may arrive in either
     * order; with no presenter nothing is requested.
     */
    fun autoRefrush() {
        mPresenter?.let {
            it.queryRicheTopInfo()
            it.queryRicheRankListByNew(FRIST_PAGE, null)
        }
    }

    override fun onPause() {
        super.onPause()
        StatisticsUtils.pageEndWithPages("gift_headlines_page_view_page", "礼物头条页面浏览", "home_page", "gift_headlines_page")
    }

    override fun onResume() {
        super.onResume()
        StatisticsUtils.pageStartWithTitle("gift_headlines_page_view_page", "礼物头条页面浏览", "gift_headlines_page")
    }

    @OnClick(
        R.id.tv_follow, R.id.iv_riche_frist_big, R.id.iv_riche_frist_small,
        R.id.tv_more
    )
    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.iv_riche_frist_big -> mLastGiftRankItemBean?.let {
                // A ghost sender's page opens only for a super user or when the current user is
                // the sender or receiver; for example, ghost=true for an unrelated normal user
                // leads to nothing. A null ghost counts as not ghost.
                if (it.ghost == true && !UserUtils.isSuperUser()
                    && !ObjectsCompat.equals(it.sendId, UserUtils.getCustomerId())
                    && !ObjectsCompat.equals(it.receiveId, UserUtils.getCustomerId())
                ) {
                } else {
                    PersonalHomePageActivity.start(activity, it.sendId, 1)
                }
            }
            // The receiver's page has no ghost check and always opens when a headline record
            // exists.
            R.id.iv_riche_frist_small -> mLastGiftRankItemBean?.let {
                PersonalHomePageActivity.start(activity, it.receiveId, 1)
            }
            R.id.tv_follow -> mLastGiftRankItemBean?.let {
                delegate?.onWatchClick(it)
                StatisticsUtils.trackClickWithPages("rich_watch_button_click", "最壕榜围观按钮点击", "home_page", "gift_headlines_page")
            }
            R.id.tv_more -> {
                delegate?.onMoreClick()
                StatisticsUtils.trackClickWithPages("more_rich_button_click", "更多按钮点击", "home_page", "gift_headlines_page")
            }
            else -> {
            }
        }
    }

    override fun onSendUserHeadClick(bean: GiftRankItemBean?) {
        // Same visibility rule as the header avatar, written as the positive condition: any one
        // clause is enough to open the sender's page.
        bean?.let {
            if (it.ghost != true || UserUtils.isSuperUser()
                || ObjectsCompat.equals(it.sendId, UserUtils.getCustomerId())
                || ObjectsCompat.equals(it.receiveId, UserUtils.getCustomerId())
            ) {
                PersonalHomePageActivity.start(activity, it.sendId, 1)
            }
        }
    }

    override fun onReciverUserHeadClick(bean: GiftRankItemBean?) {
        bean?.let {
            PersonalHomePageActivity.start(activity, it.receiveId, 1)
        }
    }

    /**
     * 查询最新榜结果
     */
    override fun onQueryRicheRankListByNewResult(page: Int, list: MutableList<GiftRankItemBean>?) {
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadmore()
        smartRefreshLayout.setEnableLoadmore(true)
        // For a non-empty page, the adapter gets the current time before the rows, and the page ==
        // FRIST_PAGE flag selects replacing over adding.
        if (list != null && list.size > 0) { //有数据
            mCurrentPage = page
            mgiftRankByNewAdapter?.let {
                it.setCurrentTime(System.currentTimeMillis())
                it.updateData(page == FRIST_PAGE, list)
            }
        } else {
            // An empty first page clears the list and the stored last record.
            if (page == FRIST_PAGE) { //第一页直接刷新
                mCurrentPage = FRIST_PAGE
                mgiftRankByNewAdapter?.updateData(true, ArrayList<GiftRankItemBean>())
                mTopRichHeadLineBean = null
            } else { //当前页无数据
                smartRefreshLayout.setEnableLoadmore(false)
            }
        }

        if (list != null && list.size > 0) {
            // Stores the last row of the returned page; for a page of 20 rows that is index 19.
            mTopRichHeadLineBean = list!![list.size - 1]
        }
    }

    override fun onQueryRicheTopInfoResult(richHeadLineBean: GiftRankItemBean?) {
        // Assigned before the null check, so a null result clears the stored record for click
        // handling while the header views keep whatever they showed before.
        mLastGiftRankItemBean = richHeadLineBean
        richHeadLineBean?.let {
            tvRicheFristFollow.visibility = View.VISIBLE
            // A ghost sender gets a fixed drawable and a fixed name instead of the avatar and
            // nickname from the record.
            if (it.ghost == true) {
                ivRicheFristBig.setImageResource(R.drawable.icon_raggedy_man)
                tvRicheFristName.text = "神秘人"

            } else {
                ivRicheFristBig.loadImageWithWidth(
                    it.sendHeadPortraitUrl,
                    R.mipmap.common_ic_def_avatar,
                    R.mipmap.common_ic_def_avatar,
                    90
                )
                tvRicheFristName.setText(IdentityTextUtils.ellipsize(it.sendNickName ?: "", 20))
            }


            // The receiver avatar always loads, ghost or not, at width 46 against 90 for the
            // sender.
            ivRicheFristSmall.loadImageWithWidth(
                it.receiveHeadPortraitUrl,
                R.mipmap.common_ic_def_avatar,
                R.mipmap.common_ic_def_avatar,
                46
            )
            // The description joins fixed text, the receiver nickname truncated with limit 6, the
            // optional decorate text and closing text, with white and #FFF189 applied along the
            // chain; null nicknames and decorations become empty strings.
            val spannableString =
                SpanUtils().append("对").setForegroundColor(Color.WHITE)
                    .append(IdentityTextUtils.ellipsize(it.receiveNickName ?: "", 6) ?: "").setForegroundColor(Color.parseColor("#FFF189"))
                    .append(it.decorate ?: "").append("，壕刷").setForegroundColor(Color.WHITE).create()

            tvRicheFristDes.text = spannableString

            ImageLoader.load(ivRicheFristGift, it.giftStaticIcon)
            // Shown with an X prefix, so a giftNum of 5 reads "X5".
            tvRicheFristNum.text = "X" + it.giftNum
        }
    }

    /**
     * Implemented by the host to handle navigation that this fragment does not perform itself.
     */
    interface Delegate {
        fun onWatchClick(bean: GiftRankItemBean?)
        fun onMoreClick()
    }

    /**
     * Watch taps on a list row hand the row's bean to the delegate; the position argument is not
     * used.
     */
    override fun onOperaClick(position: Int, itemBean: GiftRankItemBean?) {
        delegate?.onWatchClick(itemBean)
        StatisticsUtils.trackClickWithPages("new_watch_button_click", "最新榜围观按钮点击", "home_page", "gift_headlines_page")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gift_rank
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
