package com.quatatec.lib_component_bombcat.zadanmao

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** A card's picture; while masked a dark veil covers it. */
class MaskableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    fun setMasked(masked: Boolean) {
        foreground = if (masked) ColorDrawable(0x66000000) else null
    }
}
