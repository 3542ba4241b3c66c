/*
 * Shows a popup listing an FM room's topic schedule, with a header about the room and whoever is
 * live now. The constructor fills the header from mCRBean and the first live entry, then toggles a
 * full-panel empty state, then binds the list through an inline adapter, and finally fixes the
 * content height. mCRBean is declared above init, so it is already assigned when setHeadView reads
 * it. The follow button gets its look from setFollowStatus and sends its clicks to
 * FollowClickListener.
 */
package com.cybetra.yami.ui.chatroom.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybetra.yami.common.utils.DensityUtils as DensityUtil
import com.cybetra.yami.common.utils.DensityUtils as ScreenUtils
import com.garrolia.pick.core.widget.radius.RadiusTextView
import com.opensource.svgaplayer.SVGAImageView
import com.quatatec.lib_component_common.utils.IdentityTextUtils
import com.quatatec.lib_component_common.widget.DynamicImageView
import com.cybetra.yami.R
import com.cybetra.yami.common.http.ApiSubscriber
import com.cybetra.yami.common.http.HttpRequester
import com.cybetra.yami.common.http.RetrofitClient
import com.cybetra.yami.common.utils.UserSession
import com.garrolia.pick.core.json.ToastHelper
import com.cybetra.yami.ui.chatroom.model.CRBean
import com.cybetra.yami.ui.chatroom.model.FMNoticeBean
import com.cybetra.yami.ui.community.utils.GradientUtils
import com.cybetra.yami.ui.live.utils.svgautils.ParserSvga
import razerdp.basepopup.BasePopupWindow

class FMNoticePopupView(context: Context?, list: List<FMNoticeBean>?, crBean: CRBean?) : BasePopupWindow(context) {

    /**
     * Read by setHeadView and setFollowStatus; a null value gives an empty title, no cover URL and
     * the unsubscribed style.
     */
    val mCRBean: CRBean? = crBean

