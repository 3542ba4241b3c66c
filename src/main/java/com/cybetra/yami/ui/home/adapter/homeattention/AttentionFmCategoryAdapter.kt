/*
 * Shows collected live rooms as square cards in a two-column grid, through BaseQuickAdapter's
 * convert callback. The card side is worked out once, when the adapter is built, from the screen
 * width. Each convert call resizes the recycled item view, sets its margins, clips the card to its
 * outline, then fills in the cover, heat value, type label, title and nickname. It ends by
 * attaching a CategoryClickListener that holds this adapter and the bound bean.
 */
package com.cybetra.yami.ui.home.adapter.homeattention

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garrolia.pick.core.json.ImageLoader
import com.cybetra.yami.common.utils.DensityUtils as ScreenUtils
import com.garrolia.pick.im.emoji.EmoticonTextView
import com.cybetra.yami.R
import com.cybetra.yami.ui.app.App
import com.cybetra.yami.ui.community.utils.GradientUtils
import com.cybetra.yami.ui.main.adapter.CardOutlineProvider
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean

class AttentionFmCategoryAdapter : BaseQuickAdapter<MyLiveCollectBean, BaseViewHolder>(R.layout.adapter_attention_new_live) {


    /**
     * Two cards share what is left of the screen width after 29dp of margins, with the division
     * rounding down. For example, a 1080px screen at 3x density gives (1080 - 87) / 2 = 496px.
     */
    private val itemWidth : Int =(ScreenUtils.getScreenWidth(App.getContext()) - ScreenUtils.dp2px(29))/2

    private val gap = ScreenUtils.dp2px(5)

    private val topGap = ScreenUtils.dp2px(11)

    override fun convert(helper: BaseViewHolder, bean: MyLiveCollectBean) {
        //此处进行一些布局参数的设置
        val position = helper.adapterPosition
        val root = helper.itemView
        (root.layoutParams as RecyclerView.LayoutParams).apply {
            width = itemWidth
            height = itemWidth
            rightMargin = gap
            // Only the item at adapter position 0 gets the larger 11dp top margin. Every other
            // item gets 5dp.
            topMargin = if(position == 0) topGap else gap
            bottomMargin = gap
        }
        val cardViewLayout : ConstraintLayout = root.findViewById(R.id.home_new_live_card_view)!!
        // A new outline provider is created on every bind. Clipping to it shapes the whole card,
        // cover included.
        cardViewLayout.outlineProvider = CardOutlineProvider()
        cardViewLayout.clipToOutline = true
        //查找view
        val coverIv : ImageView = root.findViewById(R.id.cover_iv)!!
        val bottomFrameView : View = root.findViewById(R.id.bottom_frame_view)!!
        // The music_iv drawable in the layout must be an AnimationDrawable, or the cast further
        // down throws. It is started again on every bind.
        val musicIv : ImageView = root.findViewById(R.id.music_iv)!!
        val hotValueTv : TextView = root.findViewById(R.id.hot_value_tv)!!
        val liveTypeTv : TextView = root.findViewById(R.id.live_type_tv)!!
        val titleTv : EmoticonTextView = root.findViewById(R.id.title_tv)!!
        val nickNameTv : TextView = root.findViewById(R.id.nick_name_tv)!!
        //启动动画
        (musicIv.drawable as AnimationDrawable).start()
        //底部框可见
        bottomFrameView.visibility = View.VISIBLE
        //热度对应的布局可见
        hotValueTv.apply {
            visibility = View.VISIBLE
            //设置热度值
            text = if(!TextUtils.isEmpty("${bean.hotValue}")) "${bean.hotValue}" else "0"
        }
        //设置封面
        ImageLoader.loadImage(coverIv, bean.imgUrl, R.drawable.iv_yujiazai_home, R.drawable.iv_yujiazai_home, 280)
        //加载标签
        liveTypeTv.apply {
            // Missing label and text values fall back to empty strings, so a recycled view never
            // keeps the previous room's text.
            visibility = View.VISIBLE
            //直播类型
            text = if(!TextUtils.isEmpty(bean.chatTypeName)) bean.chatTypeName else ""
            //背景
            background = GradientUtils.createGradient(context,bean.labelLeftColor,bean.labelRightColor)
        }
        //标题和昵称
        titleTv.text = if(!TextUtils.isEmpty(bean.roomTitle)) bean.roomTitle else ""
        nickNameTv.text = if(!TextUtils.isEmpty(bean.nickName)) bean.nickName else ""
        //视频点击事件
        coverIv.setOnClickListener(CategoryClickListener(this,bean))
    }

}
