/*
 * Splits a flat list of OrderSkillBean items into ViewPager pages of ten, each page a five-column
 * grid RecyclerView. getCount rounds the item count up to whole pages. instantiateItem attaches
 * the view that generateReclyerView returns, and destroyItem only detaches it. Each page view is
 * built once and cached by index, so a page keeps the slice it was first built with.
 */
package com.cybetra.yami.ui.chatroom.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatatec.lib_component_common.image.ImageLoader
import com.cybetra.yami.R
import com.cybetra.yami.ui.chatroom.model.OrderSkillBean

class OrderSkillAdapter(context:Context,mData:List<OrderSkillBean>):PagerAdapter() {
    private val mContext:Context=context
    private var mData: List<OrderSkillBean>? =mData
    /**
     * Maps a page index to its built RecyclerView. Entries are never removed, so a page shown
     * again after destroyItem reuses the same view.
     */
    private val mViewMap=HashMap<Int,RecyclerView>()
    private val SIZE=10
    private fun generateReclyerView(index:Int):RecyclerView{
        if (mViewMap.containsKey(index)) {
            return mViewMap[index]!!
        }
        // Takes items from index*10 up to the smaller of (index+1)*10 and the list size. With 23
        // items, page 2 covers 20 to 23. getCount divides by SIZE, so this literal 10 and SIZE
        // must agree.
        val startIndex=index*10
        val endIndex=if ((index+1)*10>(mData?.size?:0)) mData?.size?:0 else (index+1)*10
        val currentData = mData?.subList(startIndex,endIndex) ?: ArrayList<OrderSkillBean>()
        val recyclerView = RecyclerView(mContext)
        recyclerView.overScrollMode=View.OVER_SCROLL_NEVER
        recyclerView.layoutManager=GridLayoutManager(mContext,5)
        recyclerView.adapter=object :BaseQuickAdapter<OrderSkillBean,BaseViewHolder>(
                R.layout.item_order_dispatch_guide_layout,currentData){
            override fun convert(helper: BaseViewHolder?, item: OrderSkillBean?) {
                ImageLoader.loadImage(helper?.getView<ImageView>(R.id.iv_skill),item?.skillUrl)
                helper?.setText(R.id.tv_skill,item?.skillItemName)
            }

        }
        mViewMap[index]=recyclerView
        return recyclerView
    }
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        // Rounds size/SIZE up: 23 items give 2 full pages plus a remainder of 3, so 3 pages. Zero
        // or null data gives 0 pages.
        val size=(mData?.size?:0)/SIZE
        return if ((mData?.size?:0)%SIZE>0) size+1 else size
    }

    override fun isViewFromObject(view:View, obj: Any):Boolean {
        return view===obj
    }

    override fun instantiateItem(container:ViewGroup, position:Int):Any {
      val view=generateReclyerView(position)
        container.addView(view)
        return view
    }
}
