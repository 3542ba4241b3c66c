package com.cybetra.yami.ui.chatroom.model

/**
 * The skills a talent room guest shows on mic seat micPosition of roomId (room/postTalentSkills);
 * status 1 while choosing, 2 once confirmed.
 */
data class ParamTalentSkillsBean(val roomId: String, val status: Int, val micPosition: Int, val subSkillList: List<skills>)
