package com.cybetra.yami.ui.live.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.cybetra.yami.common.utils.DensityUtils as DensityUtil
import com.garrolia.pick.core.json.ImageLoader
import com.garrolia.pick.core.json.StringUtils as ImageUrls
import com.garrolia.pick.core.widget.radius.RadiusImageView
import com.quatatec.lib_component_common.im.BaseBean
import com.cybetra.yami.R
import com.cybetra.yami.common.base.utils.MicCapUtils
import com.cybetra.yami.ui.live.im.messagebean.MessageSystemNobleBean

import java.util.LinkedList

/**
 * 贵族升级条形通告Banner
 */
class VipUpgradeBanner(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private lateinit var headImage: RadiusImageView
    private lateinit var nickName: TextView
    private lateinit var vipImage: ImageView
    private lateinit var backgroundImage: ImageView
    /**
     * Pixel height of the background strip, computed once from 55dp in initViews and used as the
     * background's fixed height.
     */
    private var mBannerHeight = 0f


    /**
     * Runs before the property initializers declared below it, so initViews must only touch the
     * view fields declared above; the banner starts fully transparent until showAnimation makes it
     * visible.
     */
    init {
        initViews()
        this.apply {
            alpha = 0f
        }
    }

    /**
     * Main-looper handler that posts the delayed slide-out once the banner has finished sliding
     * in.
     */
    private var mHandler = Handler(Looper.getMainLooper())
    private val STATE_RUN: Byte = 1
    private val STATE_COMPLETE: Byte = 2
    /**
     * State gate: STATE_COMPLETE means no banner is on screen and showAnimation may start the next
     * one; STATE_RUN lasts from showAnimation until the fade-out reaches zero.
     */
    private var state: Byte = STATE_COMPLETE


    // Queue of banner messages waiting to be shown
    private var mLinkedList = LinkedList<BaseBean>()
    /**
     * Called by addData with the whole queue after each append; nothing else in this class calls
     * it.
     */
    var stateUpdateListener: StateUpdateListener? = null

    /**
     * Builds every child in code and gives each a generated id so the ConstraintLayout rules can
     * reference views that are not yet added; head, "恭喜", nickname, "获得" and level icon form a
     * packed horizontal chain centred inside the background strip.
     */
    @SuppressLint("NewApi")
    private fun initViews() {
        backgroundImage = ImageView(context)
        backgroundImage.apply {
            this.id = View.generateViewId()
        }
        headImage = RadiusImageView(context)
        headImage.apply {
            this.id = View.generateViewId()
        }

        val userTv = TextView(context)
        userTv.apply {
            this.id = View.generateViewId()
        }

        val nickTxt = TextView(context)
        nickTxt.apply {
            this.id = View.generateViewId()
        }

        val getTv = TextView(context)
        getTv.apply {
            this.id = View.generateViewId()
        }

        val vipImage = ImageView(context)
        vipImage.apply {
            this.id = View.generateViewId()
        }

        mBannerHeight = DensityUtil.dp2px(context, 55).toFloat()
        backgroundImage.setBackgroundResource(R.mipmap.icon_noble_upgrade_bg_01)
        // Width 0 with both sides tied to the parent makes the strip fill the parent minus the
        // 46dp margins on each side.
        var layoutParams = LayoutParams(0, mBannerHeight.toInt())
        layoutParams.leftToLeft = LayoutParams.PARENT_ID
        layoutParams.marginStart = DensityUtil.dp2px(context, 46)
        layoutParams.rightToRight = LayoutParams.PARENT_ID
        layoutParams.marginEnd = DensityUtil.dp2px(context, 46)
        layoutParams.topToTop = LayoutParams.PARENT_ID
        addView(backgroundImage, layoutParams)

        headImage.setOval(true)
        headImage.setImageResource(R.mipmap.iv_launcher)
        layoutParams = LayoutParams(DensityUtil.dp2px(context, 30), DensityUtil.dp2px(context, 30))
        layoutParams.horizontalChainStyle = LayoutParams.CHAIN_PACKED
        layoutParams.marginStart = DensityUtil.dp2px(context, 10)
        layoutParams.leftToLeft = backgroundImage.id
        layoutParams.rightToLeft = userTv.id
        layoutParams.topToTop = backgroundImage.id
        layoutParams.bottomToBottom = backgroundImage.id
        addView(headImage, layoutParams)

        userTv.text = "恭喜"
        userTv.setTextColor(
            ContextCompat.getColor(userTv.context, R.color.color_262626_60)
        )
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.horizontalChainStyle = LayoutParams.CHAIN_PACKED
        layoutParams.marginStart = DensityUtil.dp2px(context, 4)
        layoutParams.leftToRight = headImage.id
        layoutParams.rightToLeft = nickTxt.id
        layoutParams.topToTop = backgroundImage.id
        layoutParams.bottomToBottom = backgroundImage.id
        addView(userTv, layoutParams)
        // Must stay before the colour lookup below, which reads nickName.context; reading the
        // lateinit field before this assignment would throw.
        this.nickName = nickTxt

        nickTxt.text = "用"
        nickTxt.setTextColor(
            ContextCompat.getColor(nickName.context, R.color.color_1D567E)
        )
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.horizontalChainStyle = LayoutParams.CHAIN_PACKED
        layoutParams.leftToRight = userTv.id
        layoutParams.rightToLeft = getTv.id
        layoutParams.topToTop = backgroundImage.id
        layoutParams.bottomToBottom = backgroundImage.id
        addView(nickName, layoutParams)

        getTv.text = "获得"
        getTv.setTextColor(
            ContextCompat.getColor(getTv.context, R.color.color_262626_60)
        )
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.horizontalChainStyle = LayoutParams.CHAIN_PACKED
        layoutParams.leftToRight = nickName.id
        layoutParams.rightToLeft = vipImage.id
        layoutParams.topToTop = backgroundImage.id
        layoutParams.bottomToBottom = backgroundImage.id
        addView(getTv, layoutParams)

        vipImage.setImageResource(R.mipmap.icon_welcome_level1)
        // The level icon is 55dp square, the same as the strip height, so it spans the strip from
        // top to bottom.
        layoutParams = LayoutParams(DensityUtil.dp2px(context, 55), DensityUtil.dp2px(context, 55))
        layoutParams.horizontalChainStyle = LayoutParams.CHAIN_PACKED
        layoutParams.leftToRight = getTv.id
        layoutParams.rightToRight = backgroundImage.id
        layoutParams.topToTop = backgroundImage.id
        layoutParams.bottomToBottom = backgroundImage.id
        addView(vipImage, layoutParams)
        // The local vipImage shadows the field, so the field is only set here, after the view is
        // added.
        this.vipImage = vipImage
    }

    /**
     * Fills the views from the head of the queue; the queue must not be empty, which showAnimation
     * guarantees by peeking first. Other bean types leave the previous content in place.
     */
    private fun resetData() {
        val bean = mLinkedList.first
        if (bean != null && bean is MessageSystemNobleBean) {
            ImageLoader.loadImage(headImage, bean.sendUserHead, 0, 0, 60)
            var nick = bean.sendUserNickName
            // A null nickname is replaced by an empty string before it is passed with 7 to
            // ImageUrls.truncate.
            if (nick == null) {
                nick = ""
            }
            nickName.text = (ImageUrls.truncate(nick, 7))
            backgroundImage.setBackgroundResource(
                MicCapUtils.getUpgradeBannerBackground(bean.nobleLevel)
            )
            vipImage.setImageResource(
                MicCapUtils.getNobleIcon(bean.nobleLevel)
            )
            nickName.setTextColor(
                MicCapUtils.getNobleNameColor(bean.nobleLevel)
            )
        }
    }

    /**
     * Fades alpha from 1 to 0 over 600 ms; only on the final frame is the shown message removed
     * and the gate reopened. It does not start the next message, so showAnimation must be called
     * again.
     */
    private fun dismissAnimation() {
        val animator = ValueAnimator.ofFloat(1.0f, 0f).apply {
            duration = 600
        }
        animator.addUpdateListener {
            val currentValue = it.animatedValue as Float
            this.alpha = currentValue
            if (currentValue == 0f) {
                mLinkedList.pollFirst()
                state = STATE_COMPLETE
            }
        }
        animator.start()
    }

    /**
     * Only queues the message and notifies the listener; display starts only through
     * showAnimation.
     */
    fun addData(bannerBean: BaseBean) {
        this.mLinkedList.add(bannerBean)
        stateUpdateListener?.onDataUpdate(mLinkedList)
    }

    /**
     * Slides translationY from 0 to value when show is true, or back to 0 otherwise, over 800 ms.
     * The final frame chains the next step: after sliding in, a 7000 ms wait and then a slide out;
     * after sliding out, the fade. For one message this takes about 800 + 7000 + 800 + 600 = 9200
     * ms.
     */
    private fun animationTransform(show: Boolean, value: Float) {
        val startValue = if (show) 0f else value
        val endValue = if (show) value else 0f

        val animator = ValueAnimator.ofFloat(startValue, endValue).apply {
            duration = 800
        }

        animator.addUpdateListener {
            val currentValue = it.animatedValue as Float
            translationY = currentValue
            // Exact equality holds on the last frame, because the animator ends on its end value,
            // so each chained step is triggered once.
            if (currentValue == endValue) {
                if (show) {
                    mHandler.postDelayed({
                        animationTransform(false, value)
                    }, 7000)
                } else {
                    dismissAnimation()
                }
            }
        }

        animator.start()
    }

    /**
     * Starts one message only when the head is a MessageSystemNobleBean and no banner is running.
     * A call made while one is running does nothing, and the message stays queued.
     */
    fun showAnimation() {
        val bean = mLinkedList.peekFirst()
        if (bean != null && bean is MessageSystemNobleBean) {
            if (state == STATE_COMPLETE) {
                // Alpha is restored because the previous fade left it at 0 (and init set it to 0).
                this@VipUpgradeBanner.alpha = 1f
                state = STATE_RUN
                resetData()
                // The banner drops by 102dp converted to pixels; for example, at a density of 3
                // that is 306 px below its laid-out position.
                animationTransform(true, DensityUtil.dp2px(context, 102).toFloat())
            }
        }
    }
}
