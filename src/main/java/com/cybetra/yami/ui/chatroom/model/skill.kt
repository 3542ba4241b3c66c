package com.cybetra.yami.ui.chatroom.model

/**
 * One of a talent room guest's skills, as the skills query lists it; selected marks the ones
 * picked to show on the mic seat.
 */
data class skill(val skillId: String, val skillName: String, var selected: Boolean = false)
