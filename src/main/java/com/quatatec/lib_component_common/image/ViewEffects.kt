/*
 * View helpers of the shared component library: a fade-in, a press feedback that shrinks the view
 * while it is held, and a click that ignores repeated taps.
 */
package com.quatatec.lib_component_common.image

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.cybetra.yami.common.utils.CommonUtils

fun View.fadeIn(duration: Long = 300) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).start()
}

@SuppressLint("ClickableViewAccessibility")
fun View.addPressEffect(pressedScale: Float) {
    setOnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.animate().scaleX(pressedScale).scaleY(pressedScale).setDuration(100).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
        }
        false
    }
}

object RootClickListener {
    fun setOnClick(view: View?, action: () -> Unit) {
        view?.setOnClickListener {
            if (!CommonUtils.isQuickClick()) action()
        }
    }
}
