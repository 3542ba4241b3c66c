/*
 * Draws a chat-room panel for a PK match between two guilds: two guild slots, running gift totals,
 * a split progress bar with a moving fire marker, three top contributors per side, and a CAP badge
 * on mic seats. initActivityView loads a full snapshot, and the receiveMQMessage* methods apply
 * live pushes. Both write the same shared fields: mIsPkIng, the has-union flags, the union beans
 * and the last income message. Call setRoomId first so that level can gate the editing controls,
 * and call setFragmentManager before anyone taps a guild slot. Totals go through setPkValue and
 * computeProgress into an animated bar, and per-push increments go through addPkValue into number
 * animations.
 */
package com.cybetra.yami.ui.chatroom.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.cybetra.yami.common.utils.DensityUtils
import com.quatatec.lib_component_common.utils.IdentityTextUtils
import com.quatatec.lib_component_common.image.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView
import com.quatatec.lib_component_common.widget.DynamicImageView
import com.cybetra.yami.R
import com.cybetra.yami.common.view.factory.ActivityViewFactory
import com.cybetra.yami.core.room.mic.MicCapView
import com.cybetra.yami.common.view.contract.MicUserItem
import com.cybetra.yami.common.base.utils.MicCapUtils
import com.cybetra.yami.common.bundle.CloseDialogEvent
import com.cybetra.yami.common.logging.AppLogger as LogUtils
import com.cybetra.yami.common.widget.dialog.PromptDialog
import com.cybetra.yami.ui.chatroom.model.CRBean
import com.cybetra.yami.ui.chatroom.model.CRMicListBean
import com.cybetra.yami.ui.chatroom.model.UnionBean
import com.cybetra.yami.ui.chatroom.model.UnionPkInfoBean
import com.cybetra.yami.ui.chatroom.view.view.SelectGuildDialogFragment
import com.cybetra.yami.ui.live.model.ActivityInComeMQBean
import com.cybetra.yami.ui.live.model.ActivityUnionInfoMQBean
import com.cybetra.yami.ui.live.model.ActivityUnionPKMQBean
import com.cybetra.yami.ui.live.utils.PopupUtils
import com.cybetra.yami.ui.live.widget.pk.PkNumberView
import com.cybetra.yami.ui.live.widget.pk.PkNumberHolder
import com.cybetra.yami.ui.live.widget.pk.PkProfitAnime
import com.cybetra.yami.ui.user.utils.NumberFormatUtils
import com.cybetra.yami.ui.user.utils.TimeUtils

import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min

import org.simple.eventbus.EventBus

import razerdp.basepopup.BasePopupWindow

/**
 * The view inflates its own layout and listens for clicks on its child views. Callers control it
 * only through the public setters and the message handlers.
 */
class ChatRoomActivityModeView(context: Context) : FrameLayout(context), View.OnClickListener {

    /**
     * Holds the room bean from setRoomId. onClick reads its roomId and loginManageLevel when it
     * opens the standings popup.
     */
    private var mCRBean: CRBean? = null
    /**
     * Copied from loginManageLevel in setRoomId. The value 5 is the only one that enables guild
     * selection and removal and the "select guild" placeholders. Before setRoomId runs it stays 0.
     */
    private var level: Int = 0

    /**
     * Holds the last income message that was passed in. setCapView reads its mvp, so a CAP refresh
     * always uses the most recent push.
     */
    private var mActivityInComeMQBean: ActivityInComeMQBean? = null
    /**
     * Holds at most one live countdown. Every path that starts a timer cancels the previous one
     * first, so two timers never write to the hint text.
     */
    private var mCountDownTimer: CountDownTimer? = null
    private var mPkMinute = 0

    /**
     * Must be set through setFragmentManager before a guild slot is tapped. Otherwise the first
     * access throws, because the property is lateinit.
     */
    private lateinit var mFragmentManager: FragmentManager

    /**
     * True once a guild is shown on the red side. A tap on the slot then opens the remove dialog
     * instead of the picker. getUnionInfoEnable needs both flags.
     */
    private var mHasLeftUnion = false
    private var mHasRightUnion = false

    /**
     * Kept so the picker for the opposite side can receive it, and so the end-of-match dialog can
     * read it. The end-of-match path clears it without clearing mHasLeftUnion.
     */
    private var mLeftUnionBean: UnionBean? = null
    private var mRightUnionBean: UnionBean? = null

