package com.cybetra.yami.ui.chatroom.model

/** One price a dispatched order may ask for a skill, per serviceUnit; 0 leaves the price open. */
data class SkillPirceBean(val skillPrice: Double, val serviceUnit: String?)