    init {
        val parserSvga = ParserSvga(context)

        setHeadView(list)

        setUPEmptyView(list)

        val rv = findViewById<RecyclerView>(R.id.fmPlayList)
        rv.layoutManager = LinearLayoutManager(context)
        // Binds the same list that setUPEmptyView checks, so an empty list shows only the empty
        // state over an empty RecyclerView.
        rv.adapter = object : BaseQuickAdapter<FMNoticeBean, BaseViewHolder>(R.layout.item_fm_notice, list) {
            override fun convert(holder: BaseViewHolder?, item: FMNoticeBean) {
                if (holder != null) {
                    val llPlayType = holder.getView<View>(R.id.llPlayType)
                    // Only the first two rows carry the status header: a row with isLive 1 gets
                    // the live label and SVGA animation, any other gets the preview label and a
                    // static icon, and rows from position 2 on hide the header. Both branches set
                    // visibility because holders are recycled between positions.
                    if (holder.layoutPosition == 0 || holder.layoutPosition == 1) {
                        llPlayType.visibility = View.VISIBLE
                        val ivLiveAnimator = holder.getView<SVGAImageView>(R.id.ivLiveAnimator)
                        if (item.isLive == 1) {
                            holder.setText(R.id.tvPlayType, "正在播出")
                            parserSvga.playSvga("svga/svga_fm_now_live.svga", ivLiveAnimator)
                        } else {
                            holder.setText(R.id.tvPlayType, "话题预告")
                            ivLiveAnimator.setImageResource(R.mipmap.icon_fm_big)
                        }
                    } else {
                        llPlayType.visibility = View.GONE
                    }
                    holder.setText(R.id.tvTopic, "话题：${item.topicName}")
                    holder.setText(R.id.tvAnchor, item.nickName)
                    holder.setText(R.id.tvTime, "时间：${item.startTime}-${item.endTime}")

                    val ivAvatar = holder.getView<DynamicImageView>(R.id.ivAvatar)
                    // The avatar is loaded with width 72, the same value the header uses for the
                    // live anchor's avatar.
                    ivAvatar?.loadImageWithWidth(item.headPortraitUrl, 0, 0, 72)
                }
            }
        }
        val contentLayoutParams = contentView.layoutParams
        // Content height is 40% of the screen whatever the row count, e.g. a 2000 px tall screen
        // gives 800 px.
        contentLayoutParams.height = (ScreenUtils.getScreenHeight(context) * 0.4f).toInt()
        contentView.layoutParams = contentLayoutParams
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.dialog_fm_notice)
    }

    /**
     * Reuses a shared empty-state layout with a white background, a fixed image and text, and the
     * retry button hidden; it is shown only when the list is null or empty.
     */
    private fun setUPEmptyView(fmList: List<FMNoticeBean>?) {
        val clRoot = findViewById<ConstraintLayout>(R.id.cl_root)
        clRoot.setBackgroundColor(Color.WHITE)
        val textView = clRoot.findViewById<TextView>(com.android.framework.res.R.id.tv_title)!!
        val btnRetry = clRoot.findViewById<RadiusTextView>(R.id.btn_retry)!!
        val emptyImage = clRoot.findViewById<ImageView>(R.id.img_empty)!!
        emptyImage.setImageResource(R.drawable.ic_empty_no_data_new)
        textView.text = "当前无话题"
        btnRetry.visibility = View.GONE
        if (fmList.isNullOrEmpty()) {
            clRoot.visibility = View.VISIBLE
        } else {
            clRoot.visibility = View.GONE
        }
        val params = clRoot.layoutParams
        (params as? FrameLayout.LayoutParams)?.let {
            it.topMargin = ScreenUtils.dp2px(110)
            clRoot.layoutParams = it
        }

    }

    private fun setHeadView(list: List<FMNoticeBean>?) {
        val tvRoomTitle = findViewById<TextView>(R.id.tvRoomTitle)
        val tvCurrentTime = findViewById<TextView>(R.id.tvCurrentTime)
        val tvAnchor = findViewById<TextView>(R.id.tvAnchorName)
        val llFollows = findViewById<LinearLayout>(R.id.follows)
        val ivFollows = findViewById<ImageView>(R.id.ivFollows)
        val tvFollows = findViewById<TextView>(R.id.tvFollows)
        val ivCover = findViewById<DynamicImageView>(R.id.ivCover)

        ivCover?.loadImageWithWidth(mCRBean?.cover, 0, 0, 176)
        // The title is cut by ellipsize to 15; a missing bean or title becomes an empty string
        // first.
        tvRoomTitle?.text = IdentityTextUtils.ellipsize(mCRBean?.roomTitle ?: "", 15)

        // The header shows the first entry with isLive 1, even if that entry is not at list
        // position 0.
        val fmnb = list?.firstOrNull { it.isLive == 1 }
        val ivAnchor = findViewById<DynamicImageView>(R.id.ivAvatar)
        if (fmnb == null) {
            // INVISIBLE rather than GONE keeps these views' space, so the header layout does not
            // shift when nobody is live.
            tvCurrentTime.visibility = View.INVISIBLE
            tvAnchor.visibility = View.INVISIBLE
            ivAnchor.visibility = View.INVISIBLE
        } else {
            tvAnchor?.text = fmnb?.nickName
            tvCurrentTime?.text = "本档时间：" + fmnb?.startTime + "-" + fmnb?.endTime
            ivAnchor?.loadImageWithWidth(fmnb?.headPortraitUrl, 0, 0, 72)
        }

        setFollowStatus(llFollows, ivFollows, tvFollows)
        // The click listener gets this popup plus the three follow views, so it can update the
        // same views that setFollowStatus styled.
        tvFollows.setOnClickListener(FollowClickListener(this, llFollows, ivFollows, tvFollows))

    }

    private fun setFollowStatus(llFollows: View?, ivFollows: ImageView?, tvFollows: TextView?) {
        // attentionStatus 1 means subscribed, with a grey solid background and the icon hidden.
        // Any other value, or a null bean, shows the icon and a yellow gradient. Both use a 20 dp
        // corner radius.
        if ((mCRBean?.attentionStatus ?: 0) == 1) {
            ivFollows?.visibility = View.GONE
            tvFollows?.text = "已订阅"
            llFollows?.background = GradientUtils.solidBackground("#D8D8D8", DensityUtil.dp2px(context, 20))
        } else {
            ivFollows?.visibility = View.VISIBLE
            tvFollows?.text = "订阅"
            llFollows?.background = GradientUtils.gradientBackground(DensityUtil.dp2px(context, 20), "#f4d227", "#f4d227")
        }
    }

    /** Subscribes to the room (type 1) or cancels the subscription (type 2), then restyles the button. */
    private class FollowClickListener(val popup: FMNoticePopupView, val llFollows: View?, val ivFollows: ImageView?,
                                      val tvFollows: TextView?) : View.OnClickListener {
        override fun onClick(v: View?) {
            val bean = popup.mCRBean ?: return
            val follow = bean.attentionStatus != 1
            val map = hashMapOf("roomId" to bean.roomId, "customerId" to UserSession.getCustomerId(), "type" to if (follow) "1" else "2")
            HttpRequester().request(RetrofitClient.getQuaternaryApi().followRoom(RetrofitClient.toStringJsonBody(map)), object : ApiSubscriber<Any?>() {
                override fun onSuccess(response: Any?) {
                    bean.attentionStatus = if (follow) 1 else 0
                    popup.setFollowStatus(llFollows, ivFollows, tvFollows)
                }

                override fun onFailure(msg: String?) {
                    ToastHelper.showToast(msg)
                }
            })
        }
    }
}
