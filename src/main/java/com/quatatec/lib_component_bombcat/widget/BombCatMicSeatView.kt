package com.quatatec.lib_component_bombcat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A player's seat at the bomb-cat table; cards fly to and from its centre. */
class BombCatMicSeatView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var seatNum = 0
}
