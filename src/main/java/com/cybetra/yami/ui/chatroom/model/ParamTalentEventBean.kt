package com.cybetra.yami.ui.chatroom.model

/**
 * A party room's talent event as its host saves it (room/saveTalentEvent): the room, the event's
 * name, title and content, and the colour of the name as "#RRGGBB".
 */
data class ParamTalentEventBean(
    val roomId: String,
    val eventName: String,
    val eventTitle: String,
    val eventContent: String,
    val eventNameColor: String
)
