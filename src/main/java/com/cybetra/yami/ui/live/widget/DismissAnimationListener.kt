package com.cybetra.yami.ui.live.widget

import android.view.View
import android.view.animation.Animation

/** GiftHintWindowView's slide-out: the card hides at its end, so the next slide-in may run. */
class DismissAnimationListener(private val view: GiftHintWindowView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        view.dismissAnimationIsFinish = false
    }

    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.INVISIBLE
        view.dismissAnimationIsFinish = true
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
