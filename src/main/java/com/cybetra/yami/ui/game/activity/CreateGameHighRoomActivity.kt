package com.cybetra.yami.ui.game.activity

import java.io.Serializable

/**
 * The screen for creating a high game room is not among these files; the invite screen reads only the room info it
 * would hand on.
 */
class CreateGameHighRoomActivity {

    class CreateHighRoomInfo(var gameType: Int) : Serializable
}
