package com.quatatec.lib_component_hider.widget

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/** Plays a parsed SVGA animation in the given view, the given number of times. */
class PlaySvgaCompletion(private val svgaImageView: SVGAImageView, private val playCount: Int) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        svgaImageView.setImageDrawable(SVGADrawable(videoItem))
        svgaImageView.loops = playCount
        svgaImageView.startAnimation()
    }

    override fun onError() {
    }
}
