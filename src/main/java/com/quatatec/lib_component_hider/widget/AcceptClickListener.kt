package com.quatatec.lib_component_hider.widget

import com.opensource.svgaplayer.SVGACallback
import com.quatatec.lib_component_hider.R

/** The seat's mic animation has played: its background goes, and the next mic event may play it again. */
class AcceptClickListener(private val micUser: HiderMicUser) : SVGACallback {

    override fun onPause() {
    }

    override fun onFinished() {
        micUser.findViewById<com.opensource.svgaplayer.SVGAImageView?>(R.id.svgaHiderMic)?.background = null
        micUser.needShowMicSvgaFlag = false
    }

    override fun onRepeat() {
    }

    override fun onStep(frame: Int, percentage: Double) {
    }
}
