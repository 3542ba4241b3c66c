package com.cybetra.yami.ui.chatroom.model

/** One category of the order dispatch guide with the skills under it. */
data class OrderDispatchConfig(val categoryName: String?, val orderSkillList: List<OrderSkillBean>?)
