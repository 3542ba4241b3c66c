/*
 * A rounded hint card is built entirely in code; it shows a title with up to two description lines
 * and slides in horizontally when it has content. setData fills it with one free-text description,
 * or hides it when both texts are empty. setStarNamedTip fills a two-row layout with an icon
 * before each name. Both first apply the game colour scheme if setFormGame(true) was called
 * earlier. showAnimation and dismissAnimation only act when setPluginShow(true) has been called,
 * the visibility is in the expected state and the matching finish flag is true.
 */
package com.cybetra.yami.ui.live.widget

import com.cybetra.yami.common.utils.DensityUtils as DensityUtil
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cybetra.yami.R
import com.cybetra.yami.common.utils.DensityUtils
import com.cybetra.yami.ui.community.utils.GradientUtils
import com.cybetra.yami.ui.live.model.StarNamedTip

class GiftHintWindowView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val titleView: TextView
    private val descriptionHintView01: ImageView
    private val descriptionView01: TextView
    private val descriptionHintView02: ImageView
    private val descriptionView02: TextView
    /**
     * This is the horizontal slide distance for both animations, so the card moves exactly 138dp
     * off its final position.
     */
    private var mWindowWidth: Int = 0
    private var mPluginShow = false
    private var mIsFromGame = false
    /**
     * This class only reads these two flags as guards. An animation starts only while its flag is
     * true, and both start out true.
     */
    var dismissAnimationIsFinish = true
    var showAnimationIsFinish = true

    init {
        // The card starts INVISIBLE so the first showAnimation passes its not-VISIBLE check.
        visibility = View.INVISIBLE
        mWindowWidth = DensityUtil.dp2px(context, 138)
        this.setPadding(DensityUtil.dp2px(context, 10),
                DensityUtil.dp2px(context, 8),
                DensityUtil.dp2px(context, 4),
                DensityUtil.dp2px(context, 7)
        )

        titleView = TextView(context).apply {
            id = View.generateViewId()
            textSize = 12f
            setTextColor(ContextCompat.getColor(context, R.color.color_level_0))
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topToTop = LayoutParams.PARENT_ID
                leftToLeft = LayoutParams.PARENT_ID
            }
            this@GiftHintWindowView.addView(this, lp)
        }

        descriptionHintView01 = ImageView(context).apply {
            id = View.generateViewId()
            visibility = View.GONE
            setImageResource(R.mipmap.icon_description_hint01)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topToBottom = titleView.id
                leftToLeft = LayoutParams.PARENT_ID
                topMargin = DensityUtil.dp2px(context, 2)
            }
            this@GiftHintWindowView.addView(this, lp)
        }

        descriptionView01 = TextView(context).apply {
            id = View.generateViewId()
            visibility = View.GONE
            textSize = 10f
            setTextColor(ContextCompat.getColor(context, R.color.white))
            // A width of 0 with both left and right constraints makes the text fill the space
            // between its hint icon and the parent's right edge.
            val lp = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                // In setData the anchoring icon is GONE, so these gone margins replace topMargin
                // and leftMargin and let the text sit flush left under the title.
                goneTopMargin = DensityUtil.dp2px(context, 3)
                topToTop = descriptionHintView01.id
                leftToRight = descriptionHintView01.id
                rightToRight = LayoutParams.PARENT_ID
                goneLeftMargin = 0
                leftMargin = DensityUtils.dp2px(3.5f, context)
                rightMargin = DensityUtils.dp2px(2f, context)
            }
            this@GiftHintWindowView.addView(this, lp)
        }

        descriptionHintView02 = ImageView(context).apply {
            id = View.generateViewId()
            visibility = View.GONE
            setImageResource(R.mipmap.icon_description_hint02)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // This row is anchored below the first icon, so the star-tip layout stacks two
                // icon-and-name rows.
                topToBottom = descriptionHintView01.id
                leftToLeft = LayoutParams.PARENT_ID
                topMargin = DensityUtil.dp2px(context, 6)
            }
            this@GiftHintWindowView.addView(this, lp)
        }

        descriptionView02 = TextView(context).apply {
            id = View.generateViewId()
            visibility = View.GONE
            textSize = 10f
            setTextColor(ContextCompat.getColor(context, R.color.white))
            val lp = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                // Constraining both top and bottom to the icon centres this line vertically
                // against it.
                topToTop = descriptionHintView02.id
                bottomToBottom = descriptionHintView02.id
                leftToRight = descriptionHintView02.id
                rightToRight = LayoutParams.PARENT_ID
                leftMargin = DensityUtils.dp2px(3.5f, context)
                rightMargin = DensityUtils.dp2px(2f, context)

                topMargin = DensityUtil.dp2px(context, 2)
            }
            this@GiftHintWindowView.addView(this, lp)
        }

        // The first and last radius pairs get 10dp and the middle two get 0, so only two corners
        // are rounded.
        background = GradientUtils.createRoundDrawable(
                floatArrayOf(DensityUtil.dp2px(context, 10).toFloat(), DensityUtil.dp2px(context, 10).toFloat(),
                        0f, 0f, 0F, 0F, DensityUtil.dp2px(context, 10).toFloat(), DensityUtil.dp2px(context, 10).toFloat()),
                "#F21F2332", "#F21F2332")
    }

    /**
     * Nothing here restores the default dark scheme, so once game styling has been applied it
     * stays for every later call.
     */
    private fun setGameStyle() {
        if (mIsFromGame) {
            background = GradientUtils.createRoundDrawable(
                    floatArrayOf(DensityUtil.dp2px(context, 10).toFloat(), DensityUtil.dp2px(context, 10).toFloat(),
                            0f, 0f, 0F, 0F, DensityUtil.dp2px(context, 10).toFloat(), DensityUtil.dp2px(context, 10).toFloat()),
                    "#F0ffffff", "#F0ffffff")
            titleView.setTextColor(ContextCompat.getColor(context, R.color.color_867BFF))
            descriptionView01.setTextColor(ContextCompat.getColor(context, R.color.color_8F92B7))
            descriptionView02.setTextColor(ContextCompat.getColor(context, R.color.color_8F92B7))
        }
    }

    private fun showAnimation() {
        // For example, setData(null, "x") reaches this method, but the empty title makes it return
        // without animating.
        if (visibility != View.VISIBLE && mPluginShow && !TextUtils.isEmpty(titleView.text) &&
                showAnimationIsFinish) {
            // The card slides from mWindowWidth px to the right back to its place over 500ms.
            // fillAfter keeps the final position. This method does not change visibility itself.
            val animation = TranslateAnimation(mWindowWidth.toFloat(), 0F, 0F, 0F)
            animation.duration = 500
            animation.repeatCount = 0
            animation.fillAfter = true
            animation.setAnimationListener(ShowAnimationListener(this))
            startAnimation(animation)
        }
    }

    fun dismissAnimation() {
        if (visibility == View.VISIBLE && mPluginShow && dismissAnimationIsFinish) {
            // The dismiss slide is the reverse path and runs in half the show time.
            val animation = TranslateAnimation(0F, mWindowWidth.toFloat(), 0F, 0F)
            animation.duration = 250
            animation.repeatCount = 0
            animation.fillAfter = true
            animation.setAnimationListener(DismissAnimationListener(this))
            startAnimation(animation)
        }
    }

    /**
     * Free-text mode makes the first description multi-line and hides both icons and the second
     * line. An empty title or description becomes INVISIBLE, not GONE, so the layout keeps its
     * space.
     */
    fun setData(title: String?, description: String?) {
        // Styling comes first so that the colours are already set when the new text appears.
        setGameStyle()
        titleView.text = title ?: ""
        descriptionView01.text = description ?: ""
        descriptionView01.isSingleLine = false
        descriptionView01.ellipsize = null
        descriptionHintView01.visibility = View.GONE
        descriptionHintView02.visibility = View.GONE
        descriptionView02.visibility = View.GONE

        if (TextUtils.isEmpty(title)) {
            titleView.visibility = View.INVISIBLE
        } else {
            titleView.visibility = View.VISIBLE
        }

        if (TextUtils.isEmpty(description)) {
            descriptionView01.visibility = View.INVISIBLE
        } else {
            descriptionView01.visibility = View.VISIBLE
        }

        // The card is dismissed only when both texts are empty. If just one is empty,
        // showAnimation is tried.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description)) {
            dismissAnimation()
        } else {
            showAnimation()
        }
    }

    /**
     * This must be called before setData or setStarNamedTip, because the game style is only
     * applied inside those calls.
     */
    fun setFormGame(fromGame: Boolean) {
        this.mIsFromGame = fromGame
    }

    /**
     * While this is false, showAnimation and dismissAnimation are both no-ops, whatever content is
     * set.
     */
    fun setPluginShow(pluginShow: Boolean) {
        this.mPluginShow = pluginShow
    }

    fun setStarNamedTip(starNamedTip: StarNamedTip) {
        setGameStyle()
        titleView.text = starNamedTip.title
        descriptionView01.text = starNamedTip.anchorUserName
        descriptionView02.text = starNamedTip.starUserName
        // The names are clipped to one line with a trailing ellipsis so each row stays beside its
        // icon.
        descriptionView01.isSingleLine = true
        descriptionView01.ellipsize = TextUtils.TruncateAt.END
        descriptionView02.isSingleLine = true
        descriptionView02.ellipsize = TextUtils.TruncateAt.END

        titleView.visibility = View.VISIBLE
        descriptionHintView01.visibility = View.VISIBLE
        descriptionHintView02.visibility = View.VISIBLE
        descriptionView01.visibility = View.VISIBLE
        descriptionView02.visibility = View.VISIBLE
        // The title is forced VISIBLE here, but an empty starNamedTip.title still stops
        // showAnimation.
        showAnimation()
    }
}
