package com.cybetra.yami.ui.chatroom.model

/**
 * One programme of an FM room's schedule: its topic, host and time slot; isLive is 1 while it is
 * on air.
 */
data class FMNoticeBean(
    val topicName: String?,
    val nickName: String?,
    val headPortraitUrl: String?,
    val startTime: String?,
    val endTime: String?,
    val isLive: Int
)