    private val dyLeftUnionNick by lazy { findViewById<TextView>(R.id.dyLeftUnionNick) }
    private val dyLeftUnionAvatar by lazy { findViewById<DynamicImageView>(R.id.dyLeftUnionAvatar) }
    private val tvLeftTotalValue by lazy { findViewById<TextView>(R.id.tvLeftTotalValue) }
    /**
     * 红方删除
     */
    private val mDeleteLeft by lazy { findViewById<ImageView>(R.id.iv_delete_left) }
    /**
     * 蓝方删除
     */
    private val mDeleteRight by lazy { findViewById<ImageView>(R.id.iv_delete_right) }
    /**
     * Red-side contributor avatars in rank order. Index 0 is first place, and each index matches
     * the same index in tvLeftValueList and in getContributorColor.
     */
    private val ivLeftAvatarList by lazy {
        listOf<CircleImageView>(
                findViewById<CircleImageView>(R.id.ivLeftAvatar01),
                findViewById<CircleImageView>(R.id.ivLeftAvatar02),
                findViewById<CircleImageView>(R.id.ivLeftAvatar03)
        )
    }
    /**
     * The value labels under the red avatars. The list must stay the same length as
     * ivLeftAvatarList, because setContributorValue indexes both with the same loop.
     */
    private val tvLeftValueList by lazy {
        listOf<TextView>(
                findViewById<TextView>(R.id.ivLeftValue01),
                findViewById<TextView>(R.id.ivLeftValue02),
                findViewById<TextView>(R.id.ivLeftValue03)
        )
    }

    private val dyRightUnionNick by lazy { findViewById<TextView>(R.id.dyRightUnionNick) }
    private val dyRightUnionAvatar by lazy { findViewById<DynamicImageView>(R.id.dyRightUnionAvatar) }
    private val tvRightTotalValue by lazy { findViewById<TextView>(R.id.tvRightTotalValue) }
    /**
     * Blue-side contributor avatars. They follow the same index rules as the red lists, with
     * tvRightValueList as the paired labels.
     */
    private val ivRightAvatarList by lazy {
        listOf<CircleImageView>(
                findViewById<CircleImageView>(R.id.ivRightAvatar01),
                findViewById<CircleImageView>(R.id.ivRightAvatar02),
                findViewById<CircleImageView>(R.id.ivRightAvatar03)
        )
    }
    private val tvRightValueList by lazy {
        listOf<TextView>(
                findViewById<TextView>(R.id.ivRightValue01),
                findViewById<TextView>(R.id.ivRightValue02),
                findViewById<TextView>(R.id.ivRightValue03)
        )
    }
    private val tvPkStateHint by lazy { findViewById<TextView>(R.id.tvPkStateHint) }
    /**
     * Its progress runs from 0 to MAX_VALUE. The red side's share fills from the left, and
     * MAX_VALUE / 2 marks a tie.
     */
    private val pbActivityProgressPk by lazy { findViewById<ProgressBar>(R.id.pbActivityProgressPk) }
    /**
     * The fire marker that sits on the boundary of the progress bar. moveSvgaFire positions it and
     * setPkValue picks its colour.
     */
    private val svgaFire by lazy { findViewById<SVGAImageView>(R.id.svga_fire) }

    private val leftNumber: PkNumberView by lazy { findViewById<PkNumberView>(R.id.view_pk_left_number) }
    private val rightNumber: PkNumberView by lazy { findViewById<PkNumberView>(R.id.view_pk_right_number) }
    private val svgaLeftFrame by lazy { findViewById<SVGAImageView>(R.id.svgaLeftFrame) }
    private val svgaRightFrame by lazy { findViewById<SVGAImageView>(R.id.svgaRightFrame) }
    /**
     * A single animator shared by every bar move. moveProgress cancels any run in progress before
     * retargeting it from the bar's current value.
     */
    private val mValueAnimator by lazy { ValueAnimator() }

    /**
     * 是否处于pk中
     */
    private var mIsPkIng = false

    /**
     * Created lazily the first time a red increase arrives. It is reused for later increases and
     * released in onDetachedFromWindow.
     */
    private var mLeftProfitAnime: PkProfitAnime? = null
    private var mRightProfitAnime: PkProfitAnime? = null

    /**
     * True only when both sides currently have a guild. A tie or reset that clears either flag
     * makes this false.
     */
    fun getUnionInfoEnable(): Boolean {
        return mHasLeftUnion && mHasRightUnion
    }

