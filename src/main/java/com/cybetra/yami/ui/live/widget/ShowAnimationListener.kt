package com.cybetra.yami.ui.live.widget

import android.view.View
import android.view.animation.Animation

/** GiftHintWindowView's slide-in: the card shows from its start, and a next slide may start at its end. */
class ShowAnimationListener(private val view: GiftHintWindowView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        view.showAnimationIsFinish = false
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {
        view.showAnimationIsFinish = true
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
