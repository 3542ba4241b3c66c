package com.quatatec.lib_component_sing.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.cybetra.yami.common.utils.DensityUtils
import com.quatatec.lib_component_sing.R

/** A seat's lives in the singing game: one mark a life, the lives left filled and the lost ones empty. */
class LifelineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val size = DensityUtils.dp2px(context, 8)

    init {
        orientation = HORIZONTAL
    }

    /** Starts a round with the given number of lives, all left. */
    fun initHealth(lives: Int) {
        removeAllViews()
        for (i in 0 until lives) {
            addView(ImageView(context), LayoutParams(size, size).apply { marginEnd = size / 4 })
        }
        setHealth(lives)
    }

    fun setHealth(health: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i) as ImageView).setImageResource(
                if (i < health) R.drawable.shape_sing_life_full else R.drawable.shape_sing_life_empty
            )
        }
    }
}
