/*
 * Shows one colour swatch as a 24dp view centred in a FrameLayout. The swatch takes a drawable
 * resource as its background, and its selection state both sets isSelected and scales the swatch
 * up.
 */
package com.cybetra.yami.ui.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.SizeUtils

/**
 * One colour swatch of FontColorSelectView: the colour's drawable, drawn larger while selected.
 */
class ItemFontColorView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created in code, so no layout resource is needed.
     */
    private val swatch = View(context)

    init {
        addView(swatch, LayoutParams(SizeUtils.dp2px(24f), SizeUtils.dp2px(24f), Gravity.CENTER))
    }

    fun setBgColor(drawable: Int) {
        swatch.setBackgroundResource(drawable)
    }

    fun setColorSelected(selected: Boolean) {
        isSelected = selected
        // At 1.3 the 24dp swatch is drawn about 31dp wide. Scaling changes only the drawing, not
        // the measured size, so neighbouring swatches do not move.
        val scale = if (selected) 1.3f else 1f
        swatch.scaleX = scale
        swatch.scaleY = scale
    }
}