    /**
     * Clicks are routed by view id. Avatars have no case of their own, so they fall into the else
     * branch.
     */
    override fun onClick(view: View?) {
        view?.run {
            when (this.id) {
                // Opens the standings popup for this room. It passes management level 0 when no
                // room bean has been set.
                R.id.iv_score_list -> { //活动排行榜
                    val window: BasePopupWindow = UnionStandingsPopupView(mContext,
                            mCRBean?.roomId, mCRBean?.loginManageLevel ?: 0)
                    // Shows the popup through PopupUtils only when window.isShowing returns false.
                    if (!window.isShowing) {
                        PopupUtils.show(window)
                    }
                }
                // The red slot reacts only at level 5 and only while no match is running. An
                // occupied slot asks for removal with side code 1, and an empty slot opens the
                // picker.
                R.id.vLeftUnionChange -> {
                    // 左侧
                    if (level == 5 && !mIsPkIng) {
                        if (mHasLeftUnion) {
                            confirmDeleteDialog(1)
                        } else {
                            // The picker is told which side it fills (1) and is given the union
                            // already on the blue side.
                            val dialog = SelectGuildDialogFragment.newInstance(1)
                            dialog.setSelectedUnion(mRightUnionBean)
                            dialog.show(mFragmentManager, "")
                        }
                    }
                }

                // Mirrors the red-slot branch with side code 2, and passes the red side's union to
                // the picker.
                R.id.vRightUnionChange -> {
                    // 右侧
                    if (level == 5 && !mIsPkIng) {
                        if (mHasRightUnion) {
                            confirmDeleteDialog(2)
                        } else {
                            val dialog = SelectGuildDialogFragment.newInstance(2)
                            dialog.setSelectedUnion(mLeftUnionBean)
                            dialog.show(mFragmentManager, "")
                        }
                    }
                }
                else -> {
                    // Avatars carry their contributor's customerId under tag_1, which
                    // setContributorValue sets. An empty slot has a null tag, so a tap on it does
                    // nothing.
                    val tag = getTag(R.id.tag_1)
                    tag?.run { postUserInfo("", tag.toString()) }
                }
            }
        }
    }

    /**
     * Attaches this view as the click listener. The null-safe calls let the inflated layout omit
     * the guild-slot or standings views.
     */
    private fun initClickListener() {
        findViewById<View>(R.id.vLeftUnionChange)?.setOnClickListener(this)
        findViewById<View>(R.id.vRightUnionChange)?.setOnClickListener(this)
        findViewById<View>(R.id.iv_score_list)?.setOnClickListener(this)
        ivLeftAvatarList.forEach { v -> v.setOnClickListener(this) }
        ivRightAvatarList.forEach { v -> v.setOnClickListener(this) }
    }

    /**
     * This must be declared above the init block. Kotlin runs property initializers and init
     * blocks in source order, and init passes mContext to SVGAParser.
     */
    private val mContext: Context = context

    /**
     * The full scale of the progress bar. 500 means a tie, and computeProgress keeps non-tied
     * results between 100 and 900.
     */
    private val MAX_VALUE = 1000
    /**
     * Set in init to 1dp converted to pixels. It is used as the border width of filled contributor
     * avatars.
     */
    private var mDp01 = 1

    /**
     * The width of the fire marker in pixels (26dp). moveSvgaFire subtracts half of it so the
     * marker is centred on the bar boundary.
     */
    private val widgetWidth = DensityUtils.dpToPx(context, 26)

    /**
     * The steps run in order. The layout is added before any lazy findViewById resolves, and the
     * parser exists before any animation plays. resetUnionViews runs while level is still 0, so
     * the slots begin with the "preparing" placeholders.
     */
    init {
        addView(ActivityViewFactory.getInstance().createView(context, R.layout.view_activity_templates, this, "CHAT_ROOM_LAYOUT_ACTIVITY", LayoutInflater.from(context)))
        mDp01 = DensityUtils.dp2px(context, 1f)
        parser = SVGAParser(mContext)
        initClickListener()
        resetUnionViews()
    }

    /**
     * Clears both has-union flags and hides the delete buttons. The slots then show the "select
     * guild" add icon at level 5 and the red and blue empty icons otherwise. The union beans are
     * not cleared here.
     */
    fun resetUnionViews() {
        mHasLeftUnion = false
        mHasRightUnion = false
        mDeleteLeft.visibility = View.GONE
        mDeleteRight.visibility = View.GONE

        if (level == 5) {
            dyLeftUnionAvatar.setImageResource(R.mipmap.ic_union_add)
            dyRightUnionAvatar.setImageResource(R.mipmap.ic_union_add)
            dyLeftUnionNick.text = "选择公会"
            dyRightUnionNick.text = "选择公会"
        } else {
            dyLeftUnionAvatar.setImageResource(R.mipmap.ic_union_empty_red)
            dyRightUnionAvatar.setImageResource(R.mipmap.ic_union_empty_blue)
            dyLeftUnionNick.text = "公会准备中…"
            dyRightUnionNick.text = "公会准备中…"
        }
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.mFragmentManager = fragmentManager
    }

    /**
     * Besides storing the bean, this fixes level. Call it before initActivityView or any push so
     * the level-5 branches choose the right placeholders.
     */
    fun setRoomId(cRBean: CRBean) {
        this.mCRBean = cRBean
        this.level = cRBean.loginManageLevel
    }

    /**
     * Sends a CloseDialogEvent on the default EventBus with both ids in a Bundle. onClick always
     * passes an empty uid and the tapped avatar's customerId.
     */
    private fun postUserInfo(viewUId: String, viewCustomerId: String) {
        val event = CloseDialogEvent()
        val bundle = Bundle()
        bundle.putString("view_user_uid", viewUId)
        bundle.putString("view_customer_id", viewCustomerId)
        event.setData(bundle)
        EventBus.getDefault().post(event)
    }

