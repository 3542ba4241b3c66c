/*
 * Shows a top-anchored result dialog for a billiards match with two player slots, left (1) and
 * right (2). onCreate sizes the window, wires the OK and share buttons and the dismiss listener,
 * then fills the slots from members in one of three ways. If the signed-in user is in the list,
 * they go on the left with their own win or loss badge. If not, the winner goes left and the
 * others right, or, when nobody won, the first member goes left and the rest right. Each slot
 * shows an avatar, a nickname and a sex icon, and the icon choice also sets the name colour.
 */
package com.quatatec.lib_component_billiards.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.quatatec.lib_component_billiards.R
import com.quatatec.lib_component_billiards.util.UserSession
import com.cybetra.yami.common.utils.DensityUtils
import com.quatatec.lib_component_common.image.ImageLoader
import com.quatatec.lib_component_common.vo.BilliardsMember
import de.hdodenhof.circleimageview.CircleImageView

class BilliardsResultDialog(context: Context?, val members: MutableList<BilliardsMember>) : AppCompatDialog(context, R.style.canvas_custom_dialog) {

    companion object {

        /**
         * Lives in the companion, so one value is shared by all instances rather than held per
         * dialog.
         */
        var flag = false
    }

    init {
        // The layout is set at construction, so the views looked up in onCreate already exist.
        setContentView(R.layout.billiards_result_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.TOP)

        val windowManager = window?.getWindowManager()
        val display = windowManager?.defaultDisplay
        val lp = window?.getAttributes()
        // The width is 85% of the display width, so 1080 px gives 918 px. A missing display gives
        // a width of 0.
        lp?.width = ((display?.width ?: 0) * 0.85).toInt()
        // With top gravity, y is an offset of 120 dp down from the top edge.
        lp?.y = DensityUtils.dp2px(context, 120)
        window?.setAttributes(lp)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setOnDismissListener(DismissListener)

        findViewById<ImageView>(R.id.iv_ok)!!.setOnClickListener(OkClickListener(this))
        findViewById<ImageView>(R.id.iv_share)!!.setOnClickListener(ShareClickListener(this))
        // An empty list closes the dialog right away, before any slot is filled.
        if (members.isEmpty()) {
            dismiss()
            return
        }

        // Membership is decided by matching customerId against the signed-in user's id. The loop
        // below compares again instead of reusing the match.
        val find = members.firstOrNull { it.customerId == UserSession.currentCustomerId() }
        // Only the own-result badge iv_ret is shown here. The per-slot badges are set to GONE,
        // which takes them out of the layout.
        if (find != null) {
            findViewById<ImageView>(R.id.iv_ret)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_ret1)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.iv_ret2)!!.visibility = View.GONE
            members.forEach {
                val default = R.mipmap.app_logo_common
                // The user always takes the left slot and every other member the right one. With
                // several other members, the last one in the list is the one left on screen.
                if (it.customerId == UserSession.currentCustomerId()) { //自己
                    //左侧
                    ImageLoader.loadCircle(findViewById<CircleImageView>(R.id.ivAvatar1), it.headPortraitUrl, default, default, 260)
                    // A winState of 1 means a win; any other value shows the loss badge.
                    if (it.winState == 1) {
                        findViewById<ImageView>(R.id.iv_ret)!!.setImageResource(R.mipmap.ret_win)
                    } else {
                        findViewById<ImageView>(R.id.iv_ret)!!.setImageResource(R.mipmap.ret_fail)
                    }
                    findViewById<TextView>(R.id.tvName1)!!.text = it.nickName
                    // A sex value of 1 gets the male icon and a white name; any other value,
                    // including an unset one, gets the female icon and a yellow name. The same
                    // rule repeats for every slot below.
                    if (it.sex == 1) {
                        findViewById<ImageView>(R.id.ivSex1)!!.setImageResource(R.mipmap.male)
                        findViewById<TextView>(R.id.tvName1)!!.setTextColor(0xFFFFFFFF.toInt())
                    } else {
                        findViewById<ImageView>(R.id.ivSex1)!!.setImageResource(R.mipmap.female)
                        findViewById<TextView>(R.id.tvName1)!!.setTextColor(Color.parseColor("#FFF356"))
                    }

                } else { //别人
                    ImageLoader.loadCircle(findViewById<CircleImageView>(R.id.ivAvatar2), it.headPortraitUrl, default, default, 260)
                    findViewById<TextView>(R.id.tvName2)!!.text = it.nickName
                    if (it.sex == 1) {
                        findViewById<ImageView>(R.id.ivSex2)!!.setImageResource(R.mipmap.male)
                        findViewById<TextView>(R.id.tvName2)!!.setTextColor(0xFFFFFFFF.toInt())
                    } else {
                        findViewById<ImageView>(R.id.ivSex2)!!.setImageResource(R.mipmap.female)
                        findViewById<TextView>(R.id.tvName2)!!.setTextColor(Color.parseColor("#FFF356"))
                    }
                }
            }

        } else {//不是自己的时候
            // INVISIBLE hides iv_ret but keeps its space in the layout, unlike GONE above. Each
            // slot then carries its own badge.
            findViewById<ImageView>(R.id.iv_ret)!!.visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_ret1)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_ret2)!!.visibility = View.VISIBLE
            // For a viewer who is not in the match, having at least one winner switches to the
            // winner-left layout.
            val memberWon = members.find { it.winState == 1 } //赢了的那一个 赢了显示左侧 输了显示右侧 ，不显示自己
            if (memberWon != null) { //赢了的情况
                members.forEach {
                    val default = R.mipmap.app_logo_common
                    // Every member with winState 1 goes left with the win badge, and all others go
                    // right with the loss badge. If a side gets more than one member, the last one
                    // in list order remains.
                    if (it.winState == 1) { //左侧加载赢得数据
                        findViewById<ImageView>(R.id.iv_ret1)!!.setImageResource(R.mipmap.other_win)
                        ImageLoader.loadCircle(findViewById<CircleImageView>(R.id.ivAvatar1), it.headPortraitUrl, default, default, 260)
                        findViewById<TextView>(R.id.tvName1)!!.text = it.nickName
                        if (it.sex == 1) {
                            findViewById<ImageView>(R.id.ivSex1)!!.setImageResource(R.mipmap.male)
                            findViewById<TextView>(R.id.tvName1)!!.setTextColor(0xFFFFFFFF.toInt())
                        } else {
                            findViewById<ImageView>(R.id.ivSex1)!!.setImageResource(R.mipmap.female)
                            findViewById<TextView>(R.id.tvName1)!!.setTextColor(Color.parseColor("#FFF356"))
                        }
                    } else {
                        findViewById<ImageView>(R.id.iv_ret2)!!.setImageResource(R.mipmap.other_fail)
                        ImageLoader.loadCircle(findViewById<CircleImageView>(R.id.ivAvatar2), it.headPortraitUrl, default, default, 260)
                        findViewById<TextView>(R.id.tvName2)!!.text = it.nickName
                        if (it.sex == 1) {
                            findViewById<ImageView>(R.id.ivSex2)!!.setImageResource(R.mipmap.male)
                            findViewById<TextView>(R.id.tvName2)!!.setTextColor(0xFFFFFFFF.toInt())
                        } else {
                            findViewById<ImageView>(R.id.ivSex2)!!.setImageResource(R.mipmap.female)
                            findViewById<TextView>(R.id.tvName2)!!.setTextColor(Color.parseColor("#FFF356"))
                        }
                    }
                }
            } else {//输得情况
                // Nobody won, so both badges show a loss and placement falls back to list order.
                findViewById<ImageView>(R.id.iv_ret1)!!.setImageResource(R.mipmap.other_fail)
                findViewById<ImageView>(R.id.iv_ret2)!!.setImageResource(R.mipmap.other_fail)
                members.forEachIndexed { index, billiardsMember ->
                    val default = R.mipmap.app_logo_common
                    // Index 0 fills the left slot. Every later index overwrites the right slot, so
                    // the last member in the list is the one shown there.
                    if (index == 0) { //第一个显示在左侧 其他显示在右侧
                        ImageLoader.loadCircle(findViewById<CircleImageView>(R.id.ivAvatar1), billiardsMember.headPortraitUrl, default, default, 260)
                        findViewById<TextView>(R.id.tvName1)!!.text = billiardsMember.nickName
                        if (billiardsMember.sex == 1) {
                            findViewById<ImageView>(R.id.ivSex1)!!.setImageResource(R.mipmap.male)
                            findViewById<TextView>(R.id.tvName1)!!.setTextColor(0xFFFFFFFF.toInt())
                        } else {
                            findViewById<ImageView>(R.id.ivSex1)!!.setImageResource(R.mipmap.female)
                            findViewById<TextView>(R.id.tvName1)!!.setTextColor(Color.parseColor("#FFF356"))
                        }
                    } else {
                        ImageLoader.loadCircle(findViewById<CircleImageView>(R.id.ivAvatar2), billiardsMember.headPortraitUrl, default, default, 260)
                        findViewById<TextView>(R.id.tvName2)!!.text = billiardsMember.nickName
                        if (billiardsMember.sex == 1) {
                            findViewById<ImageView>(R.id.ivSex2)!!.setImageResource(R.mipmap.male)
                            findViewById<TextView>(R.id.tvName2)!!.setTextColor(0xFFFFFFFF.toInt())
                        } else {
                            findViewById<ImageView>(R.id.ivSex2)!!.setImageResource(R.mipmap.female)
                            findViewById<TextView>(R.id.tvName2)!!.setTextColor(Color.parseColor("#FFF356"))
                        }
                    }
                }
            }
        }
    }
}
