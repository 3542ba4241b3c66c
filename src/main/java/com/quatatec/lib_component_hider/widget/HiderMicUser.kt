/*
 * Draws one seat of a game room: its background, nickname, avatar and head frame, seat-number
 * image, identity badge, overlay mask, ready and vote controls, vote avatars, an emoji view and a
 * one-shot mic SVGA animation. Callers push seat data through initSeat. It either empties the
 * seat, resets only its flags, or fills it through onSeatUserJoin, and then always applies the
 * game-state code through updateStatus. The flags userLost, seatUser, pking, gameOut and mIdentity
 * hold the seat state. Assigning gameOut or mIdentity redraws the mask or identity badge at once,
 * so the order in which flags are set decides what is shown. The mode attribute, read once at
 * construction, picks between two parallel image sets.
 */
package com.quatatec.lib_component_hider.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quatatec.lib_component_common.im.MessageCardImgBean
import com.quatatec.lib_component_common.utils.IdentityTextUtils
import com.quatatec.lib_component_common.image.ImageLoader
import com.blankj.utilcode.util.LogUtils
import com.quatatec.lib_component_common.vo.CanvasSeatInfoVo
import com.quatatec.lib_component_common.widget.DynamicImageView
import com.quatatec.lib_component_common.widget.SvgaEmojiView
import com.quatatec.lib_component_hider.R

