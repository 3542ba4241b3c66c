/*
 * Builds a stack of a round 38dp avatar loaded from a URL and a small player-number badge chosen
 * by sex and index. The main constructor stores those values before initView runs, because
 * initView reads them to load the avatar and pick the badge. The attribute-based constructors keep
 * the defaults: an empty URL, sex 1 and index 1. They also never set vertical orientation, so the
 * two views keep LinearLayout's default arrangement.
 */
package com.quatatec.lib_component_hider.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.cybetra.yami.common.utils.DensityUtils
import com.quatatec.lib_component_common.image.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView
import com.quatatec.lib_component_hider.R

class HiderUserAvatarAndNumber : LinearLayout {
    private var avatarUrl: String = ""
    private var sex = 1
    private var avatarWidth = 0
    private var index = 1

    constructor(context: Context, avatarUrl: String, sex: Int, index: Int) : super(context) {
        this.avatarUrl = avatarUrl
        this.sex = sex
        this.index = index
        orientation = VERTICAL
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Gender 0 or 2 maps index 1 to 8 onto the female badges, and gender 1 maps it onto the male
     * badges. Any other gender or index falls back to player_male_1. For example, gender 2 with
     * index 3 gives player_female_3, while gender 0 with index 9 gives player_male_1.
     */
    private fun getPlayerResource(gender: Int, i: Int): Int {
        when (gender) {
            0, 2 ->                 // female
                return when (i) {
                    1 -> R.mipmap.player_female_1
                    2 -> R.mipmap.player_female_2
                    3 -> R.mipmap.player_female_3
                    4 -> R.mipmap.player_female_4
                    5 -> R.mipmap.player_female_5
                    6 -> R.mipmap.player_female_6
                    7 -> R.mipmap.player_female_7
                    8 -> R.mipmap.player_female_8
                    else -> R.mipmap.player_male_1
                }
            1 ->                 // male
                return when (i) {
                    1 -> R.mipmap.player_male_1
                    2 -> R.mipmap.player_male_2
                    3 -> R.mipmap.player_male_3
                    4 -> R.mipmap.player_male_4
                    5 -> R.mipmap.player_male_5
                    6 -> R.mipmap.player_male_6
                    7 -> R.mipmap.player_male_7
                    8 -> R.mipmap.player_male_8
                    else -> R.mipmap.player_male_1
                }
        }
        return R.mipmap.player_male_1
    }

    private fun initView() {
        avatarWidth = DensityUtils.dp2px(context, 38)
        val imageView = CircleImageView(context)
        val layoutParams = LinearLayout.LayoutParams(avatarWidth, avatarWidth)
        imageView.layoutParams = layoutParams
        ImageLoader.loadAvatar(imageView, avatarUrl)
        addView(imageView)
        val ivNumber = ImageView(context)
        ivNumber.setImageResource(getPlayerResource(sex, index))
        val params = LayoutParams(
            DensityUtils.dp2px(ivNumber.context, 33),
            DensityUtils.dp2px(ivNumber.context, 13)
        )
        params.gravity = Gravity.CENTER_HORIZONTAL
        // The negative 8dp top margin pulls the 33 by 13 dp badge up so it overlaps the bottom
        // edge of the avatar.
        params.topMargin = -DensityUtils.dp2px(ivNumber.context, 8)
        ivNumber.layoutParams = params
        addView(ivNumber)
    }
}
