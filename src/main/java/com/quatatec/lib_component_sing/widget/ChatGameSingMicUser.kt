/*
 * Renders one seat of a singing-game room. fillSeat routes a seat record into an empty, locked or
 * occupied state, and separate calls then add the lifeline, love value, voice wave, ready icon and
 * emoji effects. Three flags, seatUser, userLost and gameOut, are shared across the methods and
 * combined only in updateMaskView, where being out outranks being lost. Because assigning gameOut
 * triggers the mask refresh, the methods that clear the seat set the other flags first. The seat
 * number is read from the view tag during construction and selects the numbered badge image.
 */
package com.quatatec.lib_component_sing.widget

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.opensource.svgaplayer.SVGAImageView
import com.quatatec.lib_component_common.im.MessageCardImgBean
import com.cybetra.yami.common.logging.AppLogger
import com.quatatec.lib_component_common.utils.IdentityTextUtils
import com.quatatec.lib_component_common.image.ImageLoader
import com.quatatec.lib_component_common.vo.CanvasSeatInfoVo
import com.quatatec.lib_component_common.widget.DynamicImageView
import com.quatatec.lib_component_common.widget.SvgaEmojiView
import com.quatatec.lib_component_sing.R
import com.cybetra.yami.ui.user.utils.NumberFormatUtils

/**
 * 唱歌房 麦位用户视图（支持锁麦、麦位序号、声波、爱心值、游戏准备/淘汰、命数、表情特效、空位状态、昵称等）。
 *
 * @property seatNumber 当前麦位号
 * @property gameOut 是否已淘汰出局，标记当前麦位用户在游戏中已淘汰，影响遮罩展示
 * @property userLost 用户失去状态（如离线），与 seatUser 同为 true 时显示遮罩
 * @property seatUser 是否有用户占据本麦位，控制命数与遮罩显示
 * @constructor 初始化UI和状态。
 */
