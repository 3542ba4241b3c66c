/*
 * Shows a one-line banner for an upgrade message: a background strip with an avatar, greeting
 * text, nickname, "upgraded to" text and a level badge, laid out in a packed horizontal chain. The
 * view is built in code, starts fully transparent, and is revealed by show. show takes the first
 * bean from the caller's queue, fills the views from it and starts an 800 ms translation animator.
 * The state field gates show so only one run starts at a time, and the queue is handed on to the
 * animation listeners along with this view.
 */
package com.cybetra.yami.ui.live.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.cybetra.yami.common.utils.DensityUtils as DensityUtil
import com.garrolia.pick.core.json.ImageLoader
import com.garrolia.pick.core.widget.radius.RadiusImageView
import com.quatatec.lib_component_common.utils.IdentityTextUtils
import com.quatatec.lib_component_common.im.BaseBean
import com.quatatec.lib_component_common.widget.CLevelImageView
import com.cybetra.yami.R
import com.cybetra.yami.ui.live.im.messagebean.MessageUpLevelBean
import java.util.LinkedList

/**
 * All child views are created and constrained in initViews, so no XML layout is needed. Only the
 * two-argument constructor is declared, which is the one layout inflation calls.
 */
class GodUpgradeBanner : ConstraintLayout {

    private lateinit var headImage: RadiusImageView
    private lateinit var backgroundImage: ImageView
    private lateinit var nickName: TextView
    private lateinit var vipImage: CLevelImageView
    /**
     * Banner strip height in pixels, set from 42dp in initViews and used as the background view's
     * height.
     */
    private var mBannerHeight = 0f

    private val STATE_COMPLETE: Byte = 1 //进场状态
    private val STATE_RUN: Byte = 2 //初试状态

