package com.quatatec.lib_component_wolf.manager

/** The signed-in player's place in the werewolf game being played: the seat the game room puts them on. */
object UserManager {

    private var selfSeatNum = -1

    fun getSelfSeatNum() = selfSeatNum

    fun setSelfSeatNum(seatNum: Int) {
        selfSeatNum = seatNum
    }
}