    /**
     * Applies a full snapshot. It sets the match state and hint or timer, fills each guild slot
     * from leftUnion and rightUnion, and then replays bean.message through
     * receiveMQMessageActivityInCome to fill totals, contributors and CAP.
     */
    fun initActivityView(bean: UnionPkInfoBean, mMicViewUser: ArrayList<MicUserItem>, mMicDataList: List<CRMicListBean>) {
        mIsPkIng = bean.state == 2
        // Passes the room state to the message's setOver before the message is replayed at the end
        // of this method.
        bean.message?.setOver(bean.state)
        // A pkMinute of -1 means the match has no time limit. Only a text hint is shown, and no
        // timer is started.
        if (bean.pkMinute == -1) {
            if (mIsPkIng) {
                tvPkStateHint.text = "比赛进行中"
            } else {
                tvPkStateHint.text = "准备阶段"
            }
        } else {
            if (mIsPkIng) {
                // Current time is the device clock minus the offset from
                // TimeUtils.getTimeDifference, so the elapsed time is measured on the same clock
                // as startTime.
                val currentTime = System.currentTimeMillis() - TimeUtils.getTimeDifference(mContext)
                val startTime = bean.startTime
                val elapsed = currentTime - startTime
                val pkMinute = bean.pkMinute * 60 * 1000
                val countDown = Ref.LongRef()
                // Remaining time is the full length minus the elapsed time. For example, a
                // 10-minute match is 600000 ms, and 120000 ms elapsed leaves 480000 ms. A result
                // above the full length is clamped to it, and a negative result is clamped to 0.
                countDown.element = pkMinute - elapsed
                if (countDown.element > pkMinute) {
                    countDown.element = pkMinute.toLong()
                } else if (countDown.element < 0) {
                    countDown.element = 0L
                }
                // With less than 3 seconds left, no timer is started and any existing one keeps
                // running. The same LongRef goes to UnionPkCountDownTimer together with its
                // starting value.
                if (countDown.element >= 3000) {
                    mCountDownTimer?.cancel()
                    mCountDownTimer = UnionPkCountDownTimer(this, countDown, countDown.element, 1000).start()
                }
            } else {
                tvPkStateHint.text = "准备阶段"
            }
        }
        // 公会显示
        bean.leftUnion?.run {
            mLeftUnionBean = this
            mHasLeftUnion = true
            dyLeftUnionNick.text = "${IdentityTextUtils.ellipsize(this.unionName ?: "", 10)}公会"
            dyLeftUnionAvatar.loadImageWithPlaceHolderAndError(this.unionImg, R.mipmap.app_logo_common, R.mipmap.app_logo_common)
            dyLeftUnionAvatar.setBorderColor(mContext.resources.getColor(R.color.color_FF4BA4))
            if (level == 5) {
                mDeleteLeft.visibility = if (mIsPkIng) {
                    View.GONE
                }else {
                    View.VISIBLE
                }
            }
        } ?: run {
            // 未选择公会
            mLeftUnionBean = null
            mHasLeftUnion = false
            if (level == 5) {
                mDeleteLeft.visibility = View.GONE
                dyLeftUnionNick.text = "选择公会"
                dyLeftUnionAvatar.setImageResource(R.mipmap.ic_union_add)
            } else {
                dyLeftUnionNick.text = "公会准备中…"
                dyLeftUnionAvatar.setImageResource(R.mipmap.ic_union_empty_red)
            }
        }

        // Mirrors the red-slot fill with a blue border and the blue delete button.
        bean.rightUnion?.run {
            mRightUnionBean = this
            mHasRightUnion = true
            dyRightUnionNick.text = "${IdentityTextUtils.ellipsize(this.unionName ?: "", 10)}公会"
            dyRightUnionAvatar.loadImageWithPlaceHolderAndError(this.unionImg, R.mipmap.app_logo_common, R.mipmap.app_logo_common)
            dyRightUnionAvatar.setBorderColor(mContext.resources.getColor(R.color.color_52DEFF))
            if (level == 5) {
                mDeleteRight.visibility = if (mIsPkIng) {
                    View.GONE
                }else {
                    View.VISIBLE
                }
            }
        } ?: run {
            // An empty blue slot gets the same placeholder rules as the red side, using the blue
            // empty icon.
            mRightUnionBean = null
            mHasRightUnion = false
            if (level == 5) {
                mDeleteRight.visibility = View.GONE
                dyRightUnionNick.text = "选择公会"
                dyRightUnionAvatar.setImageResource(R.mipmap.ic_union_add)
            } else {
                dyRightUnionNick.text = "公会准备中…"
                dyRightUnionAvatar.setImageResource(R.mipmap.ic_union_empty_blue)
            }
        }

        receiveMQMessageActivityInCome(bean.message, mMicViewUser, mMicDataList)
    }

