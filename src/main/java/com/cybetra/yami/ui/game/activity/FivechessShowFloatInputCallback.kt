/*
 * A string callback whose invoke ignores its argument and does nothing.
 */
package com.cybetra.yami.ui.game.activity

object FivechessShowFloatInputCallback :Function1<String, Unit> {
    override fun invoke(it: String) {}
}
