package com.cybetra.yami.ui.chatroom.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybetra.yami.R
import com.cybetra.yami.ui.chatroom.model.skill

/** The user's skills in the skill picker; a picked one is drawn selected. */
class MySkillsAdapter(list: List<skill>) : BaseQuickAdapter<skill, BaseViewHolder>(R.layout.item_my_skill, list) {

    override fun convert(helper: BaseViewHolder, item: skill) {
        helper.setText(R.id.tvSkillName, item.skillName)
        helper.itemView.isSelected = item.selected
    }
}
