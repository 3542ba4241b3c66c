/*
 * Appends one circular avatar view per call, in call order, and removes all of them when cleared.
 */
package com.quatatec.lib_component_hider.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cybetra.yami.common.utils.DensityUtils
import com.quatatec.lib_component_common.image.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView
import com.quatatec.lib_component_hider.R

/** The row of small avatars of the players who voted for a seat, in the order the votes came. */
class HiderVoteAvatars @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * 16 dp, or 48 px at density 3, is used for both the width and the height of each avatar.
     */
    private val size = DensityUtils.dp2px(context, 16)

    init {
        orientation = HORIZONTAL
    }

    fun addAvatar(avatar: String) {
        val view = CircleImageView(context)
        addView(view, LayoutParams(size, size))
        // The app logo stands in while the image loads and when loading fails.
        ImageLoader.loadCircle(view, avatar, R.mipmap.app_logo_common, R.mipmap.app_logo_common, size)
    }

    fun addAvatars(avatars: ArrayList<String>?) {
        // A null list adds nothing.
        avatars?.forEach { addAvatar(it) }
    }

    fun clearAvatars() {
        removeAllViews()
    }
}