    /**
     * Starts as STATE_RUN, the only value in which show does anything; show switches it to
     * STATE_COMPLETE.
     */
    private var state = STATE_RUN
    var stateUpdateListener: StateUpdateListener? = null
    private var mHandler: Handler = Handler(Looper.getMainLooper())
    private var mAnimator: ValueAnimator? = null
    private var mList: LinkedList<BaseBean>? = null


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
        // Children are added before alpha is zeroed, so the banner is laid out but invisible until
        // show sets alpha to 1.
        alpha = 0f
    }

    @SuppressLint("NewApi")
    private fun initViews() {
        backgroundImage = ImageView(context).apply {
            id = View.generateViewId()
        }
        headImage = RadiusImageView(context).apply {
            id = View.generateViewId()
        }
        val congratulations = TextView(context).apply {
            id = View.generateViewId()
        }
        nickName = TextView(context).apply {
            id = View.generateViewId()
        }
        val upLevel = TextView(context).apply {
            id = View.generateViewId()
        }
        vipImage = CLevelImageView(context).apply {
            id = View.generateViewId()
        }

        // dp2px converts using the screen density, e.g. 42dp at density 3 gives 126 px.
        mBannerHeight = DensityUtil.dp2px(context, 42).toFloat()
        backgroundImage.setBackgroundResource(R.mipmap.icon_god_uplevel_bg)
        // Width 0 with both left and right tied to the parent means match-constraints, so the
        // strip spans the parent width minus 56dp on each side.
        var params = LayoutParams(0, mBannerHeight.toInt()).apply {
            leftToLeft = ConstraintSet.PARENT_ID
            marginStart = DensityUtil.dp2px(context, 56)
            rightToRight = ConstraintSet.PARENT_ID
            marginEnd = DensityUtil.dp2px(context, 56)
            topToTop = ConstraintSet.PARENT_ID
        }
        addView(backgroundImage, params)

        headImage.run {
            isOval = true
            borderColor = Color.parseColor("#FFFFD133")
            borderWidth = DensityUtil.dp2px(context, 2).toFloat()
            setImageResource(R.mipmap.iv_launcher)
        }
        // The five children form a packed chain from the background's left edge to its right edge.
        // They sit grouped together, and each is vertically centred on the strip by its top and
        // bottom constraints.
        params = LayoutParams(DensityUtil.dp2px(context, 28), DensityUtil.dp2px(context, 28)).apply {
            horizontalChainStyle = LayoutParams.CHAIN_PACKED
            marginStart = DensityUtil.dp2px(context, 4)
            leftToLeft = backgroundImage.id
            rightToLeft = congratulations.id
            topToTop = backgroundImage.id
            bottomToBottom = backgroundImage.id
        }
        addView(headImage, params)

        congratulations.run {
            text = "恭喜"
            setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            horizontalChainStyle = LayoutParams.CHAIN_PACKED
            marginStart = DensityUtil.dp2px(context, 3)
            leftToRight = headImage.id
            rightToLeft = nickName.id
            topToTop = backgroundImage.id
            bottomToBottom = backgroundImage.id
        }
        addView(congratulations, params)

        nickName.run {
            text = "用户"
            setTextColor(ContextCompat.getColor(context, R.color.color_FFFFE17A))
        }
        params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            horizontalChainStyle = LayoutParams.CHAIN_PACKED
            leftToRight = congratulations.id
            rightToLeft = upLevel.id
            topToTop = backgroundImage.id
            bottomToBottom = backgroundImage.id
        }
        addView(nickName, params)

        upLevel.run {
            text = "升级到"
            setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            horizontalChainStyle = LayoutParams.CHAIN_PACKED
            leftToRight = nickName.id
            rightToLeft = vipImage.id
            topToTop = backgroundImage.id
            bottomToBottom = backgroundImage.id
        }
        addView(upLevel, params)

        vipImage.run {
            setImageResource(R.mipmap.icon_welcome_level1)
        }
        // Last link of the chain: its right constraint to the background closes the chain, and it
        // gets a fixed 50x28dp box.
        params = LayoutParams(DensityUtil.dp2px(context, 50), DensityUtil.dp2px(context, 28)).apply {
            horizontalChainStyle = LayoutParams.CHAIN_PACKED
            marginStart = DensityUtil.dp2px(context, 4)
            leftToRight = upLevel.id
            rightToRight = backgroundImage.id
            topToTop = backgroundImage.id
            bottomToBottom = backgroundImage.id
        }
        addView(vipImage, params)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val list = mList
        if (list != null && list.isNotEmpty()) {
            show(list)
        }
    }

    override fun onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null)
        mAnimator?.cancel()
        mAnimator = null
        if (state == STATE_COMPLETE) {
            state = STATE_RUN
            alpha = 0f
            translationY = 0f
        }
        super.onDetachedFromWindow()
    }

    /**
     * Values run from 1 to 0 over 600 ms; the listener receives this view and the same queue.
     */
    private fun dismissAnimation(list: LinkedList<BaseBean>) {
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 600L
        animator.addUpdateListener(DismissAnimationListener(this, list))
        mAnimator = animator
        animator.start()
    }

    fun show(lisInfo: LinkedList<BaseBean>) {
        if (state == STATE_RUN) {
            alpha = 1f
            state = STATE_COMPLETE
            mList = lisInfo
            // lisInfo must not be empty, because peekFirst returns null on an empty list and the
            // !! then throws. The bean is only peeked, not removed, so the queue is passed on
            // unchanged.
            val messageBean = lisInfo.peekFirst()!!
            resetData(messageBean)
            // The translation runs from 0 to 102dp, e.g. 306 px at density 3.
            animationTransform(true, DensityUtil.dp2px(context, 102).toFloat(), lisInfo)
        }
    }

    /**
     * Beans of any other type leave the views as they were, showing the placeholders from
     * initViews or the previous message. The nickname is formatted, then limited with a value of 5
     * before display.
     */
    private fun resetData(bean: BaseBean) {
        if (bean is MessageUpLevelBean) {
            ImageLoader.loadImage(headImage, bean.headPortraitUrl, 0, 0, 60)
            val temp = IdentityTextUtils.normalize(bean.nickName)
            nickName.text = IdentityTextUtils.ellipsize(temp, 5)
            vipImage.setUserLevel(bean.customerLevel.toInt())
        }
    }

    /**
     * isEnd picks the direction: true animates from 0 to transValue, false from transValue back to
     * 0. The final value end is passed to the listener together with isEnd, transValue and the
     * queue.
     */
    private fun animationTransform(isEnd: Boolean, transValue: Float, list: LinkedList<BaseBean>) {
        val start = if (isEnd) 0f else transValue
        val end = if (isEnd) transValue else 0f
        val translateAnim = ValueAnimator.ofFloat(start, end)
        translateAnim.duration = 800L
        translateAnim.addUpdateListener(TransformAnimationListener(this, isEnd, end, transValue, list))
        mAnimator = translateAnim
        translateAnim.start()
    }

    /** The fade: at zero the shown message leaves the queue, show may run again and the listener hears of the queue. */
    private class DismissAnimationListener(private val view: GodUpgradeBanner, private val list: LinkedList<BaseBean>) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedValue as Float
            view.alpha = value
            if (value == 0f) {
                list.pollFirst()
                view.mList = null
                view.state = view.STATE_RUN
                view.stateUpdateListener?.onDataUpdate(list)
            }
        }
    }

    /** The slide: after sliding in it waits 7 s and slides back, after sliding back it fades. */
    private class TransformAnimationListener(private val view: GodUpgradeBanner, private val isEnd: Boolean, private val end: Float,
                                             private val transValue: Float, private val list: LinkedList<BaseBean>) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedValue as Float
            view.translationY = value
            if (value == end) {
                if (isEnd) {
                    view.mHandler.postDelayed({ view.animationTransform(false, transValue, list) }, 7000)
                } else {
                    view.dismissAnimation(list)
                }
            }
        }
    }
}
