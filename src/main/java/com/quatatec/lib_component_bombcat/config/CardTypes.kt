package com.quatatec.lib_component_bombcat.config

/** Card types by the name the game gives them; imageMap keys pictures by these names. */
enum class CardTypes(val type: String) {
    /** A card's back, shown for cards the player may not see. */
    hidden("hidden")
}
