/*
 * A function object taking a String whose invoke ignores its argument and does nothing.
 */
package com.cybetra.yami.ui.game.activity

object FloatInputCallback : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
