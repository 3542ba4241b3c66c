package com.cybetra.yami.ui.msg.model

import com.cybetra.yami.ui.msg.bean.ChatUpConfigBean

/**
 * Holds the chat-up settings the home tabs read; until the server's are set the nearby tab stays
 * closed (openable 0).
 */
class ChatUpConfigManager private constructor() {
    val config = ChatUpConfigBean()

    companion object {
        val instance by lazy { ChatUpConfigManager() }
    }
}
