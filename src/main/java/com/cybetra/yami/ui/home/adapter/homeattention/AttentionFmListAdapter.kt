/*
 * Provides a vlayout DelegateAdapter section with exactly one row: a horizontal RecyclerView of
 * live-room cards. onCreateViewHolder inflates that row and builds the inner BaseQuickAdapter,
 * which does all the per-card binding. refreshData and clearData only reach the inner adapter, so
 * they do nothing until the row's holder exists. onCreateLayoutHelper sets itemSize and itemGap,
 * and it must run before the inner convert reads them, or the cards get zero size.
 */
package com.cybetra.yami.ui.home.adapter.homeattention

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garrolia.pick.core.json.ImageLoader
import com.cybetra.yami.common.utils.DensityUtils as ScreenUtils
import com.garrolia.pick.im.emoji.EmoticonTextView
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseVLayoutViewHolder
import com.cybetra.yami.ui.app.App
import com.cybetra.yami.ui.community.utils.GradientUtils
import com.cybetra.yami.ui.main.adapter.CardOutlineProvider
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean

/**
 * 关注页面列表Adapter
 */
class AttentionFmListAdapter : DelegateAdapter.Adapter<BaseVLayoutViewHolder>() {

    companion object{
        /**
         * This is the view type of the single row, and getItemViewType always returns it.
         */
        private const val livingViewType : Int = 100004
    }
    /**
     * This stays null until a living-row holder is created. It is replaced each time one is
     * created, so the data calls go to the newest inner adapter.
     */
    private var baseQuickAdapter : BaseQuickAdapter<MyLiveCollectBean ,BaseViewHolder>? = null
    /**
     * This stays 0 until onCreateLayoutHelper runs.
     */
    private var itemSize = 0
    private var itemGap = 0

    override fun onCreateLayoutHelper(): LayoutHelper {
        //初始设置
        itemSize = (ScreenUtils.getScreenWidth(App.getContext()) * 0.4f).toInt()
        itemGap = ScreenUtils.dp2px(App.getContext(),5F)
        return com.alibaba.android.vlayout.layout.LinearLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVLayoutViewHolder {
        val context = parent.context
        return if(viewType == livingViewType){
            val view = LayoutInflater.from(context).inflate(R.layout.attention_living_list,parent,false)
            val rvLiving : RecyclerView = view.findViewById(R.id.rv_living)!!
            rvLiving.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            // Nested scrolling and overscroll are turned off, so the horizontal strip does not
            // take part in the outer list's scrolling.
            rvLiving.isNestedScrollingEnabled = false
            rvLiving.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            // The anonymous adapter reads itemSize and itemGap from the outer instance when it
            // binds, not when it is created.
            baseQuickAdapter = object : BaseQuickAdapter<MyLiveCollectBean, BaseViewHolder>(R.layout.adapter_attention_new_live){
                override fun convert(helper: BaseViewHolder, bean: MyLiveCollectBean?) {
                    //此处进行一些布局参数的设置
                    val root = helper.itemView
                    (root.layoutParams as RecyclerView.LayoutParams).apply {
                        width = itemSize
                        height = itemSize
                        // Only a right margin is set. There are no top or bottom margins, unlike
                        // the grid cards.
                        rightMargin = itemGap
                    }
                    val cardViewLayout : ConstraintLayout = root.findViewById(R.id.home_new_live_card_view)!!
                    cardViewLayout.outlineProvider = CardOutlineProvider()
                    cardViewLayout.clipToOutline = true
                    //查找view
                    val coverIv : ImageView = root.findViewById(R.id.cover_iv)!!
                    val bottomFrameView : View = root.findViewById(R.id.bottom_frame_view)!!
                    val musicIv : ImageView = root.findViewById(R.id.music_iv)!!
                    val hotValueTv : TextView = root.findViewById(R.id.hot_value_tv)!!
                    val liveTypeTv : TextView = root.findViewById(R.id.live_type_tv)!!
                    val titleTv : EmoticonTextView = root.findViewById(R.id.title_tv)!!
                    val nickNameTv : TextView = root.findViewById(R.id.nick_name_tv)!!
                    (musicIv.drawable as AnimationDrawable).start()
                    // A null bean hides the frame, heat and label and clears all text, so a
                    // recycled card shows no stale room.
                    if(bean != null){
                        //底部框可见
                        bottomFrameView.visibility = View.VISIBLE
                        //热度对应的布局可见
                        hotValueTv.apply {
                            visibility = View.VISIBLE
                            // A null heat value is shown as "0".
                            text = if(bean.hotValue != null) "${bean.hotValue}" else "0"
                        }
                        //设置封面
                        ImageLoader.loadImage(coverIv, bean.imgUrl, R.drawable.iv_yujiazai_home, R.drawable.iv_yujiazai_home, 280)
                        //加载标签
                        liveTypeTv.apply {
                            visibility = View.VISIBLE
                            //直播类型
                            text = if(!TextUtils.isEmpty(bean.chatTypeName)) bean.chatTypeName else ""
                            //背景
                            background = GradientUtils.createGradient(this.context,bean.labelLeftColor,bean.labelRightColor)
                        }
                        //标题和昵称
                        titleTv.text = if(!TextUtils.isEmpty(bean.roomTitle)) bean.roomTitle else ""
                        nickNameTv.text = if(!TextUtils.isEmpty(bean.nickName)) bean.nickName else ""
                        //视频点击事件
                        coverIv.setOnClickListener(CategoryClickListener(this,bean))
                    }else{
                        bottomFrameView.visibility = View.GONE
                        hotValueTv.apply {
                            visibility = View.GONE
                            text = ""
                        }
                        liveTypeTv.apply {
                            visibility = View.GONE
                            text = ""
                        }
                        titleTv.text = ""
                        nickNameTv.text = ""
                    }
                }
            }
            rvLiving.adapter = baseQuickAdapter
            BaseVLayoutViewHolder(view)
        }else{
            // Any other view type gets an empty plain View.
            BaseVLayoutViewHolder(View(parent.context))
        }
    }

    /**
     * Nothing is bound here, because the cards get their data through refreshData.
     */
    override fun onBindViewHolder(holder: BaseVLayoutViewHolder, position: Int) {
    }

    fun refreshData(list:List<MyLiveCollectBean>){
        // An empty list is ignored and the current cards stay. Use clearData to empty the strip.
        if(list.isNotEmpty()){
            baseQuickAdapter?.setNewData(list)
        }
    }

    fun clearData(){
        // This is the only way to empty the strip, since refreshData skips empty lists.
        baseQuickAdapter?.setNewData(null)
    }


    /**
     * There is always one row, whether or not there is any data.
     */
    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int {
        //正在直播
        return livingViewType
    }

}
