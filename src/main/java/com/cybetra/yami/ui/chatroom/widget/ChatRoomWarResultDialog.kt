/*
 * Shows a centered PK result dialog, sized to 80% of the display width, with both rooms' avatars,
 * names and gift totals and an SVGA animation chosen by the result. Callers fill it through
 * setPkResultData, which decides which room goes on the "me" side, and setPkResult, which picks
 * the tie or fail background, starts the matching start animation and wires the confirm button to
 * dismiss. Each start animation is parsed from assets and played with count 1. When it finishes,
 * its callback queues a loop file with count 0. Views are looked up by id on every call, so the
 * setters depend on the content view set in init.
 */
package com.cybetra.yami.ui.chatroom.widget

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.cybetra.yami.common.utils.DensityUtils
import com.quatatec.lib_component_common.image.ImageLoader
import com.quatatec.lib_component_common.image.RootClickListener
import de.hdodenhof.circleimageview.CircleImageView
import com.cybetra.yami.R
import com.cybetra.yami.ui.live.model.PartyPkValueMQBean

class ChatRoomWarResultDialog(context: Context) : AppCompatDialog(context, R.style.custom_dialog) {
    /**
     * Asset paths are passed to svgaParser; each outcome has a start file followed by a loop file.
     */
    private val failStartSvga = "svga/war_fail_start.svga"
    private val failLoopSvga = "svga/war_fail_loop.svga"
    private val tieStartSvga = "svga/war_tie_start.svga"
    private val tieLoopSvga = "svga/war_tie_loop.svga"
    /**
     * Created once in init with the dialog's context and shared by both play methods.
     */
    private var svgaParser: SVGAParser

    init {
        // The content is set in init rather than onCreate, so findViewById works in the setters
        // even before show() is called.
        setContentView(R.layout.dialog_chat_room_war_result)
        svgaParser = SVGAParser(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.CENTER)
        val display = window?.windowManager?.defaultDisplay
        val lp = window?.attributes
        // With a 1080-pixel-wide display the dialog becomes 864 pixels wide; if the display is
        // unavailable, the width is set to 0.
        lp?.width = ((display?.width ?: 0) * 0.8).toInt()
        window?.attributes = lp
    }

    override fun show() {
        super.show()

    }

    fun setPkResultData(bean: PartyPkValueMQBean, isSelfRoom: Boolean) {

        // When isSelfRoom is true, the left fields fill the "me" slots. Otherwise left and right
        // are swapped, so the right room appears on the "me" side.
        if (isSelfRoom) {
            ImageLoader.loadImage(findViewById<CircleImageView>(R.id.ivUserHeadMe1)!!, bean.leftRoomImgUrl)
            findViewById<TextView>(R.id.tvPkValueMe1)!!.text = bean.leftGiftTotal.toString()
            findViewById<TextView>(R.id.tvPkNickMe1)!!.text = bean.leftRoomName
            ImageLoader.loadImage(findViewById<CircleImageView>(R.id.ivUserHeadOther1)!!, bean.rightRoomImgUrl)
            findViewById<TextView>(R.id.tv_value_right)!!.text = bean.rightGiftTotal.toString()
            findViewById<TextView>(R.id.tv_name_right)!!.text = bean.rightRoomName
        } else {
            // 左边显示main
            ImageLoader.loadImage(findViewById<CircleImageView>(R.id.ivUserHeadMe1)!!, bean.rightRoomImgUrl)
            findViewById<TextView>(R.id.tvPkValueMe1)!!.text = bean.rightGiftTotal.toString()
            findViewById<TextView>(R.id.tvPkNickMe1)!!.text = bean.rightRoomName
            ImageLoader.loadImage(findViewById<CircleImageView>(R.id.ivUserHeadOther1)!!, bean.leftRoomImgUrl)
            findViewById<TextView>(R.id.tv_value_right)!!.text = bean.leftGiftTotal.toString()
            findViewById<TextView>(R.id.tv_name_right)!!.text = bean.leftRoomName
        }
    }

    /**
     * A result of 0 selects the tie visuals; any other value, positive or negative, selects the
     * fail visuals.
     */
    fun setPkResult(result: Int) {
        val imageView = findViewById<ImageView>(R.id.ivBG)!!

        // 通过 ViewGroup.LayoutParams 设置高度
        imageView.getLayoutParams().apply {
            (this as? ConstraintLayout.LayoutParams)?.apply {
                // The background height is fixed at 155 dp converted to pixels. This only applies
                // when the params are ConstraintLayout params; otherwise the height is left
                // unchanged.
                height = DensityUtils.dp2px(getContext(), 155)
                imageView.setLayoutParams(this)
            }
        }

        if (result == 0) {
            imageView.setImageResource(R.drawable.dialog_war_bg_tie)
            playTieSvag(findViewById<SVGAImageView>(R.id.svgaImageView)!!, tieStartSvga, 1)
        } else {
            imageView.setImageResource(R.drawable.dialog_war_bg_fail)
            playFailSvag(findViewById<SVGAImageView>(R.id.svgaImageView)!!, failStartSvga, 1)
        }
        // The click handler is registered again on every call to setPkResult.
        RootClickListener.setOnClick(findViewById<TextView>(R.id.btnYes)!!) {
            dismiss()
        }

    }

    private fun playTieSvag(svgaImageView: SVGAImageView, fileName: String, count: Int) {

        // While the view is animating, the view is left as it is and no file is parsed.
        if (svgaImageView.isAnimating) {
            return
        }
        svgaParser.parse(fileName,
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val drawable = SVGADrawable(videoItem)
                        svgaImageView.setImageDrawable(drawable)
                        svgaImageView.clearAnimation()
                        // count is 1 for the start file and 0 for the loop file chained from
                        // onFinished.
                        svgaImageView.loops = count; svgaImageView.startAnimation()
                        svgaImageView.setCallback(object : SVGACallback {
                            override fun onPause() {}

                            override fun onFinished() {
                                // Only the start file chains; when the loop file finishes, nothing
                                // further is queued.
                                if (fileName == tieStartSvga) {
                                    playTieSvag(svgaImageView, tieLoopSvga, 0)
                                }
                            }

                            override fun onRepeat() {}

                            override fun onStep(frame: Int, percentage: Double) {
                                Log.e("幸存值--123", "$frame-$percentage")
                            }
                        })
                    }

                    // A parse error is swallowed, so no drawable is set and no loop follows.
                    override fun onError() {}
                })
    }

    private fun playFailSvag(svgaImageView: SVGAImageView, fileName: String, count: Int) {
        if (svgaImageView.isAnimating) {
            return
        }
        svgaParser.parse(fileName,
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val drawable = SVGADrawable(videoItem)
                        svgaImageView.setImageDrawable(drawable)
                        svgaImageView.clearAnimation()
                        svgaImageView.loops = count; svgaImageView.startAnimation()
                        svgaImageView.setCallback(object : SVGACallback {
                            override fun onPause() {}

                            override fun onFinished() {
                                if (fileName == failStartSvga) {
                                    // The fail loop is handed to playTieSvag, which chains only
                                    // after tieStartSvga, so nothing is queued after the fail loop
                                    // finishes.
                                    playTieSvag(svgaImageView, failLoopSvga, 0)
                                }
                            }

                            override fun onRepeat() {}

                            override fun onStep(frame: Int, percentage: Double) {
                                Log.e("幸存值--123", "$frame-$percentage")
                            }
                        })
                    }

                    override fun onError() {}
                })
    }
}