class HiderMicUser @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // 用户掉线
    var userLost = false

    // 是否PK中
    var pking = false

    // 身份
    var mIdentity = 0
        set(value) {
            // Assigning redraws the badge at once from pking and gameOut, so those must already
            // hold their new values; onSeatUserJoin sets them first for this reason.
            field = value
            updateIdentityView()
        }

    // 是否有人
    var seatUser = false

    // 是否出局，显示死亡遮罩
    var gameOut = false
        set(value) {
            field = value

            // Every assignment refreshes the mask, even with an unchanged value, and the mask also
            // depends on userLost and seatUser.
            setMaskView()
        }

    // 麦位动画状态
    internal var startMicSvgaFlag = false
    /**
     * Once true, showMicSvga returns immediately; nothing in this class sets it back to false.
     */
    internal var needShowMicSvgaFlag = false

    // 麦svga动画
    private var svgaParser: SVGAParser? = null
    /**
     * Cached parsed animation; when present, showMicSvga plays it directly instead of going
     * through the parser.
     */
    internal var svgaEntity: SVGAVideoEntity? = null

    // 模式
    var mode = 0

    // 用户头像
    val iv_avatar: DynamicImageView

    /**
     * This needs the inflated layout, which is why init calls it last; the listener receives this
     * widget.
     */
    private fun initSvgaCallback() {
        findViewById<SVGAImageView?>(R.id.svgaHiderMic)?.setCallback(AcceptClickListener(this))
    }

    // 座位号
    var setNumber = 0

    //重置座位状态
    private fun resetSeatState() {
        // Clears only the flags; the mIdentity and gameOut setters still redraw badge and mask,
        // but avatar, nickname and background keep their current content.
        userLost = false
        pking = false
        mIdentity = 0
        seatUser = false
        gameOut = false
    }

    //身份
    private fun updateIdentityView() {
        Log.e("intercept", "intercept" + mIdentity + "pking" + pking)
        // Identity 0 shows the PK badge only while pking and otherwise hides the badge; identities
        // 1 and 2 show their badge only once gameOut is true; in every other case the badge keeps
        // its previous image and visibility.
        when (mIdentity) {
        //身份为0时
            0 -> {
                if (pking) {
                    findViewById<ImageView?>(R.id.ivIdentity)?.setImageResource(R.mipmap.icon_hider_seat_pking)
                    findViewById<ImageView>(R.id.ivIdentity)!!.visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.ivIdentity)!!.visibility = View.GONE
                }
            }
        //身份为1时
            1 -> {
                if (gameOut) {
                    findViewById<ImageView?>(R.id.ivIdentity)?.setImageResource(R.mipmap.icon_hider_iden_comm)
                    findViewById<ImageView>(R.id.ivIdentity)!!.visibility = View.VISIBLE
                }
            }
        //身份为2时
            2 -> {
                if (gameOut) {
                    findViewById<ImageView?>(R.id.ivIdentity)?.setImageResource(R.mipmap.icon_hider_iden_hider)
                    findViewById<ImageView>(R.id.ivIdentity)!!.visibility = View.VISIBLE
                }
            }
        }
    }

    //清除投票头像
    fun clearVoteAvatar() {
        findViewById<HiderVoteAvatars?>(R.id.voteAvatars)?.clearAvatars()
    }

    //隐藏游戏状态
    fun hideGameState() {
        findViewById<HiderVoteAvatars?>(R.id.voteAvatars)?.visibility = View.GONE
        findViewById<ImageView>(R.id.voteBtnImage)?.visibility = View.GONE
        findViewById<ImageView?>(R.id.ivReadyStatus)?.visibility = View.GONE

        // After the vote and ready views are hidden, badge and mask are redrawn from the current
        // flags rather than hidden.
        updateIdentityView()
        setMaskView()
    }

    // 显示昵称
    fun showNickName() {
        findViewById<TextView>(R.id.tvNickName)!!.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.voteBtnImage)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.ivReadyStatus)!!.visibility = View.GONE
    }

    // 投票按钮
    fun getVoteBtnImage(): ImageView = findViewById<ImageView>(R.id.voteBtnImage)!!

    // 隐藏投票弹窗和 准备图标
    fun hideVoteAndReady() {
        findViewById<HiderVoteAvatars?>(R.id.voteAvatars)?.visibility = View.GONE
        findViewById<ImageView>(R.id.voteBtnImage)?.visibility = View.GONE
        findViewById<ImageView?>(R.id.ivReadyStatus)?.visibility = View.GONE
        // Through the setter this also redraws the mask, so a dead mask is removed unless the user
        // is lost while seated.
        gameOut = false
    }


    // 重置座位
    fun resetSeat() {
        seatUser = false
        pking = false
        mIdentity = 0
        userLost = false
        gameOut = false

        // Modes 0 and 1 use parallel image sets; any other mode leaves the seat background and
        // nickname background as they were.
        when (mode) {
            0 -> {
                findViewById<ImageView>(R.id.ivSeatBg)?.setImageResource(com.quatatec.lib_component_hider.R.mipmap.icon_hider_seat_empty)
                findViewById<TextView>(R.id.tvNickName)
                    ?.setBackgroundResource(com.quatatec.lib_component_hider.R.mipmap.icon_hider_seat_down)
            }
            1 -> {
                findViewById<ImageView>(R.id.ivSeatBg)?.setImageResource(com.quatatec.lib_component_hider.R.mipmap.icon_chat_hider_seat_empty)
                findViewById<TextView>(R.id.tvNickName)
                    ?.setBackgroundResource(com.quatatec.lib_component_hider.R.mipmap.icon_chat_hider_seat_down)
            }
        }

        iv_avatar?.setImageDrawable(null)
        findViewById<TextView>(R.id.tvNickName)?.text = ""

        //初始化用户头像框
        findViewById<ImageView?>(R.id.iv_user_headFrameUrl)?.visibility = View.GONE

        findViewById<ImageView?>(R.id.ivReadyStatus)?.visibility = View.GONE
        findViewById<ImageView?>(R.id.ivMask)?.visibility = View.GONE
        // Redraws the remembered seat number, always in the style for a seat that is not the local
        // user's.
        setSeatNumber(setNumber, false)

    }

    fun showMicSvga() {
        findViewById<SVGAImageView?>(R.id.svgaHiderMic)?.let {
            startMicSvgaFlag = true
            // A repeat call returns here without parsing or playing again.
            if (needShowMicSvgaFlag) {
                return
            }
            needShowMicSvgaFlag = true
            // The parser is created on first use and kept for later calls.
            if (svgaParser == null) {
                svgaParser = SVGAParser(context)
            }

            // The first time, the asset at this path goes to the parser along with a
            // MicAnimationCompletion holding the SVGA view and this widget; once svgaEntity is set, it
            // is played directly.
            if (svgaEntity == null) {
                // 解析SVGA
                svgaParser?.parse(
                    "svga/svga_hider_seat_mic.svga", MicAnimationCompletion(
                        it,
                        this
                    )
                )
            } else {
                startMicAnimation(it)
            }

            startMicSvgaFlag = false
        }
    }

    // 遮罩层
    fun setMaskView() {
        // Dead takes priority over lost, and lost shows only for an occupied seat: gameOut false,
        // userLost true and seatUser false give no mask.
        if (gameOut) {
            // 死亡
            findViewById<ImageView>(R.id.ivMask)?.setImageResource(R.mipmap.icon_hider_seat_dead)
            findViewById<ImageView>(R.id.ivMask)!!.visibility = View.VISIBLE
        } else if (userLost && seatUser) {
            // 宕机
            findViewById<ImageView>(R.id.ivMask)?.setImageResource(R.mipmap.icon_hider_seat_lost)
            findViewById<ImageView>(R.id.ivMask)!!.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivMask)?.setImageDrawable(null)
            findViewById<ImageView>(R.id.ivMask)!!.visibility = View.GONE
        }
    }

    // 设置PK
    fun setPKing() {
        // An eliminated seat keeps its identity badge instead of switching to the PK badge.
        if (gameOut) {
            return
        }
        pking = true
        findViewById<ImageView?>(R.id.ivIdentity)?.setImageResource(R.mipmap.icon_hider_seat_pking)
        findViewById<ImageView>(R.id.ivIdentity)!!.visibility = View.VISIBLE
    }

    // 设置座位号图片，资源按座位号连续排列
    fun setSeatNumber(position: Int, isSelfSeat: Boolean) {
        // Seat-number images rely on consecutive resource ids starting at the 01 image. Position 1
        // maps to that image itself and position 3 to the id two after it. The number is stored so
        // resetSeat can redraw it.
        setNumber = position
        if (isSelfSeat) {
            when (mode) {
                0 -> {
                    findViewById<ImageView>(R.id.ivSeatNumber)
                        ?.setImageResource(R.mipmap.icon_hider_seat_self01 + position - 1)
                }
                1 -> {
                    findViewById<ImageView>(R.id.ivSeatNumber)
                        ?.setImageResource(R.mipmap.icon_chat_hider_seat_self01 + position - 1)
                }
            }
        } else {
            when (mode) {
                0 -> {
                    findViewById<ImageView>(R.id.ivSeatNumber)
                        ?.setImageResource(R.mipmap.icon_hider_seat01 + position - 1)
                }
                1 -> {
                    findViewById<ImageView>(R.id.ivSeatNumber)
                        ?.setImageResource(R.mipmap.icon_chat_hider_seat01 + position - 1)
                }
            }
        }
    }

    /**
     * Shows the vote avatars in place of the nickname and vote button.
     */
    fun setVoteAvatarsVisibility() {
        findViewById<HiderVoteAvatars?>(R.id.voteAvatars)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvNickName)!!.visibility = View.GONE
        findViewById<ImageView>(R.id.voteBtnImage)!!.visibility = View.GONE
    }

    // 用户上座
    fun onSeatUserJoin(canvasSeatInfoVo: CanvasSeatInfoVo, localUserId: String) {
        seatUser = true
        try {
            when (mode) {
                0 -> {
                    findViewById<ImageView>(R.id.ivSeatBg)?.setImageResource(R.mipmap.icon_hider_seat_bg)
                }
                1 -> {
                    findViewById<ImageView>(R.id.ivSeatBg)?.setImageResource(R.mipmap.icon_chat_hider_seat_bg)
                }
            }

            findViewById<TextView>(R.id.tvNickName)?.text =
                IdentityTextUtils.normalize(canvasSeatInfoVo.nickName)

            LogUtils.d(" onSeatUserJoin sex ${canvasSeatInfoVo.sex}")
            // Sex 1 gets the hider_man colour; every other value gets hider_female.
            if (canvasSeatInfoVo.sex == 1) {
                findViewById<TextView>(R.id.tvNickName)?.setTextColor(resources.getColor(R.color.hider_man))
            } else {
                findViewById<TextView>(R.id.tvNickName)?.setTextColor(resources.getColor(R.color.hider_female))
            }

            // A null or empty head frame URL hides the frame while keeping its space (INVISIBLE),
            // whereas resetSeat uses GONE.
            if (TextUtils.isEmpty(canvasSeatInfoVo.headFrameUrl)) {
                findViewById<ImageView?>(R.id.iv_user_headFrameUrl)?.visibility = View.INVISIBLE
            } else {
                findViewById<ImageView?>(R.id.iv_user_headFrameUrl)?.visibility = View.VISIBLE
                ImageLoader.loadImage(
                    findViewById<ImageView?>(R.id.iv_user_headFrameUrl),
                    canvasSeatInfoVo.headFrameUrl, 0, 0, 260
                )
            }
            // The local user's own seat is recognised by comparing customerId with localUserId.
            setSeatNumber(
                canvasSeatInfoVo.seatNum,
                TextUtils.equals(canvasSeatInfoVo.customerId, localUserId)
            )

            findViewById<TextView>(R.id.tvNickName)
                ?.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_hider_nick_bg))

            iv_avatar?.loadImageWithWidth(canvasSeatInfoVo.headPortraitUrl, 0, R.mipmap.app_logo_common, 260)
            // userLost is set before gameOut because the gameOut setter redraws the mask from
            // userLost and seatUser.
            userLost = !canvasSeatInfoVo.online
            // With liveState 0, pkState 1 and identity 2, the seat ends with gameOut true, pking
            // false and the identity-2 badge. With liveState 1 and pkState 1, it ends with
            // mIdentity 0 and the PK badge.
            gameOut = canvasSeatInfoVo.liveState == 0
            pking = (canvasSeatInfoVo.pkState == 1)

            // pking is cleared before mIdentity is assigned, so the badge redraw from the setter
            // never shows the PK image on an eliminated seat.
            if (gameOut) {
                pking = false
                mIdentity = canvasSeatInfoVo.identity
            } else {
                mIdentity = 0
            }

        } catch (e: Exception) {
            // An exception stops filling the seat partway through; it is only printed, and the
            // view changes already made stay.
            e.printStackTrace()
        }
    }

    // 初始化座位
    fun initSeat(canvasSeatInfoVo: CanvasSeatInfoVo, localUserId: String) {

        // State 0 empties the seat completely, 2 resets only the flags, and any other value fills
        // the seat from the data.
        when (canvasSeatInfoVo.state) {
            0 -> {
                resetSeat()
            }
            2 -> {
                resetSeatState()
            }
            else -> {
                onSeatUserJoin(canvasSeatInfoVo, localUserId)
            }
        }
        // Runs for every state, so the game-state code is applied even to an emptied seat.
        updateStatus(canvasSeatInfoVo.gameState)
    }


    // 更新当前状态
    fun updateStatus(status: Int, content: String = "") {
        // Codes not listed are ignored; content matters only for code 9.
        when (status) {
            1 -> showNickName()
            4 -> findViewById<ImageView?>(R.id.ivReadyStatus)?.visibility = View.VISIBLE //准备
            5 -> findViewById<ImageView?>(R.id.ivReadyStatus)?.visibility = View.GONE  // 取消准备
            6 -> {
                userLost = true
                setMaskView()
            } //宕机
            7 -> {
                userLost = false
                setMaskView()
            } //恢复
            8 -> showNickName()
            9 -> {
                // The picking mask appears only on a seat that is neither in PK nor eliminated, so
                // it never covers the PK badge or the dead mask.
                if (!pking && !gameOut) {
                    // 显示正在挑人
                    findViewById<ImageView>(R.id.ivMask)?.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivMask)
                        ?.setImageResource(R.mipmap.icon_hider_seat_pick_ing)
                }

                // Only the exact string "true" switches the nickname to the vote button; with the
                // default empty content the nickname stays visible.
                if (TextUtils.equals(content, "true")) {
                    findViewById<TextView>(R.id.tvNickName)!!.visibility = View.GONE
                    findViewById<ImageView>(R.id.voteBtnImage)!!.visibility = View.VISIBLE
                }
            }
            10 -> {
                // Redrawing the mask here removes the picking mask set by code 9 unless the seat
                // is dead or lost.
                showNickName()
                setMaskView()
            }
        }
    }

    fun addVoteAvatar(avatar: String) {
        findViewById<HiderVoteAvatars?>(R.id.voteAvatars)?.addAvatar(avatar)
    }

    fun addVoteAvatars(voteHeadPortraitUrl: ArrayList<String>?) {
        findViewById<HiderVoteAvatars?>(R.id.voteAvatars)?.addAvatars(voteHeadPortraitUrl)
    }

    fun showExpression(bean: MessageCardImgBean) {
        findViewById<SvgaEmojiView?>(R.id.view_svga_emoji)?.apply {
            when (bean.playMethod) {
                // playMethod 0 and 1 are handled alike; other values, or an empty dynamicUrl, do
                // nothing.
                0 -> if (!TextUtils.isEmpty(bean.dynamicUrl)) setData(bean)
                1 -> if (!TextUtils.isEmpty(bean.dynamicUrl)) setData(bean)
            }
        }
    }

    internal fun startMicAnimation(svgaImageView: SVGAImageView) {
        // Does nothing until svgaEntity is set; loops is 1, so each call plays the animation once.
        svgaEntity?.let {
            // 设置Drawable
            val drawable = SVGADrawable(it)
            svgaImageView.setImageDrawable(drawable)
            svgaImageView.setBackgroundResource(R.drawable.shape_hider_seat_state_bg)
            // 开始播放
            svgaImageView.loops = 1
            svgaImageView.startAnimation()
        }
    }

    init {

        // mode comes from the HiderMicUser_mode attribute, defaulting to 0, and is read before the
        // layout is inflated; the TypedArray is recycled right away.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.HiderMicUser, defStyleAttr, 0)
        mode = typedArray.getInteger(R.styleable.HiderMicUser_mode, 0)
        typedArray.recycle()

        // Lets child views draw outside this layout's bounds.
        clipChildren = false
        LayoutInflater.from(context).inflate(R.layout.layout_hider_mic_user, this, true)
        // Assigned only after inflation, because the avatar view exists only once the layout is
        // attached to this view.
        iv_avatar = findViewById<DynamicImageView>(R.id.iv_avatar)!!

        initSvgaCallback()
    }
}
