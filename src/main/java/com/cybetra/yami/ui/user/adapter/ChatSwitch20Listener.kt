package com.cybetra.yami.ui.user.adapter

import android.widget.CompoundButton
import com.cybetra.yami.ui.chatroom.model.MyLevelBean
import org.simple.eventbus.EventBus

/** The second switch of the god-level row 6: only users of level 20 and up may chat; the level page sends it on the click event. */
internal class ChatSwitch20Listener(private val adapter: GodHoweAdapter, private val bean: MyLevelBean) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        EventBus.getDefault().post(if (isChecked) 1 else 0, "EVENT_SWITCH_OPEN_EVERYONE_CHAT_UNDER_20")
        EventBus.getDefault().post(isChecked.toString(), "EVENT_SWITCH_BUTTON_CLICK")
    }
}
