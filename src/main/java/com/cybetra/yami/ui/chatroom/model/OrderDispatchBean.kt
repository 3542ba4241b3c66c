package com.cybetra.yami.ui.chatroom.model

/** An order a room dispatched for a boss, as the backend stored it. */
data class OrderDispatchBean(val dispatchId: String?, val roomId: String?, val bossUserId: String?, val skillItemName: String?)
