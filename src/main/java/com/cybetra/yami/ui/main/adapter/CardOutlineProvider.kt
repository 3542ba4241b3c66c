package com.cybetra.yami.ui.main.adapter

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.blankj.utilcode.util.SizeUtils

/**
 * Rounds the corners of a hot FM room card by 8dp.
 */
class CardOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, SizeUtils.dp2px(8f).toFloat())
    }
}
