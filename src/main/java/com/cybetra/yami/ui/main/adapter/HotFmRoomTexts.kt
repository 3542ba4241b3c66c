package com.cybetra.yami.ui.main.adapter

/**
 * Texts of a hot FM room card (HotFmListAdapter): an empty hot value reads "0", a missing
 * nickname reads empty.
 */
object HotFmRoomTexts {
    @JvmStatic
    fun formatHotValue(hotValue: String?): String = if (hotValue.isNullOrEmpty()) "0" else hotValue

    @JvmStatic
    fun formatNickName(nickName: String?): String = nickName ?: ""
}
