package com.quatatec.lib_component_bombcat.zadanmao

/**
 * One card of a hand. Each entry is its own card, so lists find it by identity: two cards of the same
 * type stay two entries.
 */
class CardInfo(val type: String) {
    /** Whether the player has picked this card (it is drawn lifted). */
    var select = false
}
