package com.quatatec.lib_component_billiards.util

/** The billiards game's view of the app's session: who the signed-in player is. */
object UserSession {
    fun currentCustomerId(): String? = com.cybetra.yami.common.utils.UserSession.getCustomerId()
}
