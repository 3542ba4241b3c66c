/*
 * Shows the end-of-game result list as a full-height dialog pinned to the top of the screen, with
 * a rank icon and a follow button on each player's row. The caller sets members before the dialog
 * is shown, since onCreate builds the adapter and hands it that list once. Follow states come
 * later through updateFollows, which redraws every row. A single Handler owns the auto-close task,
 * and every way of closing the dialog clears it.
 */
package com.quatatec.lib_component_bombcat.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatatec.lib_component_bombcat.R
import com.quatatec.lib_component_bombcat.manager.BombCatManager
import com.quatatec.lib_component_bombcat.vo.BombCatSeatUserVO
import com.quatatec.lib_component_canvas.messages.vo.FollowStatus
import com.quatatec.lib_component_common.utils.IdentityTextUtils
import com.quatatec.lib_component_common.widget.DynamicImageView

/**
 * The dialog uses the canvas_custom_dialog theme and loads its layout in init, so findViewById
 * works by the time onCreate runs.
 */
class BombCatResultDialog constructor(context: Context?) : AppCompatDialog(context, R.style.canvas_custom_dialog) {

    /**
     * This is created only in showCommonInfo during onCreate. Calling updateFollows before the
     * dialog has been created throws, because the property is still uninitialized.
     */
    lateinit var mAdapter: BaseQuickAdapter<BombCatSeatUserVO, BaseViewHolder>

    /**
     * This is read once, when onCreate passes it to setNewData. Assigning a new list afterwards
     * does not change the rows already shown.
     */
    var members: MutableList<BombCatSeatUserVO>? = null

    private val mHandler: Handler

    var follows: List<FollowStatus>? = null

    /**
     * This must be assigned before the user taps a follow button, or the tap throws an
     * uninitialized-property error.
     */
    lateinit var followClickListener: ((followCustomerId: String) -> Unit)


    init {
        setContentView(R.layout.bombcat_result_layout)

        // The no-argument Handler attaches to the looper of the thread that constructs the dialog,
        // so the delayed close runs on that thread.
        mHandler = Handler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setGravity(Gravity.TOP)

        val dialogWindow = window?.windowManager?.defaultDisplay
        val attrs = window?.attributes
        // Setting the height to MATCH_PARENT, together with the TOP gravity, stretches the window
        // over the full screen height.
        attrs?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = attrs

        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Removing all callbacks here stops a pending auto-close from calling dismiss on a dialog
        // that is already gone.
        this.setOnDismissListener {
            mHandler.removeCallbacksAndMessages(null)
        }
        showCommonInfo()

        // Close the dialog automatically after 18 seconds
        mHandler.postDelayed({
            // The isShowing check skips the dismiss if the dialog is already closed.
            if (isShowing) {
                dismiss()
            }
        }, 18000L)
    }

    private fun showCommonInfo() {
        findViewById<ImageView>(R.id.ivYes)!!.setOnClickListener {
            mHandler.removeCallbacksAndMessages(null)
            dismiss()
        }

        findViewById<ImageView>(R.id.ivShare)!!.setOnClickListener {
            mHandler.removeCallbacksAndMessages(null)
            dismiss()
        }

        mAdapter = object : BaseQuickAdapter<BombCatSeatUserVO, BaseViewHolder>(R.layout.layout_item_bombcat_result) {

            override fun convert(helper: BaseViewHolder?, member: BombCatSeatUserVO) {
                val rank = member.rank
                if (rank == 0) {
                    helper?.setImageResource(R.id.ivTop5, R.mipmap.icon_bombcat_game_finish_top_question)
                    helper?.setGone(R.id.tvGameing, true)
                } else {
                    // The drawable id is offset from top01 by rank minus one, so rank 3 resolves
                    // to top01 + 2.
                    helper?.setImageResource(R.id.ivTop5, R.mipmap.icon_bombcat_game_finish_top01 + rank - 1)
                    helper?.setGone(R.id.tvGameing, false)
                }
                val tvFollow = helper?.itemView?.findViewById<TextView>(R.id.tvFollow)
                val ivAvatar = helper?.itemView?.findViewById<DynamicImageView>(R.id.ivAvatar)
                val llSex = helper?.itemView?.findViewById<LinearLayout>(R.id.ll_sex)
                val imgSex = helper?.itemView?.findViewById<ImageView>(R.id.img_sex)
                val tvAge = helper?.itemView?.findViewById<TextView>(R.id.tv_age)
                val tvNickName = helper?.itemView?.findViewById<TextView>(R.id.tvNickName)
                // The player's own row hides the button with INVISIBLE rather than GONE, so the
                // row layout keeps its spacing.
                if (TextUtils.equals(member.customerId, BombCatManager.instance.selfCustomerId)) {
                    tvFollow?.visibility = View.INVISIBLE
                } else {
                    tvFollow?.visibility = View.VISIBLE
                    followStyle(tvFollow, checkIsFollow(member.customerId))
                }
                ivAvatar?.loadImageWithWidth(member.headPortraitUrl, R.mipmap.app_logo_common,
                        R.mipmap.app_logo_common, 120)

                val isMale = member.sex == 1
                tvAge?.text = member.age.toString()
                // The nickname is normalized first and then cut to 6 characters.
                tvNickName?.text = IdentityTextUtils.ellipsize(IdentityTextUtils.normalize(member.nickName), 6)
                llSex?.setBackgroundResource(if (isMale) R.drawable.shape_common_man_label_bg else R.drawable.shape_common_weman_label_bg)
                imgSex?.setImageResource(if (isMale) R.drawable.icon_common_man else R.drawable.icon_common_woman)


                // The tap applies the followed look at once but does not change follows. A later
                // rebind therefore redraws the row from follows, which the caller can update
                // through updateFollows.
                tvFollow?.setOnClickListener {
                    (tvFollow as TextView).setTextColor(Color.WHITE)
                    tvFollow.setBackgroundResource(R.drawable.shape_bombcat_follow)
                    tvFollow.isEnabled = false
                    tvFollow.isClickable = false
                    tvFollow.text = "已关注"

                    followClickListener(member.customerId)
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvUserList)!!.run {
            layoutManager = LinearLayoutManager(this@BombCatResultDialog.context)
            adapter = mAdapter
        }
        mAdapter.setNewData(members)
    }

    fun updateFollows(follows: List<FollowStatus>) {
        this.follows = follows
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Both branches set text, colour, background and enabled state, because recycled rows must not
     * keep the previous row's style.
     */
    fun followStyle(tvFollow: TextView?, isFollow: Boolean) {
        if (isFollow) {
            tvFollow?.text = "已关注"
            tvFollow?.setTextColor(Color.WHITE)
            tvFollow?.setBackgroundResource(R.drawable.shape_bombcat_follow)
            tvFollow?.isEnabled = false
            tvFollow?.isClickable = false
        } else {
            tvFollow?.isEnabled = true
            tvFollow?.isClickable = true
            tvFollow?.text = "关注"
            tvFollow?.setTextColor(Color.WHITE)
            tvFollow?.setBackgroundResource(R.drawable.shape_bombcat_un_follow)
        }
    }

    /**
     * The first entry with a matching customerId decides the result, and only an attentionStatus
     * of 1 counts as followed. A null follows list or no matching entry returns false.
     */
    private fun checkIsFollow(customerId: String): Boolean {
        follows?.let {
            for (followStatus in follows!!) {
                if (TextUtils.equals(followStatus.customerId, customerId)) {
                    return followStatus.attentionStatus == 1
                }
            }
        }
        return false
    }
}
