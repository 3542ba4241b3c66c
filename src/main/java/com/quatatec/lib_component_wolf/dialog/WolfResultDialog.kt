/*
 * Shows the end-of-game result for a werewolf match: a headline image, a winners group and a
 * losers group of player cards, plus confirm and share buttons. The caller sets members, winState,
 * follows and followClickListener, then shows the dialog. onCreate sizes the window, builds both
 * groups from members and starts an 18-second auto-dismiss. updateFollows swaps in new follow data
 * and rebuilds both groups. Each card's follow button passes its player's customerId to
 * followClickListener.
 */
package com.quatatec.lib_component_wolf.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import com.quatatec.lib_component_canvas.messages.vo.FollowStatus
import com.cybetra.yami.common.utils.DensityUtils
import com.quatatec.lib_component_common.vo.CanvasSeatInfoVo
import com.quatatec.lib_component_wolf.R
import com.quatatec.lib_component_wolf.manager.UserManager
import com.quatatec.lib_component_wolf.widget.WolfResultItemView

class WolfResultDialog(context: Context?) : AppCompatDialog(context, R.style.canvas_custom_dialog) {

    /**
     * Runs the delayed auto-dismiss; the dismiss listener clears it.
     */
    private val mHandler: Handler

    /**
     * Shared by the confirm and share buttons, so the receiver gets the clicked view and must tell
     * the two apart.
     */
    var listener: View.OnClickListener? = null
    /**
     * Read only by checkIsFollow; while null, every card shows as not followed.
     */
    var follows: List<FollowStatus>? = null
    /**
     * Must be assigned before any card's follow button is tapped, or the lateinit access throws.
     */
    lateinit var followClickListener: (String) -> Unit
    /**
     * "1" means the good side won and "2" means the wolves won. Any other value leaves both groups
     * empty and the headline falls to the wolf image.
     */
    var winState = ""

    /**
     * 所有人
     */
    var members: ArrayList<CanvasSeatInfoVo>? = null

    /**
     * Rebuilds clFail from scratch, so repeated calls from updateFollows replace the cards instead
     * of stacking them.
     */
    private fun setFailUser() {
        findViewById<ConstraintLayout>(R.id.clFail)!!.removeAllViews()
        findViewById<ConstraintLayout>(R.id.clFail)!!.addView(getTagView(2))
        val flow = Flow(context).apply { setVerticalGap(DensityUtils.dp2px(context, 6)) }
        flow.setWrapMode(Flow.WRAP_ALIGNED)
        flow.setHorizontalStyle(Flow.CHAIN_SPREAD_INSIDE)
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        params.marginStart = DensityUtils.dp2px(context, 11)
        params.marginEnd = DensityUtils.dp2px(context, 11)
        findViewById<ConstraintLayout>(R.id.clFail)!!.addView(flow, params)
        // This local list shadows the field and holds only the losing side: identity 2 when
        // winState is "1", everyone else when it is "2".
        val members = arrayListOf<CanvasSeatInfoVo>()
        this.members?.forEach {
            if (winState == "1") {
                // 好人胜利，狼人失败
                if (it.identity == 2) {
                    members.add(it)
                }
            } else if (winState == "2") {
                // 村民
                if (it.identity != 2) {
                    members.add(it)
                }
            }
        }
        // Sized to the filtered count and filled in list order, so the Flow lays the cards out in
        // members order.
        val ids = IntArray(members.size)
        var index = 0
        members.forEach {
            val isFollow = checkIsFollow(it.customerId)
            val weFollowItemView = WolfResultItemView(context, it.seatNum == UserManager.getSelfSeatNum(), isFollow, it)
            weFollowItemView.setFollowListener(View.OnClickListener { _ ->
                followClickListener.invoke(it.customerId)
            })
            // The Flow finds its children by id, so each card needs a unique id before it is
            // referenced.
            weFollowItemView.id = View.generateViewId()
            ids[index++] = weFollowItemView.id
            findViewById<ConstraintLayout>(R.id.clFail)!!.addView(weFollowItemView)
        }
        // Set after every card is added, so every referenced id already belongs to a child of
        // clFail.
        flow.referencedIds = ids
    }

