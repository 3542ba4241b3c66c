/*
 * Renders a gender badge made of a background, an icon and an age text, in an inflated layout
 * whose children are found by id on each call. XML attributes set the starting text, size, color,
 * icon and background, with the female drawables as defaults. The setters then restyle by sex:
 * only the value 1 picks the male drawables, and anything else, including null, picks the female
 * ones. The String overloads parse before changing any view, so unparseable input leaves the badge
 * unchanged.
 */
package com.cybetra.yami.ui.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cybetra.yami.R
import com.cybetra.yami.common.utils.DensityUtils as ScreenUtils

class GenderView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_gender, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.GenderView, 0, 0)
        try {
            // Attributes are read by styleable index. The defaults are size 9, white text, and the
            // female icon and background.
            val text = a.getString(0)
            val size = a.getFloat(2, 9f)
            val color = a.getColor(
                1,
                ContextCompat.getColor(context, R.color.white)
            )
            val icon = a.getResourceId(
                4,
                R.drawable.iv_woman_icon
            )
            val bg = a.getResourceId(
                3,
                R.drawable.women_label_bg
            )
            findViewById<LinearLayout>(R.id.ll_gender)?.setBackgroundResource(bg)
            findViewById<TextView>(R.id.tv_age)?.text = text
            findViewById<TextView>(R.id.tv_age)?.textSize = size
            findViewById<TextView>(R.id.tv_age)?.setTextColor(color)
            findViewById<ImageView>(R.id.iv_icon_gender)?.setImageResource(icon)
        } finally {
            a.recycle()
        }
    }

    /**
     * A null size falls back to 9, the same default the XML attributes use.
     */
    fun setAgeSize(size: Float?) {
        findViewById<TextView>(R.id.tv_age)?.textSize = size ?: 9f
    }

    /**
     * For example, sex = 2 with age = null gives the female background and icon with the text 0.
     */
    fun setGenderView(sex: Int?, age: Int?) {
        val bg = if (sex == 1) R.drawable.man_label_bg else R.drawable.women_label_bg
        findViewById<LinearLayout>(R.id.ll_gender)?.setBackgroundResource(bg)
        val icon = if (sex == 1) R.drawable.man_icon else R.drawable.iv_woman_icon
        findViewById<ImageView>(R.id.iv_icon_gender)?.setImageResource(icon)
        findViewById<TextView>(R.id.tv_age)?.text = age?.toString() ?: "0"
    }

    /**
     * This form uses the _2 drawables and also tints the age text with color_3394fe for sex 1,
     * otherwise color_ff6d91.
     */
    fun setGenderViewWithAgeColor(sex: String?, age: Int?) {
        try {
            // A non-numeric sex throws here before any view changes, and the catch below absorbs
            // it. A null sex selects the female style.
            val bg = if (sex?.toInt() == 1) R.drawable.man_label_bg_2 else R.drawable.women_label_bg_2
            findViewById<LinearLayout>(R.id.ll_gender)?.setBackgroundResource(bg)
            val icon = if (sex?.toInt() == 1) R.drawable.man_icon_2 else R.drawable.iv_woman_icon_2
            findViewById<ImageView>(R.id.iv_icon_gender)?.setImageResource(icon)
            findViewById<TextView>(R.id.tv_age)?.text = age?.toString() ?: "0"
            context?.let {
                findViewById<TextView>(R.id.tv_age)?.setTextColor(
                    if (sex?.toInt() == 1) ContextCompat.getColor(it, R.color.color_3394fe) else ContextCompat.getColor(
                        it,
                        R.color.color_ff6d91
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This icon-only form narrows the horizontal padding to 2dp and hides the age text. The
     * two-argument setters never make the age text visible again.
     */
    fun setGenderView(sex: Int?) {
        findViewById<LinearLayout>(R.id.ll_gender)?.setPadding(
            ScreenUtils.dp2px(2),
            0,
            ScreenUtils.dp2px(2),
            0
        )
        val bg = if (sex == 1) R.drawable.man_label_bg else R.drawable.women_label_bg
        findViewById<LinearLayout>(R.id.ll_gender)?.setBackgroundResource(bg)
        val icon = if (sex == 1) R.drawable.man_icon else R.drawable.iv_woman_icon
        findViewById<ImageView>(R.id.iv_icon_gender)?.setImageResource(icon)
        findViewById<TextView>(R.id.tv_age)?.visibility = GONE
    }

    fun setGenderView(sex: String?, age: String?) {
        try {
            // Both strings are converted before the call, so if either is non-numeric (for example
            // age "12a") nothing changes. Null strings pass through as null.
            setGenderView(sex?.toInt(), age?.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
