package com.cybetra.yami.ui.home.widget

/**
 * Every 5 s a game banner shows the next three online players' avatars.
 */
class RotateRunnable(private val view: GameBannerItemView) : Runnable {
    override fun run() {
        view.rotate()
    }
}
