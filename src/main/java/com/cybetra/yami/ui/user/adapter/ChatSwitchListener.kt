package com.cybetra.yami.ui.user.adapter

import android.widget.CompoundButton
import com.cybetra.yami.ui.chatroom.model.MyLevelBean
import com.kyleduo.switchbutton.SwitchButton
import org.simple.eventbus.EventBus

/**
 * The main privilege switch of a god-level row: at row 6 it turns chatting with everyone on or off (the level page
 * sends it on the click event that follows); at row 8, the mystery-man switch, a god level under 20 turns it back.
 */
internal class ChatSwitchListener(private val adapter: GodHoweAdapter, private val position: Int, private val bean: MyLevelBean) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (position == 8) {
            if (bean.currentGodHoweLevel < 20) {
                (button as SwitchButton).setCheckedNoEvent(!isChecked)
                EventBus.getDefault().post(isChecked, "EVENT_SWITCH_OPEN_MYSTERY_MAN")
            }
            return
        }
        EventBus.getDefault().post(if (isChecked) 1 else 0, "EVENT_SWITCH_OPEN_EVERYONE_CHAT")
        EventBus.getDefault().post(isChecked.toString(), "EVENT_SWITCH_BUTTON_CLICK")
    }
}
