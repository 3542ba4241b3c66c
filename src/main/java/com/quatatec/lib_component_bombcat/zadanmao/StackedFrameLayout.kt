/*
 * Stacks up to three full-size card views on top of each other, shifting each one vertically by an
 * offset read from CardStackMetrics so the lower cards peek out. addCardView puts new cards on top
 * and drops the oldest. onLayout first reports the container size to CardStackMetrics and then
 * reads the offset. A placeholder background shows only while no card is present.
 */
package com.quatatec.lib_component_bombcat.zadanmao

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.quatatec.lib_component_bombcat.R

class StackedFrameLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    // 新卡片叠在最上层，最多保留 3 张
    fun addCardView(view: View) {
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL))
        // addView appends, so index 0 is always the oldest, bottom card; removing it keeps at most
        // three children.
        if (childCount > 3) {
            removeViewAt(0)
        }
    }

    // 按卡片数量错开纵向位置
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Before the first measure, width is 0, so no zero size is reported to CardStackMetrics.
        if (width > 0) {
            CardStackMetrics.setContainerWidth(width)
            CardStackMetrics.setContainerHeight(height)
        }
        if (childCount == 1) {
            getChildAt(0).layout(0, 0, width, height)
        } else if (childCount == 2) {
            // With an offset of 40, the bottom card's top edge sits at 20 and the top card's at
            // -20, so the pair is centred around the frame's top.
            getChildAt(0).layout(0, CardStackMetrics.getStackOffset() / 2, width, height)
            getChildAt(1).layout(0, -CardStackMetrics.getStackOffset() / 2, width, height)
        } else if (childCount == 3) {
            // With three cards, the bottom is at +offset, the middle at 0 and the top at -offset;
            // negative tops extend above the frame.
            getChildAt(0).layout(0, CardStackMetrics.getStackOffset(), width, height)
            getChildAt(1).layout(0, 0, width, height)
            getChildAt(2).layout(0, -CardStackMetrics.getStackOffset(), width, height)
        } else {
            // Zero children, or more than three added through plain addView, fall back to normal
            // FrameLayout placement.
            super.onLayout(changed, left, top, right, bottom)
        }
    }

    init {
        // Without this, the parts of cards laid out at a negative top would be clipped away.
        setClipChildren(false)
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        //卡片出来后，【隐藏】背景
        if (childCount != 0) {
            setBackground(null)
        }
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        // The placeholder only comes back when the last card is removed.
        if (childCount == 0) {
            setBackgroundResource(R.drawable.bg_post_card_contain)
        }
    }
}
