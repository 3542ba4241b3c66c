/*
 * Builds one player row for the game result list. It inflates the self layout or the regular
 * layout, then fills in the avatar, seat number with identity name, age, nickname, sex badge and
 * an identity-coloured rounded background. The follow button's look comes from followStyle, which
 * runs once here and can be called again after the follow state changes. Callers attach the click
 * handling through setFollowListener.
 */
package com.quatatec.lib_component_wolf.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cybetra.yami.common.utils.DensityUtils
import com.quatatec.lib_component_common.utils.IdentityTextUtils
import com.quatatec.lib_component_common.image.ImageLoader
import com.quatatec.lib_component_common.vo.CanvasSeatInfoVo
import de.hdodenhof.circleimageview.CircleImageView
import com.quatatec.lib_component_wolf.R

/**
 * 游戏结果玩家item
 */
class WolfResultItemView(context: Context, isSelf: Boolean, isFollow: Boolean, member: CanvasSeatInfoVo) : FrameLayout(context) {

    /**
     * Filled by findViewById in init. Every use goes through a safe call, so a layout without
     * tvFollow simply skips follow styling and click wiring.
     */
    var tvFollow: TextView? = null

    init {
        if (isSelf) LayoutInflater.from(context).inflate(R.layout.layout_item_wolf_result_self, this, true)
        else LayoutInflater.from(context).inflate(R.layout.layout_item_wolf_result, this, true)

        val ivAvatar = findViewById<CircleImageView>(R.id.ivAvatar)
        val tvIdentity = findViewById<TextView>(R.id.tvIdentity)!!
        val llSex = findViewById<LinearLayout>(R.id.ll_sex)!!
        val imgSex = findViewById<ImageView>(R.id.img_sex)!!
        val tvAge = findViewById<TextView>(R.id.tv_age)
        val tvNickName = findViewById<TextView>(R.id.tvNickName)
        tvFollow = findViewById<TextView>(R.id.tvFollow)

        // Must run after tvFollow is assigned, or the safe call in followStyle would do nothing.
        followStyle(isFollow)

        ImageLoader.loadImage(ivAvatar, member.headPortraitUrl, R.mipmap.app_logo_common, R.mipmap.app_logo_common, 120)
        // For example, seatNum 3 gives "3 " followed by the identity name from IdentityTextUtils.
        tvIdentity?.text = "${member.seatNum} ${IdentityTextUtils.getIdentityName(member.identity)}"
        // Only sex 1 counts as man; any other value gets the woman background and icon.
        val isMan = member.sex == 1
        tvAge?.text = "${member.age}"
        tvNickName?.text = "${member.nickName}"

        llSex.setBackgroundResource(if (isMan) R.drawable.shape_common_man_label_bg else R.drawable.shape_common_weman_label_bg)
        imgSex.setImageResource(if (isMan) R.drawable.icon_common_man else R.drawable.icon_common_woman)
        tvIdentity.setBackgroundDrawable(getIdentityDrawable(member.identity))
    }

    /**
     * Maps identity 1 to 5 to fill colours and reuses identity 1's colour for any other value. All
     * use a 7dp corner radius converted to pixels.
     */
    private fun getIdentityDrawable(identity: Int): Drawable? {
        return when (identity) {
            1 -> generateDrawable(Color.parseColor("#56A9FF"), DensityUtils.dp2px(context, 7f).toFloat())
            2 -> generateDrawable(Color.parseColor("#FF3B76"), DensityUtils.dp2px(context, 7f).toFloat())
            3 -> generateDrawable(Color.parseColor("#FFBF42"), DensityUtils.dp2px(context, 7f).toFloat())
            4 -> generateDrawable(Color.parseColor("#B71FDB"), DensityUtils.dp2px(context, 7f).toFloat())
            5 -> generateDrawable(Color.parseColor("#1FDB56"), DensityUtils.dp2px(context, 7f).toFloat())
            else -> generateDrawable(Color.parseColor("#56A9FF"), DensityUtils.dp2px(context, 7f).toFloat())
        }
    }

    /**
     * Creates a new GradientDrawable on each call, so badges never share a mutable drawable. It
     * always returns non-null despite the nullable type.
     */
    fun generateDrawable(rgb: Int, radius: Float): Drawable? {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(rgb)
        drawable.cornerRadius = radius
        return drawable
    }

    /**
     * Replaces any earlier listener on the follow button.
     */
    fun setFollowListener(listener: View.OnClickListener) {
        tvFollow?.setOnClickListener(listener)
    }

    /**
     * 应用关注的样式
     */
    fun followStyle(isFollow: Boolean) {
        // Text, text colour and background change together, so the button never mixes the 已关注 and
        // 关注 looks.
        tvFollow?.run {
            if (isFollow) {
                text = "已关注"
                setTextColor(Color.parseColor("#AEB0B3"))
                setBackgroundResource(R.drawable.shape_wolf_follow)
            } else {
                text = "关注"
                setTextColor(Color.parseColor("#FFFF5D00"))
                setBackgroundResource(R.drawable.shape_wolf_un_follow)
            }
        }
    }
}
