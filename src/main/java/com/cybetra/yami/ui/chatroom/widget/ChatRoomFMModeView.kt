/*
 * Builds the FM-mode chat room layout by inflating the FM template through ActivityViewFactory and
 * adding it as a child of this frame. The lazy fields find the topic, time, seat and animation
 * views the first time they are read. attachRoomHead starts the looping live animation and keeps
 * the head view, whose roomBean decides whether the last seat shows. updateFMTopic fills or clears
 * the topic and time text, and detaching drops the head view and the inflated children.
 */
package com.cybetra.yami.ui.chatroom.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quatatec.lib_component_common.utils.IdentityTextUtils
import com.cybetra.yami.R
import com.cybetra.yami.common.view.factory.ActivityViewFactory
import com.cybetra.yami.common.view.contract.MicUserItem
import com.cybetra.yami.ui.chatroom.model.FMNoticeBean

class ChatRoomFMModeView(context: Context) : FrameLayout(context) {

    private val ivLiveAnimater: ImageView by lazy {
        findViewById<ImageView>(R.id.ivLiveAnimater)!!
    }

    private val llFMTopic: View by lazy {
        findViewById<View>(R.id.llFMTopic)!!
    }

    private val tvTime: TextView by lazy {
        findViewById<TextView>(R.id.tvTime)!!
    }

    private val vHeadBg: View by lazy  {
        findViewById<View>(R.id.vHeadBg)!!
    }
    val flMogulViewBox: FrameLayout by lazy  { findViewById<FrameLayout>(R.id.flMogulViewBox)!! }

    val tvTopic: TextView by lazy {
        findViewById<TextView>(R.id.tvTopic)!!
    }

    //房间布局
    val micViewList: List<MicUserItem> by lazy {
        // The order user1 to user4 matters, because setHostCount treats the last entry as the seat
        // that doubleHost toggles; each id must resolve to a view that implements MicUserItem, or
        // the cast throws.
        listOf(
                findViewById<View>(R.id.user1) as MicUserItem,
                findViewById<View>(R.id.user2) as MicUserItem,
                findViewById<View>(R.id.user3) as MicUserItem,
                findViewById<View>(R.id.user4) as MicUserItem
        )
    }

    private var roomHeadView: ChatRoomHeadView? = null

    init {
        val inflate = LayoutInflater.from(context)
                .let {
                    ActivityViewFactory.getInstance().createView(
                            context,
                            R.layout.view_fm_templates,
                            this,
                            "CHAT_ROOM_LAYOUT_TALENT",
                            it
                    )
                }


        // The lazy lookups above search this frame's children, so they only resolve once the
        // inflated layout has been added here.
        addView(inflate)

    }

    private fun clearRoomHeadView() {
        roomHeadView = null
    }

    /**
     * 展示开播动效
     */
    fun attachRoomHead(chatRoomHead: ChatRoomHeadView?) {
        ivLiveAnimater.drawable.let { drawable ->

            if (drawable is AnimationDrawable) {
                // Turning off one-shot makes the frames loop, and the isRunning check keeps a
                // repeated attach from restarting the animation mid-cycle.
                drawable.apply {
                    isOneShot = false
                    if (!isRunning) {
                        start()
                    }
                }
            } else null

        }

        this.roomHeadView = chatRoomHead
        roomHeadView?.let {
            // For example, doubleHost 1 shows the fourth seat, while 0 or a missing roomBean hides
            // it.
            setHostCount(it.roomBean?.doubleHost)
        }

        // An empty listener still makes the header background clickable, so it consumes taps on
        // it.
        vHeadBg.setOnClickListener { }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //出放房间
        clearRoomHeadView()
        // The lazy fields keep the views they already resolved, even after the children are
        // removed.
        removeAllViews()
    }

    /**
     * 房主数量
     */
    fun setHostCount(doubleHost: Int?) {
        (micViewList.lastOrNull() as? View)?.let {
            // A null value counts as 0, so only exactly 1 shows the seat; GONE also frees its
            // layout space.
            if ((doubleHost ?: 0) == 1) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    fun updateFMTopic(fmNoticeBean: FMNoticeBean?) {
        when(fmNoticeBean) {
            null -> {
                tvTopic.text = "话题：暂无话题"
                // INVISIBLE keeps the time row's space, so the topic line does not shift when a
                // topic arrives.
                tvTime.visibility = View.INVISIBLE
            }

            else -> { //代表有话题
                tvTime.visibility = View.VISIBLE
                fmNoticeBean.let {
                    // The topic name goes through ellipsize with 10 before the prefix is added.
                    tvTopic.text = "话题：${
                        IdentityTextUtils.ellipsize(it.topicName,10)
                    }"
                    tvTime.text = "本档时间：${it.startTime}-${it.endTime}"
                }
            }
        }
    }

}
