/*
 * Lays out the table's centre: a horizontal row holding the draw pool and the discard pool, each
 * the size of one hand card, centred in this frame.
 */
package com.quatatec.lib_component_bombcat.zadanmao

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.quatatec.lib_component_bombcat.R

/** The middle of the table: the draw pool (the deck's back) beside the discard pool, where played cards stack. */
class CenterCardLayoutView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val producePool = View(context).apply { setBackgroundResource(R.drawable.bg_bombcat_card_back) }
    val consumePool = StackedFrameLayout(context, null).apply { setBackgroundResource(R.drawable.bg_post_card_contain) }
    private val content = LinearLayout(context).apply {
        gravity = Gravity.CENTER
        addView(producePool, LinearLayout.LayoutParams(CardDimens.cardWidth(), CardDimens.cardHeight()).apply {
            // Half a card's width separates the two pools: at density 3, where a card is 198 px
            // wide, the gap is 99 px.
            marginEnd = CardDimens.cardWidth() / 2
        })
        addView(consumePool, CardDimens.cardWidth(), CardDimens.cardHeight())
    }

    init {
        addView(content, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Returns the row holding both pools, not this frame, so callers get the bounds of the pools
     * alone.
     */
    fun getContentView(): View = content
}
