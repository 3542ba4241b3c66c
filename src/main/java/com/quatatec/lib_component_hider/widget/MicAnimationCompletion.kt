package com.quatatec.lib_component_hider.widget

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/** The seat's mic animation is parsed: the seat keeps it for later mic events and plays it now. */
class MicAnimationCompletion(private val svgaImageView: SVGAImageView, private val micUser: HiderMicUser) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        micUser.svgaEntity = videoItem
        micUser.startMicAnimation(svgaImageView)
    }

    override fun onError() {
        micUser.needShowMicSvgaFlag = false
    }
}
