package com.cybetra.yami.ui.chatroom.model

/**
 * The texts and name colour of a room's talent event, as room/queryTalentEvent returns them. Two
 * beans are equal when all four values are.
 */
data class TalentEventContentBean(
    val eventName: String?,
    val eventTitle: String?,
    val eventContent: String?,
    val eventNameColor: String?
)