    /**
     * When a match starts, the delete buttons are hidden for level 5 and mIsPkIng is set, which
     * blocks slot taps. The match is then either untimed (pkMinute -1) or gets a fresh
     * PkMinuteCountDownTimer for the full length.
     */
    fun receiveMQMessageActivityStartUnionPKInfo(bean: ActivityUnionPKMQBean?) {
        if (level == 5) {
            mDeleteLeft.visibility = View.GONE
            mDeleteRight.visibility = View.GONE
        }
        mIsPkIng = true
        if (bean != null && bean.pkMinute == -1) {
            tvPkStateHint.text = "比赛进行中"
        } else {
            // A bean that is not null with a positive pkMinute gives, for example, 5 × 60 × 1000 =
            // 300000 ms.
            val countDown = (bean?.pkMinute!! * 60 * 1000).toLong()
            mCountDownTimer?.cancel()
            mCountDownTimer = PkMinuteCountDownTimer(this, countDown, countDown, 1000).start()
        }
    }

    /**
     * Applies a change to one guild. who equal to "1" means the red side, and any other value
     * means the blue side. An empty unionName means the guild was removed, and a non-empty one
     * sets it.
     */
    fun receiveMQMessageActivityUnionInfo(bean: ActivityUnionInfoMQBean?) {
        if (TextUtils.isEmpty(bean?.unionName)) {
            // On removal, the side's bean and flag are cleared and its placeholder is restored.
            // The delete button is hidden only at level 5.
            if (TextUtils.equals(bean?.who, "1")) {
                mLeftUnionBean = null
                mHasLeftUnion = false
                if (level == 5) {
                    dyLeftUnionAvatar.setImageResource(R.mipmap.ic_union_add)
                    dyLeftUnionNick.text = "选择公会"
                    mDeleteLeft.visibility = View.GONE
                } else {
                    dyLeftUnionAvatar.setImageResource(R.mipmap.ic_union_empty_red)
                    dyLeftUnionNick.text = "公会准备中…"
                }
            } else {
                if (level == 5) {
                    dyRightUnionAvatar.setImageResource(R.mipmap.ic_union_add)
                    dyRightUnionNick.text = "选择公会"
                    mRightUnionBean = null
                    mHasRightUnion = false
                    mDeleteRight.visibility = View.GONE
                } else {
                    dyRightUnionAvatar.setImageResource(R.mipmap.ic_union_empty_blue)
                    dyRightUnionNick.text = "公会准备中…"
                    mRightUnionBean = null
                    mHasRightUnion = false
                }
            }
        } else {
            // A set picks the nick and avatar views of the side, and then rebuilds that side's
            // UnionBean from the message fields so that later pickers and the end dialog can see
            // it.
            val textView = if (TextUtils.equals(bean?.who, "1")) {
                dyLeftUnionNick
            } else {
                dyRightUnionNick
            }
            textView.text = "${IdentityTextUtils.ellipsize(bean?.unionName ?: "", 10)}公会"
            val roundedImageView = if (TextUtils.equals(bean?.who, "1")) {
                dyLeftUnionAvatar
            } else {
                dyRightUnionAvatar
            }
            roundedImageView.loadImageWithPlaceHolderAndError(bean?.unionImg, R.mipmap.app_logo_common, R.mipmap.app_logo_common)
            if (TextUtils.equals(bean?.who, "1")) {
                mLeftUnionBean = UnionBean()
                mLeftUnionBean!!.unionId = bean?.unionId
                mLeftUnionBean!!.unionImg = bean?.unionImg
                mLeftUnionBean!!.unionName = bean?.unionName
                mHasLeftUnion = true
                // After a push, the delete button shows at level 5 without checking mIsPkIng. The
                // snapshot path does check it.
                if (level == 5) {
                    mDeleteLeft.visibility = View.VISIBLE
                }
                dyLeftUnionAvatar.setBorderColor(mContext.resources.getColor(R.color.color_FF4BA4))
            }else {
                mRightUnionBean = UnionBean()
                mRightUnionBean!!.unionId = bean?.unionId
                mRightUnionBean!!.unionImg = bean?.unionImg
                mRightUnionBean!!.unionName = bean?.unionName
                mHasRightUnion = true
                if (level == 5) {
                    mDeleteRight.visibility = View.VISIBLE
                }
                dyRightUnionAvatar.setBorderColor(mContext.resources.getColor(R.color.color_52DEFF))
            }
        }
    }

    /**
     * Ignores the bean and resets everything through pkFinishUpdateView.
     */
    fun receiveMQMessageActivityFinishUnionPKInfo(bean: ActivityUnionPKMQBean?) {
        pkFinishUpdateView()
    }

