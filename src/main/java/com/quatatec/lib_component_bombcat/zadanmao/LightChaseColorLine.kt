/*
 * Draws a straight yellow line between two window points set by showChase, which also redraws the
 * view.
 */
package com.quatatec.lib_component_bombcat.zadanmao

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/** A line drawn from one seat's centre to another's (window points), showing who chases whom. */
class LightChaseColorLine(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.YELLOW
        strokeWidth = 8f
    }
    private var from: IntArray? = null
    private var to: IntArray? = null

    fun showChase(from: IntArray, to: IntArray) {
        this.from = from
        this.to = to
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val start = from ?: return
        val end = to ?: return
        // The points are window coordinates, so this view's own window origin is subtracted to get
        // canvas coordinates: with the view at (0, 200), a point at (300, 500) is drawn at (300,
        // 300).
        val origin = IntArray(2).also { getLocationInWindow(it) }
        canvas.drawLine((start[0] - origin[0]).toFloat(), (start[1] - origin[1]).toFloat(),
            (end[0] - origin[0]).toFloat(), (end[1] - origin[1]).toFloat(), paint)
    }
}
