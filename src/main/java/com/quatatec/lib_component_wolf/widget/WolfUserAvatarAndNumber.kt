/*
 * A vertical avatar-and-number view for vote display. It inflates vote_user, loads avatarUrl into
 * ivVoteHeader1 with the app logo as placeholder and error image, and shows index in tvNumber.
 * Values are applied only once, during construction.
 */
package com.quatatec.lib_component_wolf.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.quatatec.lib_component_common.image.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView
import com.quatatec.lib_component_wolf.R

class WolfUserAvatarAndNumber : LinearLayout {

    private var avatarUrl = ""
    private var index = 1
    private var sex = 1

    /**
     * The fields are assigned before initView because initView reads avatarUrl and index. Only
     * this constructor sets vertical orientation.
     */
    constructor(context: Context, avatarUrl: String, sex: Int, index: Int): super(context){
        this.avatarUrl = avatarUrl
        this.sex = sex
        this.index = index
        this.orientation = VERTICAL
        initView()
    }

    /**
     * The XML constructors keep the field defaults, so index shows as "1".
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.vote_user, this, true)
        findViewById<CircleImageView>(R.id.ivVoteHeader1).run {
            ImageLoader.displayImage(
                this,
                avatarUrl,
                R.mipmap.app_logo_common,
                R.mipmap.app_logo_common
            )
        }

        findViewById<TextView>(R.id.tvNumber)?.run {
            text = index.toString()
        }
    }
}
