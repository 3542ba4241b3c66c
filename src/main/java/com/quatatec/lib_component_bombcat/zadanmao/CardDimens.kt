package com.quatatec.lib_component_bombcat.zadanmao

import android.content.res.Resources
import com.cybetra.yami.common.utils.DensityUtils

/** Sizes of the hand's row in pixels; at density 3: 198 x 276 px cards 150 px apart, 42 px side padding. */
object CardDimens {
    fun screenWidth() = Resources.getSystem().displayMetrics.widthPixels
    fun sidePadding() = DensityUtils.dp2px(14f)
    fun cardWidth() = DensityUtils.dp2px(66f)
    fun cardHeight() = DensityUtils.dp2px(92f)
    fun cardSpacing() = DensityUtils.dp2px(50f)
}
