package com.quatatec.lib_component_sing.widget

import android.os.Handler
import android.os.Message

/** The seat's delayed message 1: the voice wave, not renewed since it was last shown, goes. */
class ChatGameSingMicUserCallback(private val micUser: ChatGameSingMicUser) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != 1) {
            return false
        }
        micUser.showWaveView(false)
        return true
    }
}
