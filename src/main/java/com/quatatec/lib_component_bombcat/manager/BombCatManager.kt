package com.quatatec.lib_component_bombcat.manager

import com.cybetra.yami.common.utils.UserSession
import com.quatatec.lib_component_bombcat.vo.BombCatSeatUserVO

/** The bomb-cat game's view of the app: who the signed-in player is. */
class BombCatManager private constructor() {

    val selfCustomerId: String?
        get() = UserSession.getCustomerId()

    companion object {
        val instance = BombCatManager()

        /** The player the game's current step is about; nobody until the game names one. */
        var currentUser = BombCatSeatUserVO()
    }
}
