package com.cybetra.yami.ui.chatroom.model

/** A skill as the talent-skill setting sends it: its id and name. */
data class skills(val skillId: String, val skillName: String)
