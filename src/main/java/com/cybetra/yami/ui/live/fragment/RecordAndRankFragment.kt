/*
 * Shows a bottom dialog that pages between ranking tabs. The static show builds arguments from
 * login state and a stored contest code, and initializeView reads them to pick two or three pages
 * and matching labels. The pages always keep the same order: the hourly ranking list first, an
 * optional contest page next, and ChatRoomBalloonDetailFragment last. loadData asks the presenter
 * for the current room's gift details. The success callback and setRecordNumber both reach the
 * last page by index, and forward data only when that page is the balloon detail fragment.
 */
package com.cybetra.yami.ui.live.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.android.framework.res.view.CommonNoTouchViewPager
import com.cybetra.yami.common.utils.DensityUtils as DensityUtil
import com.cybetra.yami.common.utils.SharedPrefs as SpUtils
import com.cybetra.yami.common.utils.UserSession as UserUtils
import com.cybetra.yami.common.utils.EventBusUtils
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseDialogFragment
import com.cybetra.yami.common.base.TabAdapter
import com.cybetra.yami.common.widget.tab.SlidingTabLayout
import com.cybetra.yami.ui.app.App
import com.cybetra.yami.ui.live.im.bean.RangeGetGiftDetailBean
import com.cybetra.yami.ui.live.im.utils.IMUserManager
import com.cybetra.yami.ui.user.fragment.UserRankingListForDialogFragment
import kotlin.jvm.JvmStatic

class RecordAndRankFragment : BaseDialogFragment<RecordAndRankFragmentPresenter>(), RecordAndRankFragmentContract.View {

    var tablayout: SlidingTabLayout? = null
    /**
     * Default labels, replaced in initializeView by getTabs so the label count matches the pages
     * actually added.
     */
    private var mTabs = arrayOf("小时榜", "唱片")
    private var fragments: ArrayList<Fragment>? = null
    /**
     * Read from arguments, defaulting to false; it only matters when isOpen is true, where it
     * chooses which contest page to add.
     */
    var isRank: Boolean = false

    var isOpen: Boolean = false