    /**
     * Returns the panel to its idle state. The match flag is cleared, the slots are reset, the
     * timer is cancelled and the hint says "preparing". The animator is stopped, the bar is
     * snapped to the tie point with the hidden marker centred there, the totals are zeroed, and
     * all contributor slots are emptied by passing null lists.
     */
    private fun pkFinishUpdateView() {
        mIsPkIng = false
        resetUnionViews()
        mCountDownTimer?.cancel()
        tvPkStateHint.text = "准备阶段"
        if (mValueAnimator.isRunning) {
            mValueAnimator.cancel()
        }
        // The bar is set directly rather than through moveProgress, so the marker move right after
        // this reads the final value.
        pbActivityProgressPk.progress = MAX_VALUE / 2
        svgaFire.stopAnimation()
        svgaFire.visibility = View.GONE
        moveSvgaFire(pbActivityProgressPk.progress)
        tvLeftTotalValue.text = "0"
        tvRightTotalValue.text = "0"
        setContributorValue(ivLeftAvatarList, tvLeftValueList, null)
        setContributorValue(ivRightAvatarList, tvRightValueList, null)
    }

    /**
     * Stores the message for setCapView and dispatches on isOver(). Values 0 and 2 update the
     * scores live, 3 ends the match, and any other value only replaces the stored message.
     */
    fun receiveMQMessageActivityInCome(bean: ActivityInComeMQBean?, mMicViewUser: ArrayList<MicUserItem>, mMicDataList: List<CRMicListBean>) {
        mActivityInComeMQBean = bean
        bean?.run {
            when {
                this.isOver() == 0 ||
                        this.isOver() == 2 -> {
                    // While the match is running, contributors, CAP badge, totals and bar, and
                    // increment animations are refreshed in that order from one message.
                    setContributorValue(ivLeftAvatarList, tvLeftValueList, this.leftRank)
                    setContributorValue(ivRightAvatarList, tvRightValueList, this.rightRank)
                    this@ChatRoomActivityModeView.setCapView(mMicViewUser, mMicDataList)
                    this@ChatRoomActivityModeView.setPkValue(this.leftGiftTotal, this.rightGiftTotal)
                    this@ChatRoomActivityModeView.addPkValue(this.leftLighting, this.leftIncreaseVolume,
                            this.rightLighting, this.rightIncreaseVolume)
                }
                // At the end of a match, the current union beans are attached to the message so
                // the end dialog can show both guilds. The beans are then dropped.
                this.isOver() == 3 -> {
                    this.leftUnionBean = mLeftUnionBean
                    this.rightUnionBean = mRightUnionBean
                    val dialog = ChatRoomUnionEndDialog(mContext)
                    dialog.show()
                    dialog.bindData(this)
                    mLeftUnionBean = null
                    mRightUnionBean = null
                    // This is the same object as the message being handled. Clearing its mvp makes
                    // the following setCapView take the branch that removes any CAP badge.
                    mActivityInComeMQBean?.mvp = null
                    this@ChatRoomActivityModeView.setCapView(mMicViewUser, mMicDataList)
                }
            }
        }
    }

    /**
     * CAP判定
     */
    fun setCapView(micViewUsers: ArrayList<MicUserItem>?, micDataList: List<CRMicListBean>?) {
        // Does nothing until an income message has arrived. The mvp of that message decides what
        // the CAP badge shows.
        mActivityInComeMQBean?.run {
            val mvp = this.mvp
            // Only an mvp with a positive customerId and capLevel moves the badge. A non-null mvp
            // that fails this check leaves the seats unchanged.
            if (mvp != null && mvp.customerId > 0 && mvp.capLevel > 0) {
                val currentCapUserMic = MicCapUtils.findMicByCustomerId(micDataList, mvp.customerId.toString())
                val preCapUserMic = MicCapUtils.findCapMic(micDataList)
                LogUtils.debug("CAP currentCapUser ${currentCapUserMic?.number} preCapUserMic ${preCapUserMic?.number}")
                // 清除之前展示
                if (micViewUsers != null && preCapUserMic != null && currentCapUserMic != null) {
                    if (preCapUserMic.number != currentCapUserMic.number) {
                        preCapUserMic.hasCap = false
                        preCapUserMic.capLevel = 0
                        // Mic numbers start at 1, so seat n is at list index n - 1. A view that is
                        // not a MicCapView is skipped.
                        val capView = micViewUsers[preCapUserMic.number - 1] as? MicCapView
                        capView?.hideCap()
                    }
                }
                // 显示新的CAP
                currentCapUserMic?.run {
                    // Marks the mvp's mic as holding the CAP at the mvp's level and shows the
                    // badge on its seat view. If the mvp is not seated, nothing is shown.
                    this.hasCap = true
                    this.capLevel = mvp.capLevel
                    micViewUsers?.let { list ->
                        val capView = list[this.number - 1] as? MicCapView
                        capView?.showCap(this.capLevel)
                    }
                }
            }
            // A null mvp, as after a match ends, removes the badge from whichever mic currently
            // holds it.
            if (mvp == null) {
                val preCapUserMic = MicCapUtils.findCapMic(micDataList)
                if (preCapUserMic != null) {
                    preCapUserMic.hasCap = false
                    preCapUserMic.capLevel = 0
                    micViewUsers?.let { list ->
                        val capView = list[preCapUserMic.number - 1] as? MicCapView
                        capView?.hideCap()
                    }
                }
            }
        }
    }

