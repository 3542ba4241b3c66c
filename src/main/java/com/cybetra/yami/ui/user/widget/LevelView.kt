/*
 * Shows an anchor level badge in an inflated layout: an icon chosen by LevelIconProvider for the
 * level, with the level number as text.
 */
package com.cybetra.yami.ui.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cybetra.yami.R
import com.cybetra.yami.ui.user.utils.LevelIconProvider

class LevelView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_level, this)
    }
    /**
     * 设置等级信息
     */
    fun setAnchorLevelIcon(level: Int?) {
        // A null level is treated as 0 for both the icon and the text.
        findViewById<ImageView?>(R.id.iv_bg_level)?.setImageResource(LevelIconProvider.getAnchorLevelIconRes(level ?: 0))
        findViewById<TextView>(R.id.tv_level)?.text = level?.toString() ?: "0"
    }
    fun setLevelSize(size: Float?) {
        // A null size falls back to 10.5, the same default GenderLevelView uses.
        findViewById<TextView>(R.id.tv_level)?.textSize  = size ?: 10.5f
    }

}