    override fun initPresenter() {
        presenter.attachView(this)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, applying bottom gravity, full width and 80% of screen height; a
        // 2000 px screen gives a 1600 px dialog.
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (DensityUtil.getScreenHeight(fragmentContext) * 0.8).toInt()
        )
        dialog?.window?.setWindowAnimations(R.style.ActionSheetStyle)
    }

    override fun loadData() {
        presenter.getRangeGetGiftDetail(IMUserManager.currentRoomId)
    }

    /**
     * Each page gets its own RankClickListenerImpl wrapping this fragment, so no listener instance
     * is shared between pages.
     */
    private fun obtainListener(): ClickListener {
        val presenter: ClickListener = RankClickListenerImpl(this)
        return presenter
    }

    override fun initializeView(view: View?) {

        // Missing keys read as false, so with no contest code only the hourly list and balloon
        // detail pages appear.
        isRank = arguments?.getBoolean("RECORD_RANK_IS_RANK") ?: false
        isOpen = arguments?.getBoolean("RECORD_RANK_IS_OPEN") ?: false
        view?.let {
            tablayout = it.findViewById(R.id.tablayout)
            val vp: CommonNoTouchViewPager = it.findViewById(R.id.viewpager)
            fragments = ArrayList()
            fragments?.add(
                UserRankingListForDialogFragment.newInstance(1, 1, 1).also { fragment ->
                    fragment.setRankClickListener(obtainListener())
                })

            // The contest page goes at index 1, between the hourly list and the balloon page;
            // isRank true gives RankTopListFragment, false gives RecreationRankListFragment.
            if (isOpen) {
                fragments?.add(
                    if (isRank) {
                        RankTopListFragment.newInstance().also { fragment ->
                            fragment.setRankClickListener(obtainListener())
                        }
                    } else {
                        RecreationRankListFragment.newInstance().also { fragment ->
                            fragment.setRankClickListener(obtainListener())
                        }
                    }
                )
            }

            fragments?.add(ChatRoomBalloonDetailFragment.newInstance())
            // Must use the same flags as the page choice above, because TabAdapter pairs labels
            // and fragments by position.
            mTabs = getTabs(isRank, isOpen)
            vp.adapter = (TabAdapter(childFragmentManager, mTabs, fragments?.toTypedArray()))
            // Keeps every page alive, so switching tabs never recreates a page or loses its state.
            vp.offscreenPageLimit = mTabs.size
            tablayout?.setViewPager(vp, mTabs)
            arguments?.let { _ ->
                var currentTab = arguments?.getInt("record_rank_key_index") ?: 0
                if (currentTab > mTabs.size - 1) {
                    currentTab = mTabs.size - 1
                } else {
                    currentTab = arguments?.getInt("record_rank_key_index") ?: 0
                }
                tablayout?.setCurrentTab(currentTab, false)
            }
        }
    }


    /**
     * @param rank 是否排位赛
     * @param open 是否开启比赛
     */
    private fun getTabs(rank: Boolean, open: Boolean): Array<String> {
        // An open contest gives three labels, with the middle one naming qualifying or
        // entertainment by rank; otherwise only two labels.
        return when (open) {
            true -> {
                if (rank) {
                    arrayOf("小时榜", "排位赛", "唱片")
                } else {
                    arrayOf("小时榜", "娱乐赛", "唱片")
                }
            }

            false -> {
                arrayOf("小时榜", "唱片")
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_recordandrank
    }

    /**
     * Details always go to the last page, which initializeView fills with
     * ChatRoomBalloonDetailFragment; any exception from the lookup or the call is caught and
     * ignored.
     */
    override fun getRangeGetGiftDetailSuccess(bean: RangeGetGiftDetailBean) {
        fragments?.let {
            try {
                val fragment = it[it.size - 1]
                if (fragment is ChatRoomBalloonDetailFragment) {
                    fragment.showGiftDetail(bean)
                }
            } catch (e: Exception) {
            }
        }
    }

    fun setRecordNumber(number: Int) {
        // Zero or negative counts are not forwarded, and unlike the gift callback this lookup is
        // not wrapped in a try.
        if (number > 0) {
            fragments?.let {
                val fragment = it[it.size - 1]
                if (fragment is ChatRoomBalloonDetailFragment) {
                    fragment.showRecordNum(number)
                }
            }
        }
    }

    companion object {

        /**
         * @param manager FragmentManager
         * @param RECORD_RANK_FRAGMENT_TAG 显示时使用的 tag
         * @param index 默认选中的页签
         */
        @JvmStatic
        fun show(manager: FragmentManager?, RECORD_RANK_FRAGMENT_TAG: String, index: Int) {
            // A null manager does nothing, and a logged-out user causes event 6 to be posted
            // instead of opening the dialog.
            if (manager == null) return
            if (!UserUtils.isLoggedIn) {
                EventBusUtils.sendMessage(6)
                return
            } else {
                val iBStep: Fragment? = manager.findFragmentByTag(RECORD_RANK_FRAGMENT_TAG)
                // A new dialog is built only when no visible fragment is found under the looked-up
                // tag.
                if (iBStep == null || !iBStep.isVisible) {
                    val rankFragment = RecordAndRankFragment()
                    val bundle = Bundle()
                    bundle.putInt("record_rank_key_index", index)
                    val hotBizCode: String =
                        SpUtils.getString(App.getContext(), "HOT_CONTESTS_BIZ_CODE", "")
                    // An empty stored code means no contest page. "competition" gives isRank false
                    // and "qualifying" gives true; any other non-empty code leaves the key unset,
                    // so it reads as false.
                    if (TextUtils.isEmpty(hotBizCode)) {
                        bundle.putBoolean("RECORD_RANK_IS_OPEN", false)
                    } else {
                        bundle.putBoolean("RECORD_RANK_IS_OPEN", true)
                        if (TextUtils.equals(hotBizCode, "competition")) {
                            bundle.putBoolean("RECORD_RANK_IS_RANK", false)
                        } else if (TextUtils.equals(hotBizCode, "qualifying")) {
                            bundle.putBoolean("RECORD_RANK_IS_RANK", true)
                        }
                    }
                    rankFragment.arguments = bundle
                    rankFragment.show(manager, RECORD_RANK_FRAGMENT_TAG)
                }
            }

        }
    }
}