    /**
     * 根据左右值计算进度值
     */
    private fun computeProgress(leftValue: Long, rightValue: Long): Int {
        // Equal totals, including 0 against 0, return 500 and never reach the division.
        if (leftValue == rightValue) {
            return MAX_VALUE / 2
        }
        // Gives the red share of the total on the 0–1000 scale. For example, 300 against 100 gives
        // 750. The result is then clamped to the range 100–900: 10 against 990 gives 10, which is
        // raised to 100.
        val percent = leftValue.toFloat() / (leftValue + rightValue) * MAX_VALUE
        return if (percent < MAX_VALUE / 2) {// 左边值小于总值的一半
            // 最小范围为 0.1 * 总值
            max((MAX_VALUE * 0.1f).toInt(), percent.toInt())
        } else {// 左边值大于总值的一半
            // 最大范围为 0.9 * 总值
            min((MAX_VALUE * 0.9f).toInt(), percent.toInt())
        }
    }

    /**
     * Shows both formatted totals, changes the fire colour when needed, and animates the bar
     * toward the new split.
     */
    fun setPkValue(leftValue: Long, rightValue: Long) {
        tvLeftTotalValue.text = NumberFormatUtils.formatWLong(leftValue)
        tvRightTotalValue.text = NumberFormatUtils.formatWLong(rightValue)
        val computeProgress = computeProgress(leftValue, rightValue)
        LogUtils.debug("PkValue progress $computeProgress $leftValue $rightValue ")
        // Both conditions hold only when the old or new value is at or across the tie point. From
        // 400 to 600 the fire turns red, and from 600 to 700 it is left alone. A result of exactly
        // 500 hides the fire.
        if (pbActivityProgressPk.progress >= MAX_VALUE / 2 || computeProgress >= MAX_VALUE / 2) {
            if (pbActivityProgressPk.progress <= MAX_VALUE / 2 || computeProgress <= MAX_VALUE / 2) {
                if (computeProgress > MAX_VALUE / 2) {
                    playSvagRedFire()
                } else if (computeProgress == MAX_VALUE / 2) {
                    svgaFire.visibility = View.GONE
                } else {
                    playSvagBuleFire()
                }
            }
        }
        moveProgress(computeProgress)
    }

    /**
     * Animates from wherever the bar is now, even part way through a previous animation, to the
     * target over 1400 ms. Each frame goes through ProgressUpdateListener.
     */
    private fun moveProgress(progress: Int) {
        if (mValueAnimator.isRunning) {
            mValueAnimator.cancel()
        }
        val currentProgress = pbActivityProgressPk.progress
        mValueAnimator.setIntValues(currentProgress, progress)
        mValueAnimator.duration = 1400
        mValueAnimator.addUpdateListener(ProgressUpdateListener(this))
        mValueAnimator.start()
    }

    /**
     * SVGA位置
     */
    private fun moveSvgaFire(progress: Int) {
        // Left margin = bar width × progress / 1000 − half the marker width. For example, a 1000
        // px bar at 750 with a 78 px marker gives 750 − 39 = 711 px.
        val dp = pbActivityProgressPk.measuredWidth * progress / MAX_VALUE - widgetWidth * 0.5f
        val params = svgaFire.layoutParams
        // The margin is set only when the params are FrameLayout params. The params are reassigned
        // either way so that a new layout pass is requested.
        if (params is LayoutParams) {
            params.leftMargin = dp.toInt()
        }
        svgaFire.layoutParams = params
    }

    /**
     * SVGA动画
     */
    private fun playSvag(view: SVGAImageView, name: String, loops: Int) {
        view.visibility = View.VISIBLE
        parser.parse(name, SvgaPlayCallback(view, loops))
    }

    private fun playSvagBuleFire() {
        // The fire loops Int.MAX_VALUE times, so it keeps playing until pkFinishUpdateView stops
        // it or a colour change replaces it.
        playSvag(svgaFire, "svga/pk_blue_fire.svga", Int.MAX_VALUE)
    }

    private fun playSvagRedFire() {
        playSvag(svgaFire, "svga/pk_red_fire.svga", Int.MAX_VALUE)
    }

