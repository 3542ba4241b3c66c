/*
 * Shows the current user's level page: a header with name, avatar, level, experience and a
 * progress bar, plus a list of nine privilege rows. The flow runs in a fixed order. initPresenter
 * asks for the customer level, and customerLevelSuccess fills the header, creates the adapter over
 * listData and only then asks for the privileges. getGodPrivilegesSuccess rebuilds listData
 * through buildPrivileges. Switch events from EventBus record which switch changed, and a later
 * click event sends that switch and its value to the presenter.
 */
package com.cybetra.yami.ui.user.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrolia.pick.core.json.ToastHelper as ToastUtil
import com.cybetra.yami.common.utils.UserSession
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quatatec.lib_component_common.widget.CLevelImageView
import com.quatatec.lib_component_common.widget.DynamicImageView
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseFragment
import com.cybetra.yami.ui.chatroom.model.MyLevelBean
import com.cybetra.yami.ui.chatroom.widget.CustomHeightViewPager
import com.cybetra.yami.ui.home.bean.GodHowePrivilegesBean
import com.cybetra.yami.ui.user.adapter.MyLevelAdapter
import com.cybetra.yami.ui.user.bean.CustomerLevelBean
import com.cybetra.yami.ui.user.contract.UserLevelContract
import com.cybetra.yami.ui.user.presenter.UserLevelPresenter
import com.cybetra.yami.ui.user.utils.LevelFormatter
import com.cybetra.yami.ui.user.utils.NumberFormatUtils

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class MyLevelFragment @SuppressLint("ValidFragment") private constructor(viewPager: CustomHeightViewPager?) : BaseFragment<UserLevelPresenter>(), UserLevelContract.View {

    // The system restores the fragment through this one, without its pager.
    constructor() : this(null)

    /**
     * Created in customerLevelSuccess, so a privileges reply that arrives before it fills listData
     * without refreshing the list.
     */
    private var adapter: MyLevelAdapter? = null
    /**
     * The same list instance is handed to the adapter and refilled in place by buildPrivileges, so
     * its order fixes row indexes.
     */
    private val listData by lazy { ArrayList<MyLevelBean>() }
    /**
     * Share of progress toward the next level, scaled by 10000 for the progress bar.
     */
    private var rate: Float = 0f
    // 1: everyone-chat switch, 2: under-20 chat switch, -1: no switch event received yet
    private var tag = -1

    /**
     * Set in customerLevelSuccess before the privileges query, so buildPrivileges always sees the
     * current value.
     */
    private var godLevel: Int = 0
    /**
     * Last status from either chat switch event, sent unchanged by switchChatUnderClick.
     */
    private var chatSwitchValue = 0
    private var viewPager: CustomHeightViewPager? = viewPager

    companion object {
        /**
         * The constructor taking the pager is private, so this is the only way to build the
         * fragment with its pager.
         */
        fun newInstance(viewPager: CustomHeightViewPager): MyLevelFragment {
            return MyLevelFragment(viewPager)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_level
    }

    override fun loadData() {

    }

    override fun initPresenter() {
        mPresenter?.apply {
            attachView(this@MyLevelFragment)
            queryCustomerLevel(UserSession.getCustomerId())
        }
    }

    override fun onInitilizeView() {
        super.onInitilizeView()
        // Registers this fragment's root view with the pager for position 0.
        viewPager?.setObjectForPosition(mView, 0)
    }

    override fun getGodPrivilegesSuccess(bean: GodHowePrivilegesBean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)!!.finishRefresh()
        buildPrivileges(bean)
    }

    /**
     * A null reply leaves the header untouched and never creates the adapter or asks for
     * privileges.
     */
    override fun customerLevelSuccess(bean: CustomerLevelBean?) {
        bean ?: return
        view?.findViewById<TextView>(R.id.tv_name)?.text = bean.nickName
        val expMap = LevelFormatter.getLevelExperienceMap()
        godLevel = LevelFormatter.getGodLevel(bean.customerLevel)
        // Three cases: 250 or above is the top level; 110 or below uses the server's
        // needExperienceNum and next level customerLevel + 1; anything between maps to a god level
        // through LevelFormatter, where 30 is treated as the top.
        when {
            bean.customerLevel >= 250 -> {
                showMaxLevelView()
            }
            bean.customerLevel <= 110 -> {
                view?.findViewById<CLevelImageView>(R.id.level_view_2)?.setUserLevel(
                    bean.customerLevel + 1
                )
                view?.findViewById<TextView>(R.id.tv_exp)?.let {
                    @SuppressLint("StringFormatMatches")
                    val exp = String.format(
                        getString(R.string.needs_experience_value_upgrade),
                        NumberFormatUtils.formatCompactLong(bean.needExperienceNum)
                    )
                    it.text = exp
                }
            }
            else -> {
                val level = LevelFormatter.getGodLevel(bean.customerLevel)
                val levelMap = LevelFormatter.getLowCustomerLevel()
                if (level == 30) {
                    showMaxLevelView()
                } else {
                    // The next god level is looked up in the low-level map, with 1 as the fallback
                    // when level + 1 has no entry.
                    val next = levelMap[(level + 1)] ?: 1
                    view?.findViewById<CLevelImageView>(R.id.level_view_2)
                        ?.setUserLevel(next)
                    val exp = expMap[next]
                    // Remaining experience is the next level's threshold minus current experience,
                    // and shows 0 when the threshold is missing.
                    val expMy = exp?.minus(bean.customerExperience)
                    view?.findViewById<TextView>(R.id.tv_exp)?.let {
                        @SuppressLint("StringFormatMatches")
                        val expNext = String.format(
                            getString(R.string.needs_experience_value_upgrade),
                            NumberFormatUtils.formatCompactLong(expMy ?: 0L)
                        )
                        it.text = expNext
                    }
                }
            }
        }
        //显示经验
        view?.findViewById<TextView>(R.id.tv_level_num)?.text = NumberFormatUtils.formatCompactLong(bean.customerExperience)
        view?.findViewById<DynamicImageView>(R.id.user_icon_iv)?.loadImageWithPlaceHolder(
            bean.headPortraitUrl,
            R.drawable.iv_default_user
        )
        //显示等级
        view?.findViewById<CLevelImageView>(R.id.level_view)?.setUserLevel(bean.customerLevel)
        // This repeats the branch choice above so the bar matches the text. For example,
        // experience 3000 against nextLevelExperience 8000 gives rate 0.375, and the bar shows
        // 3750 of 10000.
        rate = when {
            bean.customerLevel <= 110 -> {
                bean.customerExperience.toFloat() / bean.nextLevelExperience
            }
            else -> {
                val level = LevelFormatter.getGodLevel(bean.customerLevel)
                val levelMap = LevelFormatter.getLowCustomerLevel()
                val next = levelMap[(level + 1)] ?: 1
                // Above 110 the share uses the next level's threshold from expMap, and the divisor
                // falls back to 1 when it is missing.
                bean.customerExperience.toFloat() / (expMap[next]?.toFloat() ?: 1f)
            }
        }
        //显示进度
        view?.findViewById<ProgressBar>(R.id.progress_exp)?.max = 10000
        view?.findViewById<ProgressBar>(R.id.progress_exp)?.progress =
            (10000 * rate).toInt()
        // Equal current and next thresholds hide the next-level badge, even in cases where the
        // branch above set it.
        if (bean.currentLevelExperience == bean.nextLevelExperience) {
            view?.findViewById<ImageView>(R.id.level_view_2)?.visibility = View.INVISIBLE
        } else if (bean.customerLevel < 250 && (bean.customerLevel <= 110 || godLevel != 30)) {
            view?.findViewById<ImageView>(R.id.level_view_2)?.visibility = View.VISIBLE
        }
        // The badge is only ever shown here, never hidden again.
        if (bean.vStatus == 2) {
            view?.findViewById<ImageView>(R.id.big_v_status_iv)?.visibility = View.VISIBLE
        }

        // Each successful level reply rebuilds the adapter over the same listData.
        requireView().findViewById<RecyclerView>(R.id.rv_privilege)!!.layoutManager =
            LinearLayoutManager(mContext)
        adapter = MyLevelAdapter(listData)
        requireView().findViewById<RecyclerView>(R.id.rv_privilege)!!.adapter = adapter

        //点击更新技能
        view?.findViewById<ImageView>(R.id.iv_update_skill)?.setOnClickListener {
            mPresenter?.updateSkill()
        }

        // One privilege value from the god level feeds both the percent text and the count text.
        val per = LevelFormatter.getGodPrivilegePercent(godLevel)
        view?.findViewById<TextView>(R.id.tv_privilege_percent)?.let {
            val exp = String.format(getString(R.string.god_level_percent, per))
            it.text = exp
        }
        view?.findViewById<TextView>(R.id.tv_privilege)?.let {
            @SuppressLint("StringFormatMatches")
            val exp = String.format(getString(R.string.god_level_num, per))
            it.text = exp
        }
        // Chains the privileges request after the header, so the adapter exists when the reply
        // comes back.
        mPresenter.queryGodHowePrivileges()
    }

    /**
     * type 1 comes from the everyone-chat switch and type 2 from the under-20 switch. Both change
     * the bean of row 6. Turning either flag on clears the other, so chatLimit and levelLimit are
     * never both set by this method.
     */
    override fun setGodPrivilegesStateSuccess(type: Int, status: Int) {
        if (type == 1 && listData.size > 6) {
            listData[6].bean?.chatLimit = status == 1
            if (status == 1 && listData[6].bean?.levelLimit == true) {
                listData[6].bean?.levelLimit = false
            }
        } else if (type == 2 && listData.size > 8) {
            listData[6].bean?.levelLimit = status == 1
            if (status == 1 && listData[6].bean?.chatLimit == true) {
                listData[6].bean?.chatLimit = false
            }
        }
        adapter?.notifyDataSetChanged()
    }

    override fun setGodPrivilegesStateFailure() {
        val count = listData.size
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Registration happens on every resume and removal only in onDestroyView.
     */
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            ?.setEnableLoadmore(false)
        // Pulling the refresh layout asks only for the privileges again, not for the level.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh)!!.setOnRefreshListener {
            mPresenter?.queryGodHowePrivileges()
        }
    }

    @Subscriber(tag = "EVENT_SWITCH_OPEN_EVERYONE_CHAT_UNDER_20")
    fun switchChatUnder20(status: Int) {
        chatSwitchValue = status
        tag = 2
    }

    @Subscriber(tag = "EVENT_SWITCH_BUTTON_CLICK")
    fun switchChatUnderClick(isOff: String?) {
        // Before any switch event, tag is -1 and the click is ignored.
        if (tag < 0) return
        mPresenter.setGodPrivilegesState(tag, chatSwitchValue)
    }

    @Subscriber(tag = "EVENT_SWITCH_OPEN_EVERYONE_CHAT")
    fun switchEveryChat(status: Int) {
        chatSwitchValue = status
        tag = 1
    }

    @Subscriber(tag = "EVENT_SWITCH_OPEN_MYSTERY_MAN")
    fun switchMysteryMan(isChecked: Boolean?) {
        ToastUtil.showToast("神豪等级不满足")
    }


    /**
     * Clears listData before adding rows, so repeated replies never duplicate rows. Every row gets
     * the same reply bean and the current godLevel.
     */
    private fun buildPrivileges(bean: GodHowePrivilegesBean) {
        listData.clear()
        val godBoyIdentityLabel = MyLevelBean(
            0,
            "神豪身份标签",
            111,
            godLevel,
            bean
        )
        val godBoyEnterTips = MyLevelBean(
            1,
            "神豪进房提示",
            111,
            godLevel,
            bean
        )
        val vipPlayerEnterParty = MyLevelBean(
            2,
            "贵族神豪进场",
            111,
            godLevel,
            bean
        )
        val antiBanPrivilege = MyLevelBean(
            3,
            "防禁言特权",
            132,
            godLevel,
            bean
        )
        val godBoyEnterParty = MyLevelBean(
            4,
            "神豪入场",
            132,
            godLevel,
            bean
        )
        val priorityExperiencePrivilege = MyLevelBean(
            5,
            "优先体验权",
            132,
            godLevel,
            bean
        )
        val antiPrivilege = MyLevelBean(
            6,
            "防打扰特权",
            170,
            godLevel,
            bean
        )
        val superAdministrator = MyLevelBean(
            7,
            "超级管理员",
            170,
            godLevel,
            bean
        )
        val godFunction = MyLevelBean(
            8,
            "神秘人功能",
            221,
            godLevel,
            bean
        )
        listData.add(godBoyIdentityLabel)
        listData.add(godBoyEnterTips)
        listData.add(vipPlayerEnterParty)
        listData.add(antiBanPrivilege)
        listData.add(godBoyEnterParty)
        listData.add(priorityExperiencePrivilege)
        // Seventh add, so this row sits at index 6, the one setGodPrivilegesStateSuccess changes.
        listData.add(antiPrivilege)
        listData.add(superAdministrator)
        listData.add(godFunction)

        //更新数据
        adapter?.setNewData(listData)
    }

    /**
     * Used both for level 250 and up and for god level 30. It hides the next badge, the current
     * label and the experience number, and shows the limit text in place of the experience needed.
     */
    private fun showMaxLevelView() {
        view?.findViewById<CLevelImageView>(R.id.level_view_2)?.visibility = View.INVISIBLE
        view?.findViewById<TextView>(R.id.tv_exp)?.text = getString(R.string.reach_limit)
        requireView().findViewById<TextView>(R.id.tv_current)!!.visibility = View.INVISIBLE
        view?.findViewById<TextView>(R.id.tv_level_num)?.visibility = View.GONE
    }

}
