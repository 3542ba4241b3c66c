package com.cybetra.yami.ui.chatroom.model

/**
 * A skill a room's order dispatch offers: its name and icon, its type (2 is served at an agreed
 * time, so a dispatch of it names one) and the prices a dispatch may ask.
 */
data class OrderSkillBean(val skillItemName: String?, val skillUrl: String?, val skillType: Int = 0, val priceList: List<SkillPirceBean>? = null)
