/*
 * Binds each hot FM room bean into a square card clipped to its outline, showing the cover, hot
 * value, title, nickname and a rank label picked by row position. Each card also shows either a
 * property-label icon or a gradient type-name badge. The card size is computed once in init and
 * reused on every bind. Tapping the cover hands the adapter, the bean and the holder to
 * FmRoomClickListener.
 */
package com.cybetra.yami.ui.main.adapter

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garrolia.pick.core.json.ImageLoader
import com.garrolia.pick.im.emoji.EmoticonTextView
import com.cybetra.yami.R
import com.cybetra.yami.constant.LiveConstants
import com.cybetra.yami.ui.community.utils.GradientUtils
import com.cybetra.yami.ui.home.bean.FmRoomBean

/**
 * listData goes straight to BaseQuickAdapter as its data, with item_live_list_fm_room as the
 * layout for every row.
 */
class HotFmListAdapter(var listData: List<FmRoomBean>, var mType: String, var mTypeName: String)
    : BaseQuickAdapter<FmRoomBean, BaseViewHolder>(R.layout.item_live_list_fm_room, listData) {

    /**
     * Side length in pixels shared by every card; it is fixed at construction, so all rows get the
     * same size.
     */
    val mItemWidth: Int

    init {
        // Takes a third of what is left after subtracting SizeUtils.dp2px(30f) from ScreenUtils.getScreenWidth(); integer division
        // drops the remainder, e.g. 1051 - 30 = 1021, and 1021 / 3 = 340.
        mItemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 3
    }

    override fun convert(helper: BaseViewHolder, itemBean: FmRoomBean) {
        // The rank icon below is chosen by this position, so the label follows the row's place in
        // the list, not any field of the bean.
        val position = helper.adapterPosition
        val ivPkState = helper.getView<ImageView>(R.id.iv_pk_state)
        val coverIv = helper.getView<ImageView>(R.id.cover_iv)
        val bottomFrameView: View = helper.getView<View>(R.id.bottom_frame_view)
        val musicIv = helper.getView<ImageView>(R.id.music_iv)
        val hotValueTv = helper.getView<TextView>(R.id.hot_value_tv)
        val liveTypeNameTv = helper.getView<TextView>(R.id.live_type_tv)
        val mIvRightTag = helper.getView<ImageView>(R.id.iv_right_tag)
        val titleTv = helper.getView<EmoticonTextView>(R.id.title_tv)
        val nickNameTv = helper.getView<TextView>(R.id.nick_name_tv)
        val labelNoIv = helper.getView<ImageView>(R.id.labelNo)

        val cardView = helper.getView<RelativeLayout>(R.id.card_view)
        val itemWidth = mItemWidth
        // Using mItemWidth for both width and height makes the card square; a fresh params object
        // replaces the one from the layout file.
        val layoutParams = RelativeLayout.LayoutParams(itemWidth, itemWidth)
        cardView.layoutParams = layoutParams
        // The provider's outline only clips the card's children because clipToOutline is switched
        // on next.
        cardView.outlineProvider = CardOutlineProvider()
        //是否裁切到Outline形状
        cardView.clipToOutline = true
        // The cast requires the music icon's drawable to be an AnimationDrawable; it is started
        // only when it is not already running.
        val musicIvDrawable = musicIv.getDrawable() as AnimationDrawable
        if (musicIvDrawable.isRunning == false) {
            musicIvDrawable.start()
        }
        //直播遮罩
        bottomFrameView.visibility = View.VISIBLE
        // Set on every bind because holders are recycled and may carry state from an earlier row.
        hotValueTv.visibility = View.VISIBLE

        // PK wins: a nonzero pkState shows the PK tag. A nonzero gameState shows the game tag only
        // when pkState is 0. When both are 0 the badge is hidden.
        if (itemBean.pkState == 0) {
            if (itemBean.gameState == 0) {
                ivPkState.visibility = View.GONE
            } else {
                ivPkState.visibility = View.VISIBLE
                ivPkState.setImageResource(com.cybetra.yami.R.drawable.ic_live_game_tag)
            }
        } else {
            ivPkState.visibility = View.VISIBLE
            ivPkState.setImageResource(com.cybetra.yami.R.drawable.ic_pk_tag)
        }
        // Indexes the rank icon list by position, so position 0 gets the first icon; the list
        // needs an entry for every position that is bound.
        labelNoIv.setImageResource(LiveConstants.getRankLabelIcons().get(position))

        ImageLoader.loadImage(coverIv, itemBean.imgUrl, com.cybetra.yami.R.drawable.iv_yujiazai_home, com.cybetra.yami.R.drawable.iv_yujiazai_home, 280)
        hotValueTv.text = HotFmRoomTexts.formatHotValue(itemBean.hotValue)
        // A non-empty propertyLabels list wins: the content of its first entry is loaded as an
        // icon and the text badge is hidden. Otherwise the badge shows liveTypeName (or an empty
        // string) over a gradient built from the bean's left and right colors.
        if (itemBean.propertyLabels != null && itemBean.propertyLabels.isNotEmpty()) {
            liveTypeNameTv.visibility = View.GONE
            mIvRightTag.visibility = View.VISIBLE
            ImageLoader.loadIcon(mIvRightTag, itemBean.propertyLabels[0].content, 0, 0)
        } else {
            liveTypeNameTv.visibility = View.VISIBLE
            mIvRightTag.visibility = View.GONE
            liveTypeNameTv.setText(if (!TextUtils.isEmpty(itemBean.liveTypeName)) itemBean.liveTypeName else "")
            liveTypeNameTv.setBackground(GradientUtils.createGradientDrawable(liveTypeNameTv.getContext(), itemBean.labelLeftColor, itemBean.labelRightColor))
        }

        titleTv.setText(if (!TextUtils.isEmpty(itemBean.title)) itemBean.title else "")
        nickNameTv.setText(HotFmRoomTexts.formatNickName(itemBean.nickName))
        // A null or empty title is written as an empty string and the view is also hidden.
        titleTv.setVisibility(if (TextUtils.isEmpty(itemBean.title)) View.GONE else View.VISIBLE)

        // A new listener is attached on each bind so it captures this row's bean and holder.
        coverIv.setOnClickListener(FmRoomClickListener(this, itemBean, helper))
    }
}