class ChatGameSingMicUser @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /** 头像控件 */
    var iv_avatar: DynamicImageView
    
    /** 声波动画延迟消失Handler */
    val mHandler = Handler(ChatGameSingMicUserCallback(this))
    
    /** 用户失去状态（如离线） */
    var userLost: Boolean = false
    
    /** 当前麦位是否有人 */
    var seatUser = false
    
    /** 游戏淘汰出局标记，影响遮罩 */
    var gameOut = false
        set(value) {
            field = value
            // Every assignment recomputes the mask from all three flags, even when the value is
            // unchanged, so seatUser and userLost should already hold their final values when
            // gameOut is written.
            updateMaskView()
        }
    
    /** 当前麦位序号 */
    var seatNumber = 0
    init {
        clipChildren = false
        // The tag must be set to a numeric string such as "3". A missing or non-numeric tag makes
        // toInt throw while the view is being constructed.
        seatNumber = tag.toString().toInt()
        // 初始化头像
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.layout_chat_sing_mic_user, this, true)
        // The avatar can only be found after the layout has been inflated into this view, because
        // the id belongs to that layout.
        iv_avatar = view.findViewById<DynamicImageView>(R.id.iv_avatar)!!
    }

    /**
     * 刷新麦位到空位锁麦
     */
    private fun resetToLocked() {
        // seatUser and userLost are cleared before gameOut, so the mask refresh fired by the
        // gameOut setter sees an empty seat and hides the mask.
        seatUser = false
        userLost = false
        gameOut = false
        clearSeat()
        findViewById<ImageView>(R.id.ivSeatBg)?.setImageResource(R.mipmap.icon_sing_seat_locked)
    }

    /**
     * 刷新显示mask和狀态
     */
    private fun updateMaskView() {
        // An eliminated seat shows the out mask even if the user is also lost. The lost mask needs
        // both userLost and seatUser, so an empty seat never shows it.
        if (gameOut) {
            // 淘汰出局
            findViewById<ImageView>(R.id.ivMask)!!.visibility = VISIBLE
            findViewById<ImageView>(R.id.ivMask)?.setImageResource(R.mipmap.icon_sing_seat_out)
            findViewById<ImageView>(R.id.ivMask)!!.setBackgroundResource(R.drawable.shape_sing_seat_state_out)
        } else if (userLost && seatUser) {
            findViewById<ImageView>(R.id.ivMask)?.setImageResource(R.mipmap.icon_guess_seat_lost)
            findViewById<ImageView>(R.id.ivMask)!!.visibility = VISIBLE
            findViewById<ImageView>(R.id.ivMask)!!.setBackgroundResource(R.drawable.shape_sing_seat_state_bg)
        } else {
            findViewById<ImageView>(R.id.ivMask)!!.visibility = GONE
        }
    }

    /**
     * 用户上麦/状态变更通用填充
     */
    fun fillSeat(canvasSeatInfoVo: CanvasSeatInfoVo, localUserId: String) {
        // State 0 means an empty seat. Its loveValue is zeroed on the passed object itself, so the
        // caller's record changes too.
        if (canvasSeatInfoVo.state == 0) {
            canvasSeatInfoVo.loveValue = 0
            clearSeat()
        } else if (canvasSeatInfoVo.state == 2) {
            resetToLocked()
        } else {
            // Any state other than 0 and 2, including unexpected values, is treated as an occupied
            // seat.
            onSeatUserJoin(canvasSeatInfoVo, localUserId)
        }
        // This runs for every state. A gameState of 6 on an empty seat still sets userLost, but
        // the mask stays hidden because seatUser is false.
        updateStatus(canvasSeatInfoVo.gameState)
    }

    /**
     * 展示/更新命数
     * @param value 命数（0隐藏）
     */
    fun updateLifeline(value: Int) {
        if (value == 0) {
            findViewById<LifelineView>(R.id.lifelineView)!!.visibility = GONE
        } else {
            // A nonzero value always reinitialises the health, but the view is shown only when
            // seatUser is true, so call this after fillSeat.
            findViewById<LifelineView>(R.id.lifelineView)!!.initHealth(value)
            if (seatUser){
                findViewById<LifelineView>(R.id.lifelineView)!!.visibility = VISIBLE
            } else {
                findViewById<LifelineView>(R.id.lifelineView)!!.visibility = GONE
            }
        }
    }

    fun setHealth(health:Int){
        // Passes the value straight to the lifeline view without checking seatUser or visibility.
        findViewById<LifelineView>(R.id.lifelineView)!!.setHealth(health)
    }

    /**
     * 锁麦-关闭
     */
    fun showMicClosed() {
        // Changes only the lock icon and the background; the seat flags and the mask keep their
        // current state.
        findViewById<ImageView?>(R.id.ivMicLock)?.setImageResource(R.mipmap.icon_guess_seat_close)
        findViewById<ImageView>(R.id.ivSeatBg)?.setImageResource(R.drawable.icon_chat_sing_seat_empty)
    }

    /**
     * 锁麦-开放
     */
    fun showMicOpen() {
        findViewById<ImageView?>(R.id.ivMicLock)?.setImageResource(R.mipmap.icon_guess_seat_open)
        findViewById<ImageView>(R.id.ivSeatBg)?.setImageResource(R.mipmap.icon_sing_seat_locked)
    }

    /**
     * 清理准备状态与操作按钮
     */
    fun clearGameState() {
        findViewById<ImageView?>(R.id.ivReadyStatus)?.visibility = INVISIBLE
        // getOperView returns the mic lock icon, so that icon is hidden here. Resetting gameOut
        // then refreshes the mask through its setter.
        getOperView().visibility = GONE
        gameOut = false
    }

    /**
     * 清空座位展示
     */
    fun clearSeat() {
        seatUser = false
        userLost = false
        gameOut = false
        findViewById<ImageView>(R.id.ivSeatBg)?.setImageResource(R.drawable.icon_chat_sing_seat_empty)
        // The avatar drawable is cleared directly, so no stale image remains for the next
        // occupant.
        iv_avatar.setImageDrawable(null)
        findViewById<TextView>(R.id.tvNickName)?.text = ""
        findViewById<ImageView>(R.id.iv_user_headFrameUrl)?.visibility = GONE
        findViewById<ImageView>(R.id.ivReadyStatus)?.visibility = INVISIBLE
        findViewById<ImageView>(R.id.ivMask)?.visibility = GONE
        // Passing sex -1 switches the badge back to the neutral numbered set for this seat.
        setSeatNumber(seatNumber,false,-1)
        findViewById<TextView>(R.id.tv_LoveValue)!!.visibility = GONE
    }

    /**
     * 获取操作区UI
     */
    fun getOperView(): View = findViewById<ImageView>(R.id.ivMicLock)!!

    /**
     * 用户信息栏区域
     */
    fun getUserInfoView(): View = findViewById<LinearLayout>(R.id.llUserInfo)!!

    /** 显示/隐藏爱心值区域（按正负值区分颜色） */
    fun setLoveValue(canvasSeatInfoVo: CanvasSeatInfoVo) {
        // The label shows only for state 1 with the switch on. In every other case it is hidden
        // and the value on the passed object is reset to 0.
        if ((canvasSeatInfoVo.state != 1) || !canvasSeatInfoVo.loveValueSwitch){
            findViewById<TextView>(R.id.tv_LoveValue)!!.visibility = GONE
            canvasSeatInfoVo.loveValue = 0
            return
        }
        findViewById<TextView>(R.id.tv_LoveValue)!!.visibility = VISIBLE
        // Zero counts as non-negative and uses the pink style. For example, -5 takes the blue
        // colour and icon, and its text still comes from LoveValueFormatter.
        if (canvasSeatInfoVo.loveValue >= 0){
            //文字颜色 图标
            findViewById<TextView>(R.id.tv_LoveValue)!!.setTextColor(resources.getColor(R.color.color_FF84A5))
            findViewById<TextView>(R.id.tv_LoveValue)!!.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.icon_sing_room_love_value_pink_label), null, null, null)
        } else {
            //文字颜色 图标
            findViewById<TextView>(R.id.tv_LoveValue)!!.setTextColor(resources.getColor(R.color.color_6BBAFF))
            findViewById<TextView>(R.id.tv_LoveValue)!!.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_room_sing_love_value_blue_label), null, null, null)
        }
        findViewById<TextView>(R.id.tv_LoveValue)!!.text = NumberFormatUtils.formatWLong(canvasSeatInfoVo.loveValue)
    }

    /**
     * 设置麦位编号图标（区别性别）
     */
    fun setSeatNumber(seatNumber: Int, isSelf: Boolean, sex: Int) {
        this.seatNumber = seatNumber
        // Badges are picked by adding seatNumber - 1 to the first id of a set, which relies on
        // that set's ids being consecutive; seat 3 uses the first id plus 2. Sex -1 picks the
        // neutral set, 1 the male set, and any other value the female set.
        if (sex == -1){
            findViewById<ImageView?>(R.id.ivSeatNumber)?.setImageResource(R.mipmap.icon_sing_seat01 + seatNumber - 1)
        }else if (sex == 1){
            findViewById<ImageView?>(R.id.ivSeatNumber)?.setImageResource(R.mipmap.icon_sing_seat_male_01 + seatNumber - 1)
        }else{
            findViewById<ImageView?>(R.id.ivSeatNumber)?.setImageResource(R.mipmap.icon_sing_seat_female_01 + seatNumber - 1)
        }
    }

    /**
     * 声音动画和延迟消失
     */
    fun showWaveView(show: Boolean) {
        AppLogger.debug("showWaveView $show")
        if (show) {
            findViewById<SVGAImageView>(R.id.svgaVoice)!!.visibility = VISIBLE
            if (!findViewById<SVGAImageView>(R.id.svgaVoice)!!.isAnimating) {
                findViewById<SVGAImageView>(R.id.svgaVoice)!!.startAnimation()
            }
            // Removing pending messages before posting keeps a single delayed message 1. Each new
            // call therefore restarts the 2100 ms countdown instead of stacking timers.
            mHandler.removeCallbacksAndMessages(null)
            mHandler.sendEmptyMessageDelayed(1, 2100)
        } else {
            findViewById<SVGAImageView>(R.id.svgaVoice)!!.stopAnimation()
            findViewById<SVGAImageView>(R.id.svgaVoice)!!.visibility = GONE
        }
    }

    /**
     * 游戏状态（准备/游戏等）
     */
    fun updateStatus(status: Int, content: String = "") {
        // The ready icon is hidden first, so it is visible only while status is 4. Statuses 6 and
        // 7 set or clear userLost and re-evaluate the mask, and other values leave the flags
        // alone.
        findViewById<ImageView?>(R.id.ivReadyStatus)?.visibility = INVISIBLE
        when (status){
            4 -> findViewById<ImageView?>(R.id.ivReadyStatus)?.visibility = VISIBLE
            6 -> { userLost = true;updateMaskView() }
            7 -> { userLost = false ;updateMaskView()}
            else -> {}
        }
    }
    /**
     * 入座刷新视图
     */
    fun onSeatUserJoin(canvasSeatInfoVo: CanvasSeatInfoVo, localUserId: String) {
        // seatUser is set outside the try block, so it stays true even if a later step throws and
        // the catch swallows the error.
        seatUser = true
        try {
            iv_avatar.loadImageWithWidth(canvasSeatInfoVo.headPortraitUrl, 0, R.mipmap.app_logo_common, 260)
            findViewById<TextView?>(R.id.tvNickName)?.text = IdentityTextUtils.normalize(canvasSeatInfoVo.nickName)
            AppLogger.debug(" onSeatUserJoin sex ${canvasSeatInfoVo.sex}")
            // define:FFEA14
            var isSelf = TextUtils.equals(canvasSeatInfoVo.customerId,localUserId)
            // The local user's nickname is drawn in the highlight colour, and everyone else's in
            // white.
            if (isSelf){
                findViewById<TextView?>(R.id.tvNickName)?.setTextColor(resources.getColor(R.color.guess_FFEA14))
            }else{
                findViewById<TextView?>(R.id.tvNickName)?.setTextColor(resources.getColor(R.color.guess_white))
            }
            // An empty frame URL makes the frame INVISIBLE, which keeps its space; clearSeat uses
            // GONE instead.
            if (TextUtils.isEmpty(canvasSeatInfoVo.headFrameUrl)) {
                findViewById<ImageView?>(R.id.iv_user_headFrameUrl)?.visibility = INVISIBLE
            } else {
                findViewById<ImageView?>(R.id.iv_user_headFrameUrl)?.visibility = VISIBLE
                ImageLoader.loadImage(
                    findViewById<ImageView>(R.id.iv_user_headFrameUrl),
                    canvasSeatInfoVo.headFrameUrl,
                    0,0,260
                )
            }
            setSeatNumber(seatNumber,isSelf,canvasSeatInfoVo.sex)
            // Writing gameOut refreshes the mask with the old userLost value, so the explicit
            // updateMaskView after userLost is set is what shows the final combined state.
            // liveState 0 marks the user as out, and an offline user counts as lost.
            gameOut = canvasSeatInfoVo.liveState == 0
            userLost = !canvasSeatInfoVo.online
            updateMaskView()
            val status = canvasSeatInfoVo.gameState
            setLoveValue(canvasSeatInfoVo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示互动表情
     */
    fun showExpression(bean: MessageCardImgBean) {
        // Only play methods 0 and 1 with a non-empty dynamicUrl pass the bean to the emoji view.
        // Other values or an empty URL do nothing, and the safe call skips a missing view.
        findViewById<SvgaEmojiView>(R.id.view_svga_emoji)?.let { svgaView ->
            when (bean.playMethod) {
                0 -> if (!TextUtils.isEmpty(bean.dynamicUrl)) svgaView.setData(bean)
                1 -> if (!TextUtils.isEmpty(bean.dynamicUrl)) svgaView.setData(bean)
            }
        }
    }

    /**
     * 锁麦/解锁
     */
    fun setSeatLock(isLocked: Boolean) {
        // The lock icon is always hidden here. Only the background reflects isLocked, and locked
        // seats use the same image as resetToLocked.
        findViewById<ImageView?>(R.id.ivMicLock)?.visibility = GONE
        findViewById<ImageView>(R.id.ivSeatBg)?.setImageResource(if (isLocked) R.mipmap.icon_sing_seat_locked else R.drawable.icon_chat_sing_seat_empty)
    }

    /**
     * 爱心值更新通道
     */
    fun updateLoveValue(canvasSeatInfoVo: CanvasSeatInfoVo) {
        setLoveValue(canvasSeatInfoVo)
    }

    /**
     * 重置准备状态/遮罩
     */
    fun resetReadyStatus() {
        // Re-runs the mask from the current flags without changing them, so a lost or out state
        // survives the reset.
        findViewById<ImageView?>(R.id.ivReadyStatus)?.visibility = INVISIBLE
        updateMaskView()
    }

    /** 隐藏命数显示 */
    fun hideLifeline() {
        // Only the visibility changes, so a later updateLifeline with a nonzero value shows the
        // lifeline again if the seat is occupied.
        findViewById<LifelineView>(R.id.lifelineView)!!.visibility = GONE
    }
}
