package com.cybetra.yami.ui.chatroom.model

/** A skill a room's order dispatch offers: its name and icon. */
data class OrderSkillBean(val skillItemName: String?, val skillUrl: String?)
