package com.cybetra.yami.ui.live.view.activity

import android.view.View
import android.widget.ImageView
import com.cybetra.yami.ui.live.utils.VoiceGiftUtil
import com.opensource.svgaplayer.SVGAImageView

/** A worn mount's animation has played: its still image shows again in place of the animation. */
class SvgaPlayCallback(private val iconImg: ImageView, private val iconAnim: SVGAImageView) : VoiceGiftUtil.AnimationListener {
    override fun onEnd() {
        iconAnim.visibility = View.INVISIBLE
        iconImg.visibility = View.VISIBLE
    }

    override fun onFrame() {}
}