    /**
     * The same rebuild as setFailUser with the identity test inverted. For example, with winState
     * "1" and identities [1, 2, 3], this group gets 1 and 3 and the fail group gets 2.
     */
    private fun setVictoryUser() {
        findViewById<ConstraintLayout>(R.id.clVictory)!!.removeAllViews()
        findViewById<ConstraintLayout>(R.id.clVictory)!!.addView(getTagView(1))

        val flow = Flow(context).apply { setVerticalGap(DensityUtils.dp2px(context, 6)) }
        flow.setWrapMode(Flow.WRAP_ALIGNED)
        flow.setHorizontalStyle(Flow.CHAIN_SPREAD_INSIDE)
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        params.marginStart = DensityUtils.dp2px(context, 11)
        params.marginEnd = DensityUtils.dp2px(context, 11)
        findViewById<ConstraintLayout>(R.id.clVictory)!!.addView(flow, params)

        val members = arrayListOf<CanvasSeatInfoVo>()
        this.members?.forEach {
            if (winState == "1") {
                // 好人胜利
                if (it.identity != 2) {
                    members.add(it)
                }
            } else if (winState == "2") {
                // 狼人
                if (it.identity == 2) {
                    members.add(it)
                }
            }
        }
        val ids = IntArray(members.size)
        var index = 0
        members.forEach {
            val weFollowItemView = WolfResultItemView(
                context, it.seatNum == UserManager.getSelfSeatNum(), checkIsFollow(it.customerId), it)
            weFollowItemView.setFollowListener(View.OnClickListener { _ ->
                followClickListener.invoke(it.customerId)
            })
            weFollowItemView.id = View.generateViewId()
            ids[index++] = weFollowItemView.id
            findViewById<ConstraintLayout>(R.id.clVictory)!!.addView(weFollowItemView)
        }
        flow.referencedIds = ids
    }

    private fun showCommonInfo() {

        findViewById<ImageView>(R.id.iv_result)!!.setImageResource(
            when (winState) {
                "1" -> R.mipmap.wolf_result_victory_common_people
                else -> R.mipmap.wolf_result_victory_wolf
            }
        )

        // Confirm passes the click on and then closes the dialog; share only passes the click on,
        // so the dialog stays open.
        findViewById<ImageView>(R.id.ivYes)!!.setOnClickListener {
            listener?.onClick(it)
            dismiss()
        }
        findViewById<ImageView>(R.id.ivShare)!!.setOnClickListener {
            listener?.onClick(it)
        }
        setVictoryUser()
        setFailUser()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        window?.setGravity(Gravity.TOP)
        //这里设置显示Dialog的大小
        val m = (window?.windowManager?.defaultDisplay)
        val p = window?.attributes
        // 85% of the display width, truncated; a 1080-pixel display gives 918. The result is 0 if
        // the display can't be read.
        p?.width = (m?.width?.times(0.85))?.toInt() ?: 0
        p?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = p
        // The dialog can't be cancelled by back press or an outside touch; it closes only through
        // confirm, the timer or an outside dismiss call.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Drops the pending auto-dismiss so it can't fire after the dialog has already closed.
        setOnDismissListener { mHandler.removeCallbacksAndMessages(null) }
        showCommonInfo()
        // Closes the dialog on its own 18000 ms after creation unless it was dismissed first.
        mHandler.postDelayed({ dismiss() }, 18000)
    }

    /**
     * Despite the name, this sets the button listener, not the per-card follow callback.
     */
    fun setFollowListener(listener: View.OnClickListener){
        this.listener = listener

    }

    // Only the first status entry for the customer decides the result
    private fun checkIsFollow(customerId: String): Boolean {
        follows?.forEach {
            if (TextUtils.equals(it.customerId, customerId)) {
                // An attentionStatus of 1 counts as followed; any other value, or no matching
                // entry, gives false.
                return it.attentionStatus == 1
            }
        }
        return false
    }

    /**
     * Rebuilds both groups so every card reflects the new follow state. The views exist from init,
     * so this works before or after show.
     */
    fun updateFollows(follows: List<FollowStatus>) {
        this.follows = follows
        setVictoryUser()
        setFailUser()
    }

    /**
     * Type 1 gives the victory badge and any other value the fail badge, pinned to the parent's
     * bottom-right. Because it is added first, later cards draw over it.
     */
    private fun getTagView(type: Int): ImageView {
        val victoryImageView = ImageView(context)
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT)
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID

        victoryImageView.setImageResource(
            if (type == 1) R.mipmap.icon_wolf_result_victory else R.mipmap.icon_wolf_result_fail)
        victoryImageView.layoutParams = params
        return victoryImageView
    }

    init {
        // Setting the content here lets findViewById work in onCreate and in updateFollows.
        setContentView(R.layout.wolf_result_layout)
        // The no-argument Handler binds to the constructing thread's Looper, so the dialog must be
        // built on a thread that has one.
        mHandler = Handler()
    }
}
