/*
 * Shows a rank list of either egg or water-flower results, for today or not, chosen by two boolean
 * arguments. onViewCreated builds the list and its adapter. loadData reads the arguments and asks
 * the presenter for one of the two ranks. The presenter answers through getRankSuccess or
 * getWaterFlowerRankSuccess. The second converts each row into EggUserBean, so one adapter renders
 * both kinds. The adapter has to exist before results arrive, because both callbacks go through a
 * null-safe call on mAdapter and otherwise drop the data.
 */
package com.cybetra.yami.ui.user.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garrolia.pick.core.json.ImageLoader
import com.garrolia.pick.core.json.StringUtils
import com.quatatec.lib_component_common.widget.DynamicImageView
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseFragment
import com.cybetra.yami.ui.live.contract.GameRankContract
import com.cybetra.yami.ui.live.contract.GameRankPresenter
import com.cybetra.yami.ui.live.model.EggBean
import com.cybetra.yami.ui.live.model.EggUserBean
import com.cybetra.yami.ui.live.model.WaterFlowerRankBean

class GameRankFragment : BaseFragment<GameRankPresenter>(), GameRankContract.View {

    companion object {
        /**
         * The keys written here must match the ones loadData reads back.
         */
        fun newInstance(isEgg: Boolean, isToday: Boolean): GameRankFragment {
            val fragment = GameRankFragment()
            val args = Bundle().apply {
                putBoolean("EGGANDFLOWERRANK_IS_EGG", isEgg)
                putBoolean("EGGANDFLOWERRANK_IS_TODAY", isToday)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_recycle_view
    }

    override fun initPresenter() {
        mPresenter.attachView(this)
    }

    /**
     * Stays null until initAdapter runs from onViewCreated.
     */
    var mAdapter: BaseQuickAdapter<EggUserBean, BaseViewHolder>? = null

    var isEgg = true
    var isToday = true

    override fun loadData() {
        // Missing arguments fall back to true, which means the egg rank for today.
        isEgg = arguments?.getBoolean("EGGANDFLOWERRANK_IS_EGG") ?: true
        isToday = arguments?.getBoolean("EGGANDFLOWERRANK_IS_TODAY") ?: true

        if (isEgg) {
            mPresenter.loadEggRank(isToday)
        } else {
            mPresenter.loadWaterFlowerRank(isToday)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rankList = view.findViewById<RecyclerView>(R.id.rv_dynamic_one)!!
        rankList.layoutManager = LinearLayoutManager(mContext)
        initAdapter()
        rankList.adapter = mAdapter
    }

    /**
     * Shown by the adapter in place of rows while its data is empty.
     */
    private fun getEmptyView(): View {
        val emptyView = View.inflate(context, R.layout.dynamic_empty_view, null)
        val tvTitle = emptyView.findViewById<TextView>(R.id.empty_title_tv)!!
        val ivEmpty = emptyView.findViewById<ImageView>(R.id.empty_iv)!!
        tvTitle.text = "\u865a\u4f4d\u4ee5\u5f85\uff5e"
        ivEmpty.setImageResource(R.mipmap.img_holder_common_no_data_up_mic)
        return emptyView
    }

    private fun initAdapter() {
        mAdapter = object : BaseQuickAdapter<EggUserBean, BaseViewHolder>(R.layout.item_egg_rank) {
            override fun convert(helper: BaseViewHolder?, item: EggUserBean) {
                val adapter = this
                helper?.run {
                    // Positions 0–2 show a medal image from getImageRes. From position 3 on, the
                    // number is the position plus one, so position 3 shows "4".
                    if (layoutPosition > 2) {
                        setVisible(R.id.tvRankText, true)
                        setVisible(R.id.ivRankImage, false)
                        setText(R.id.tvRankText, (layoutPosition + 1).toString())
                    } else {
                        setVisible(R.id.tvRankText, false)
                        setVisible(R.id.ivRankImage, true)
                        setImageResource(R.id.ivRankImage, getImageRes(layoutPosition))
                    }
                    // Names are shortened by StringUtils.truncate with a length of 6.
                    setText(R.id.ivNickText, StringUtils.truncate(item.userName, 6))
                    (helper.getView(R.id.img_avatar) as DynamicImageView).loadImageWithPlaceHolderAndError(item.headUrl, R.drawable.iv_default_user,R.drawable.iv_default_user)

                    // All three gift slots are hidden first because the views are recycled. Only
                    // slots that get an entry below are shown again.
                    var giftCountIndex = 0
                    setGone(R.id.fl_gift_01, false)
                    setGone(R.id.fl_gift_02, false)
                    setGone(R.id.fl_gift_03, false)

                    // Only the first three entries are displayed. Later entries still advance the
                    // index but match no branch.
                    for (anim in item.outPutUserInfoList) {
                        when (giftCountIndex) {
                            0 -> {
                                setGone(R.id.fl_gift_01, true)
                                ImageLoader.load(helper.getView(R.id.img_gift_01), anim.giftIconUrl)
                                setText(R.id.gift_count_01, "${formatCount(anim.num)}")
                            }
                            1 -> {
                                setGone(R.id.fl_gift_02, true)
                                ImageLoader.load(helper.getView(R.id.img_gift_02), anim.giftIconUrl)
                                setText(R.id.gift_count_02, "${formatCount(anim.num)}")
                            }
                            2 -> {
                                setGone(R.id.fl_gift_03, true)
                                ImageLoader.load(helper.getView(R.id.img_gift_03), anim.giftIconUrl)
                                setText(R.id.gift_count_03, "${formatCount(anim.num)}")
                            }
                        }
                        giftCountIndex++
                    }
                    // The listener gets both the adapter and the row's item.
                    itemView.setOnClickListener(EggUserClickListener(adapter, item))
                }
            }
        }
        mAdapter?.setEmptyView(getEmptyView())
    }

    /**
     * 1000 becomes "999+", while 999 stays "999".
     */
    private fun formatCount(count : Int) : String{
        return if (count > 999) "999+" else count.toString()
    }

    /**
     * Any position other than 0–2 falls back to the first medal. convert only calls this for
     * positions 0–2.
     */
    private fun getImageRes(layoutPosition: Int): Int {
        var resId = R.mipmap.icon_egg_rank_01
        when (layoutPosition) {
            0 -> resId = R.mipmap.icon_egg_rank_01
            1 -> resId = R.mipmap.icon_egg_rank_02
            2 -> resId = R.mipmap.icon_egg_rank_03
        }
        return resId
    }

    /**
     * The list is handed to the adapter as received, null included.
     */
    override fun getRankSuccess(data: List<EggUserBean>?) {
        mAdapter?.setNewData(data)
    }

    override fun getWaterFlowerRankSuccess(data: List<WaterFlowerRankBean>?) {
        // A null result leaves the current rows in place, unlike getRankSuccess.
        if (data == null) return
        val dataList = mutableListOf<EggUserBean>()
        for (row in data) {
            // Null rows are skipped, so the list can end up shorter than the response.
            if (row == null) {
                continue
            }
            val giftList = mutableListOf<EggBean>()
            row.prizes.forEach {
                // Each prize becomes one EggBean built from its URL and amount. The remaining
                // constructor arguments are fixed at 0 or an empty string.
                giftList.add(EggBean(it.prizeUrl, 0, "", it.amount, "", 0))
            }
            // customerId is turned into a string to fit the EggUserBean constructor.
            dataList.add(EggUserBean(row.headPortraitUrl, row.nickName, row.customerId.toString(), giftList))
        }
        mAdapter?.setNewData(dataList)
    }
}
