/*
 * Lays out one equal-width swatch per entry of FontColorConfig.getFontColors() in an inflated
 * LinearLayout and keeps exactly one of them selected. Construction builds the swatches, wires
 * their clicks and selects index 0. A tap marks that swatch selected, then reports its index and
 * color string to the listener set through setColorSelectedListener.
 */
package com.cybetra.yami.ui.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.cybetra.yami.R
import com.cybetra.yami.config.FontColorConfig

/**
 * 自定义颜色选择View
 */
class FontColorSelectView @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr) {
    private var mView: LinearLayout
    private var colorClickListener: ColorClickListener? = null

    init {
        mView = LayoutInflater.from(mContext).inflate(R.layout.select_font_color_layout, null) as LinearLayout
        addView(mView)
        setListData()
    }

    private fun setListData() {
        for (i in FontColorConfig.getFontColors().indices) {
            val height = SizeUtils.dp2px(44f)
            // Width 0 with weight 1 splits the row evenly, e.g. five colors each get a fifth of
            // the width, all 44 units tall via F.a.
            val params = LinearLayout.LayoutParams(0, height, 1f)
            params.gravity = Gravity.CENTER
            val itemFontColorView = ItemFontColorView(mView.context, null, 0)
            itemFontColorView.layoutParams = params
            itemFontColorView.setBgColor(FontColorConfig.getFontColors()[i].drawable)
            mView.addView(itemFontColorView)
        }

        // Clicks are wired in a second pass that looks children up by index, so the i-th child of
        // mView must be the i-th swatch.
        for (i in FontColorConfig.getFontColors().indices) {
            val itemView = mView.getChildAt(i) as ItemFontColorView
            itemView.setOnClickListener({
                setSelectedState(i)
                if (colorClickListener != null) {
                    colorClickListener!!.onColorClick(i, FontColorConfig.getFontColors()[i].color)
                }
            })
        }
        // The initial selection is set without calling the listener, and nothing is selected if
        // the config has no colors.
        setSelectedState(0)
    }

    private fun setSelectedState(index: Int) {
        // Every swatch is visited, so the previous selection is cleared and only index stays
        // selected.
        for (i in FontColorConfig.getFontColors().indices) {
            if (index == i) {
                val itemView = mView.getChildAt(index) as ItemFontColorView
                itemView.setColorSelected(true)
            } else {
                val itemView = mView.getChildAt(i) as ItemFontColorView
                itemView.setColorSelected(false)
            }
        }
    }

    /**
     * The constructor has already selected index 0, so a listener set here hears only later taps.
     */
    fun setColorSelectedListener(cClickListener: ColorClickListener) {
        this.colorClickListener = cClickListener
    }

    interface ColorClickListener {
        fun onColorClick(index: Int, color: String)
    }
}
