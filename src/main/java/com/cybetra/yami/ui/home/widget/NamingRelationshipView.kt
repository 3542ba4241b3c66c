/*
 * A horizontal name tag with a leading name, an icon and a trailing name. The constructor reads
 * sizes, colours, the icon size and the trailing-name flag from XML attributes, inflates the
 * layout into itself and styles the children. setNamingData and setNamingIcon fill the children
 * in. The view starts GONE and nothing here shows it, so callers must change its visibility.
 */
package com.cybetra.yami.ui.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.LogUtils
import com.quatatec.lib_component_common.image.ImageLoader
import com.cybetra.yami.R

class NamingRelationshipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var tvFrontName: TextView
    private lateinit var ivImage: ImageView
    private lateinit var tvBehindName: TextView
    /**
     * Fixed at construction; when false, setNamingData shows "..." instead of any trailing name.
     */
    private var showBehindName: Boolean

    init {
        // Attributes are read by numeric index, which follows the order of the
        // NamingRelationshipView styleable array, so reordering that declaration changes what each
        // read returns.
        val attr =
            context.obtainStyledAttributes(attrs, R.styleable.NamingRelationshipView, defStyleAttr, 0)
        // 前置字
        val frontTextSize = attr.getInt(2, 14)
        val frontTextColor = attr.getResourceId(
            3,
            R.color.color_262626
        )
        // icon大小
        val iconRadius = attr.getInt(4, 16)
        // 是否显示后置文字
        showBehindName = attr.getBoolean(5, false)
        // 后置字
        val behindTextSize = attr.getInt(0, 14)
        val behindTextColor = attr.getResourceId(
            1,
            R.color.color_262626
        )
        attr.recycle()

        val view = LayoutInflater.from(context).inflate(R.layout.naming_relationship_view_layout, this, true)
        tvFrontName = view.findViewById<TextView>(R.id.tvFrontName)!!
        ivImage = view.findViewById<ImageView>(R.id.ivImage)!!
        tvBehindName = view.findViewById<TextView>(R.id.tvBehindName)!!
        tvFrontName.setTextColor(ColorUtils.getColor(frontTextColor))
        tvFrontName.textSize = frontTextSize.toFloat()
        tvBehindName.setTextColor(ColorUtils.getColor(behindTextColor))
        tvBehindName.textSize = behindTextSize.toFloat()
        // Only values above 10 replace the layout's icon size; the default 16 does, making the
        // icon square with both sides from SizeUtils.dp2px(16f).
        if (iconRadius > 10) {
            ivImage.layoutParams = ivImage.layoutParams.apply {
                height = SizeUtils.dp2px(iconRadius.toFloat())
                width = SizeUtils.dp2px(iconRadius.toFloat())
            }
        }
        visibility = View.GONE
    }

    fun setNamingData(frontName: String?, behindName: String?) {
        LogUtils.d("setNickName --- 333 $frontName")
        frontName?.let {
            // Names longer than six characters are cut to their first six, e.g. "abcdefgh" becomes
            // "abcdef"; a null name keeps the previous text.
            tvFrontName.text = if (it.length > 6) {
                it.substring(0,6)
            } else {
                it
            }
        }
        behindName?.let {
            tvBehindName.text = if (showBehindName) {
                it
            } else {
                "..."
            }
        }
    }

    fun setNamingIcon(icUrl: String) {
        ImageLoader.load(ivImage, icUrl)
    }

}