    /**
     * This burst plays once (loops = 1) and is skipped when svgaLeftFrame is animating.
     */
    private fun playSvagRedSpecialEfficacy() {
        if (svgaLeftFrame.isAnimating) {
            return
        }
        playSvag(svgaLeftFrame, "svga/svga_red_big_gift_animater.svga", 1)
    }

    private fun playSvagBuleSpecialEfficacy() {
        if (svgaRightFrame.isAnimating) {
            return
        }
        playSvag(svgaRightFrame, "svga/svga_blue_big_gift_animater.svga", 1)
    }

    /**
     * Called with a side's win flag and the gift amount added in the current push. A side animates
     * only when its flag is set and its amount is positive, so both sides, one side or neither can
     * play.
     */
    fun addPkValue(leftWin: Boolean, newLeftGiftNum: Long, rightWin: Boolean, newRightGiftNum: Long) {
        if (newLeftGiftNum > 0 && leftWin) {
            if (mLeftProfitAnime == null) {
                mLeftProfitAnime = PkProfitAnime(
                        leftNumber,
                        PkNumberHolder(leftNumber)
                )
            }
            // The Long amount is passed on as an Int.
            mLeftProfitAnime?.startAnime(newLeftGiftNum.toInt())
            playSvagRedSpecialEfficacy()
        }
        if (newRightGiftNum > 0 && rightWin) {
            if (mRightProfitAnime == null) {
                mRightProfitAnime = PkProfitAnime(
                        rightNumber,
                        PkNumberHolder(rightNumber)
                )
            }
            mRightProfitAnime?.startAnime(newRightGiftNum.toInt())
            playSvagBuleSpecialEfficacy()
        }
    }

    /**
     * 贡献榜
     */
    fun setContributorValue(ivAvatarList: List<CircleImageView>, tvValueList: List<TextView>, list: List<ActivityInComeMQBean.MVPUser>?) {
        val size = list?.size ?: 0
        for ((index, v) in ivAvatarList.withIndex()) {
            // item stays null for slots beyond the list size. Those slots take the else branch
            // below, so its null checks only matter for nulls inside the list.
            val item = if (size > index) {
                list?.get(index)
            } else {
                null
            }
            if (size > index) {
                val tag = v.getTag(R.id.tag_1)
                // 相同的就取消不再刷新
                val isSameUser = tag != null &&
                        TextUtils.equals(tag.toString(), item?.customerId?.toString() ?: "")
                if (!isSameUser) {
                    ImageLoader.loadImage(v, item?.headUrl
                            , R.mipmap.app_logo_common
                            , R.mipmap.app_logo_common)
                    v.borderWidth = mDp01
                    v.borderColor = getContributorColor(index)

                    // The tag is what onClick later sends as the customer id, so it must stay in
                    // step with the image.
                    v.setTag(R.id.tag_1, item?.customerId)
                }
                tvValueList[index].visibility = View.VISIBLE
                tvValueList[index].text = NumberFormatUtils.formatWLong(item?.score ?: 0L)
            } else {
                // An empty slot is reset only once, when a user was shown there before. Until then
                // the label keeps the visibility it had in the layout.
                if (v.getTag(R.id.tag_1) != null) {
                    v.setImageResource(R.mipmap.icon_cr_activity_empty_user)
                    v.borderWidth = 0
                    tvValueList[index].visibility = View.GONE
                    v.setTag(R.id.tag_1, null)
                }
            }
        }
    }

    /**
     * Border colours by rank: index 0 is first place, index 1 is second, and 2 or higher uses the
     * third colour.
     */
    private fun getContributorColor(index: Int): Int {
        return when (index) {
            0 -> Color.parseColor("#FFFFBA29")
            1 -> Color.parseColor("#FF9B9AFF")
            2 -> Color.parseColor("#FFF07979")
            else -> Color.parseColor("#FFF07979")
        }
    }

    /**
     * Releases both profit animations if they were ever created. They are not set back to null, so
     * the same instances are used again if the view is reattached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mLeftProfitAnime != null) {
            mLeftProfitAnime!!.release()
        }
        if (mRightProfitAnime != null) {
            mRightProfitAnime!!.release()
        }
    }

    /**
     * This is assigned in the init block. Declaring it lower in the class is fine because a
     * lateinit property has no initializer to run.
     */
    private lateinit var parser: SVGAParser

    /**
     * 弹出确认移除公会对话框 1=左；2=右
     */
    private fun confirmDeleteDialog(who: Int) {
        PromptDialog.builder(mContext)
                .setTitle("提示", R.color.color_262626, R.dimen.dimen_18sp)
                .setMessage("是否确认移除此公会？", R.color.color_262626, R.dimen.dimen_15sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_5dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_18sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("确定", ConfirmDeleteListener(who))
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("取消", CancelDialogListener.INSTANCE)
                .build()
                .show()
    }

}
