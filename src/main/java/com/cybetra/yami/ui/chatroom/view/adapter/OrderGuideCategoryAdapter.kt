/*
 * Binds each OrderSkillBean's icon and name into a guide row and forwards row taps to an optional
 * ISkillItemClickListener.
 */
package com.cybetra.yami.ui.chatroom.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybetra.yami.R
import com.cybetra.yami.ui.chatroom.model.OrderSkillBean
import com.quatatec.lib_component_common.image.ImageLoader

/** The skills of one order-guide category; a tap hands the skill's name to the listener. */
class OrderGuideCategoryAdapter(list: List<OrderSkillBean>?) :
    BaseQuickAdapter<OrderSkillBean, BaseViewHolder>(R.layout.item_order_dispatch_guide_layout, list) {

    private var skillItemClickListener: ISkillItemClickListener? = null

    /**
     * The item click handler is set once, at construction. It reads the listener field at tap
     * time, so setSkillItemClickListener may be called later, and until then taps do nothing.
     */
    init {
        // The name comes from the current data at the tapped position, so it is null when that
        // skill's skillItemName is null.
        setOnItemClickListener { _, _, position -> skillItemClickListener?.onItemClick(data[position].skillItemName) }
    }

    fun setSkillItemClickListener(listener: ISkillItemClickListener) {
        skillItemClickListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: OrderSkillBean) {
        ImageLoader.loadImage(helper.getView<ImageView>(R.id.iv_skill), item.skillUrl)
        helper.setText(R.id.tv_skill, item.skillItemName)
    }

    interface ISkillItemClickListener {
        fun onItemClick(skillName: String?)
    }
}
