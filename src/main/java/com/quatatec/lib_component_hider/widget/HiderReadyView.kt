/*
 * Shows a ready or cancel-ready action image with an SVGA ready animation, both from one inflated
 * layout. Setting isReady swaps the image, then either hides the animation or, when mode is 0,
 * tries to show it. showReadySVGA plays only when localCustomerId is non-empty and the
 * per-customer count stored in SPUtils under "sp_hider_ready" plus that id is below 10. So
 * localCustomerId must be assigned before isReady for the animation to appear.
 * setActionReadyVisibility keeps the animation in step with the action image.
 */
package com.quatatec.lib_component_hider.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.quatatec.lib_component_hider.R

class HiderReadyView : FrameLayout {
    private var parser: SVGAParser? = null
    var isReady = false
        set(ready) {
            field = ready
            val imageReadio = findViewById<ImageView>(R.id.ivActionReady)
            imageReadio?.setImageResource(if (isReady) R.mipmap.icon_hider_action_cancel_ready else R.mipmap.icon_hider_action_ready)
            if (ready) {
                hideSVGA()
            } else if (mode == 0) {
                showReadySVGA()
            }
        }

    // 为 0 时才显示准备动画
    var mode = 0
    var mReadyTimes = 0
    var localCustomerId = ""

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_hider_ready_view, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_hider_ready_view, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_hider_ready_view, this, true)
    }

    /**
     * Only this constructor sets mode from its argument, and the same value is also passed to
     * FrameLayout as defStyleRes; the other constructors leave mode at 0.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, mode: Int) : super(context, attrs, defStyleAttr, mode) {
        this.mode = mode
        LayoutInflater.from(context).inflate(R.layout.layout_hider_ready_view, this, true)
    }

    private fun playSvga(
        svgaImageView: SVGAImageView,
        assetsName: String,
        playCount: Int
    ) {
        // The parser is created on first use and reused for every later play.
        if (parser == null) {
            parser = SVGAParser(context)
        }
        parser?.parse(assetsName, PlaySvgaCompletion(
            svgaImageView,
            playCount
        ))
    }

    private fun showReadySVGA() {
        if (TextUtils.isEmpty(localCustomerId)) {
            return
        }
        // Once the count check passes, the view is made visible, and playback with a play count of
        // 999 starts only when it is not animating.
        if (findViewById<View>(R.id.svgaHiderReady) != null
            && SPUtils.getInstance()
                .getInt("sp_hider_ready$localCustomerId", 0) < 10
        ) {
            findViewById<View>(R.id.svgaHiderReady)!!.visibility = VISIBLE
            if (!findViewById<SVGAImageView>(R.id.svgaHiderReady)!!.isAnimating) {
                playSvga(
                    findViewById<SVGAImageView>(R.id.svgaHiderReady)!!,
                    "svga/svga_hider_ready.svga",
                    999
                )
            }
        }
    }

    fun hideSVGA() {
        // Does nothing unless the animation view exists and is currently VISIBLE; stopAnimation(true) is
        // called only while it is animating.
        if (findViewById<View>(R.id.svgaHiderReady) != null
            && findViewById<View>(R.id.svgaHiderReady)!!.visibility == VISIBLE
        ) {
            findViewById<View>(R.id.svgaHiderReady)!!.visibility = GONE
            if (findViewById<SVGAImageView>(R.id.svgaHiderReady)!!.isAnimating) {
                findViewById<SVGAImageView>(R.id.svgaHiderReady)!!
                    .stopAnimation(true)
            }
        }
    }

    val actionView: ImageView?
        get() = findViewById<ImageView>(R.id.ivActionReady)

    fun setActionReadyVisibility(visibility: Int) {
        // If the action image was GONE, the animation follows the new visibility in mode 0 even
        // when ready; otherwise a ready view hides the animation instead.
        if (findViewById<View>(R.id.ivActionReady) != null
            && findViewById<View>(R.id.ivActionReady)!!.visibility == GONE
        ) {
            findViewById<View>(R.id.ivActionReady)?.visibility = visibility
            if (mode == 0) {
                findViewById<View>(R.id.svgaHiderReady)?.visibility = visibility
            }
        } else {
            findViewById<View>(R.id.ivActionReady)?.visibility = visibility
            if (isReady) {
                hideSVGA()
            } else if (mode == 0) {
                findViewById<View>(R.id.svgaHiderReady)?.visibility = visibility
            }
        }
    }
}
