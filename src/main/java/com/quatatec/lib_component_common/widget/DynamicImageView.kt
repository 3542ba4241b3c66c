/*
 * Wraps a single ShapeableImageView in a FrameLayout and styles it from XML attributes, then
 * passes image, scale and border changes on to it. The init block calls initView, which reads the
 * attributes, adds the child so it fills the parent, and applies the stroke, padding and corner
 * shape before setting the scale type and drawable. After construction, the setters change that
 * same child, and the load methods hand it to ImageLoader. When no target width is given, they use
 * 2.5 times the measured width instead.
 */
package com.quatatec.lib_component_common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.quatatec.lib_component_common.R
import com.quatatec.lib_component_common.image.ImageLoader

class DynamicImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Pixel values read once in initView. Only mBorderWidth changes later, through setBorderWidth;
     * the radii decide the shape only at construction.
     */
    private var mBorderWidth = 0
    private var mBorderColor = DEFAULT_BORDER_COLOR
    private var mCornerRadius = 0
    private var mCornerRadiusTL = 0
    private var mCornerRadiusTR = 0
    /**
     * Assigned during construction and added with -1, -1 layout params, which means MATCH_PARENT
     * in both directions. Every public method works through it with safe calls, so each does
     * nothing while it is null.
     */
    var staticImageView: ShapeableImageView? = null
    private fun initView(attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.DynamicImageView, defStyle, 0)
        mBorderWidth = a.getDimensionPixelSize(
            R.styleable.DynamicImageView_border_width,
            DEFAULT_BORDER_WIDTH
        )
        mBorderColor = a.getColor(
            R.styleable.DynamicImageView_border_color,
            DEFAULT_BORDER_COLOR
        )
        mCornerRadius = a.getDimensionPixelSize(
            R.styleable.DynamicImageView_corner_radius,
            DEFAULT_CORNER_RADIUS
        )
        mCornerRadiusTL = a.getDimensionPixelSize(
            R.styleable.DynamicImageView_corner_radius_top_left,
            DEFAULT_CORNER_RADIUS
        )
        mCornerRadiusTR =
            a.getDimensionPixelSize(
                R.styleable.DynamicImageView_corner_radius_top_right,
                DEFAULT_CORNER_RADIUS
            )
        // -1 marks an absent imageType, which leaves the scale type untouched. Any other value is
        // used as an index into sScaleTypeArray.
        val imageType = a.getInt(R.styleable.DynamicImageView_imageType, -1)
        val src = a.getDrawable(R.styleable.DynamicImageView_src)
        // All attribute values are copied into fields and locals before recycle, because the
        // TypedArray must not be read after it is recycled.
        a.recycle()

        // 创建shape item 设置shape样式，动态设置图片圆角
        staticImageView = try {
            ShapeableImageView(context).also {
                addView(
                    it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        } catch (e: Exception) {
            // If building the child with the plain context throws, a second child is built with the
            // context wrapped in an explicit Material Components theme.
            ShapeableImageView(
                ContextThemeWrapper(context, R.style.Theme_MaterialComponents_Light_NoActionBar)
            ).also { addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
        }
        val shapeableImageView: ShapeableImageView? = staticImageView
        if (shapeableImageView != null) {
            // Stroke and padding are applied only for a positive width. Padding equal to the width
            // insets the image, so a 4 px border gives 4 px of padding on every side. A border
            // color of 0 skips setting strokeColor.
            if (mBorderWidth > 0) {
                shapeableImageView.strokeWidth = mBorderWidth.toFloat()
                if (mBorderColor != 0) {
                    shapeableImageView.strokeColor = getColorSelector(mBorderColor)
                }
                shapeableImageView.setPadding(
                    mBorderWidth,
                    mBorderWidth,
                    mBorderWidth,
                    mBorderWidth
                )
            }
        }
        // The corner rules are checked in order. A positive uniform radius rounds all four
        // corners. Otherwise, a positive top-left or top-right radius rounds only the top corners.
        // Otherwise, a radius of exactly 0, which is the default, rounds every corner at half the
        // shape size, giving a circle or pill. A negative radius with no top radii leaves the
        // default shape.
        if (mCornerRadius > 0) {
            shapeableImageView?.setShapeAppearanceModel(
                ShapeAppearanceModel().toBuilder().setAllCorners(
                    CornerFamily.ROUNDED, mCornerRadius.toFloat()
                ).build()
            )
        } else if (mCornerRadiusTL > 0 || mCornerRadiusTR > 0) {
            shapeableImageView?.setShapeAppearanceModel(
                ShapeAppearanceModel().toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, mCornerRadiusTL.toFloat())
                    .setTopRightCorner(CornerFamily.ROUNDED, mCornerRadiusTR.toFloat())
                    .build()
            )
        } else if (mCornerRadius == 0) {
            shapeableImageView?.setShapeAppearanceModel(
                ShapeAppearanceModel().toBuilder()
                    .setAllCornerSizes(RelativeCornerSize(0.5f))
                    .setAllCorners(RoundedCornerTreatment())
                    .build()
            )
        }

        // Example: imageType 6 selects CENTER_CROP from sScaleTypeArray.
        if (imageType >= 0) {
            staticImageView?.scaleType = sScaleTypeArray[imageType]
        }
        if (src != null) {
            staticImageView?.setImageDrawable(src)
        }
    }

    /**
     * 把color变成ColorStateList
     */
    private fun getColorSelector(normalColor: Int): ColorStateList {
        // Both entries use the same color, and the empty state set matches any state, so the
        // stroke looks the same whether or not the view is enabled.
        val colors = intArrayOf(
            normalColor, normalColor
        )
        val states = arrayOfNulls<IntArray>(2)
        states[0] = intArrayOf(android.R.attr.state_enabled)
        states[1] = intArrayOf()
        return ColorStateList(states, colors)
    }


    /**
     * 设置图片边框颜色
     */
    fun setBorderColor(@ColorInt borderColor: Int) {
        try {
            staticImageView?.strokeColor = getColorSelector(borderColor)
            requestLayout()
        } catch (e: Exception) {
        }
    }

    /**
     * 设置圆角边框宽度
     */
    fun setBorderWidth(borderWidth: Float) {
        try {
            // Unlike initView, this sets the padding to half the width, and the float is truncated
            // first. For example, 5.8f becomes 5, giving padding 2 on each side, while the stroke
            // keeps the full 5.8f.
            mBorderWidth = borderWidth.toInt()
            staticImageView?.setPadding(
                mBorderWidth / 2, mBorderWidth / 2, mBorderWidth / 2, mBorderWidth / 2
            )
            staticImageView?.strokeWidth = borderWidth
            requestLayout()
        } catch (e: Exception) {
        }
    }

    /**
     * 设置图片是视图显示绘图
     */
    fun setImageDrawable(drawable: Drawable?) {
        try {
            staticImageView?.setImageDrawable(drawable)
        } catch (e: Exception) {
        }
    }

    /**
     * 设置图片的资源图片id
     */
    fun setImageResource(resId: Int) {
        staticImageView?.setImageResource(resId)
    }

    /**
     * 设置图片的放缩类型
     */
    fun setScaleType(scaleType: ImageView.ScaleType) {
        try {
            staticImageView?.scaleType = scaleType
        } catch (e: Exception) {
        }
    }

    /**
     * Each overload in this chain fills in one default and delegates onward: placeholder 0, then
     * error 0, then width 0f, ending in loadImageWithFloatWidth.
     */
    fun loadImage(url: String?) {
        loadImageWithPlaceHolder(url, 0)
    }

    fun loadImage(url: String?, placeHolder: Int, error: Int) =
        loadImageWithPlaceHolderAndError(url, placeHolder, error)

    fun loadImage(url: String?, placeHolder: Int, error: Int, width: Int) =
        loadImageWithWidth(url, placeHolder, error, width)

    fun loadImageWithPlaceHolder(url: String?, placeHolder: Int) {
        loadImageWithPlaceHolderAndError(url, placeHolder, 0)
    }

    fun loadImageWithPlaceHolderAndError(url: String?, placeHolder: Int, error: Int) {
        loadImageWithFloatWidth(url, placeHolder, error, 0f)
    }

    fun loadImageWithWidth(url: String?, placeHolder: Int, error: Int, width: Int) {
        // A width of 0 or less falls back to 2.5 times measuredWidth, so 200 px becomes 500f.
        // Before the first measure pass measuredWidth is 0, so the fallback is 0f.
        val widthFloat = if (width > 0) width.toFloat() else measuredWidth * 2.5f
        ImageLoader.loadImage(
            staticImageView,
            url,
            placeHolder,
            error,
            widthFloat
        );
    }

    fun loadImageWithFloatWidth(url: String?, placeHolder: Int, error: Int, width: Float) {
        val widthFloat =
            if (width > 0) width else measuredWidth * 2.5f
        ImageLoader.loadImage(
            staticImageView,
            url,
            placeHolder,
            error,
            widthFloat
        );
    }

    fun loadImageBlackWhite(url: String?, placeHolder: Int, width: Int, isBlackWhite: Boolean) {
        val widthFloat: Float =
            if (width > 0) width.toFloat() else measuredWidth * 2.5f
        // The placeholder resource is passed as both the placeholder and the error image, and
        // isBlackWhite is passed on as the extra flag.
        ImageLoader.loadImage(
            staticImageView, url, placeHolder, placeHolder, widthFloat, isBlackWhite
        )
    }

    fun loadImageBlackWhiteWithFloat(
        url: String?,
        placeHolder: Int,
        width: Float,
        isBlackWhite: Boolean
    ) {
        val widthFloat: Float =
            if (width > 0) width else measuredWidth * 2.5f
        ImageLoader.loadImage(
            staticImageView, url, placeHolder, placeHolder, widthFloat, isBlackWhite
        )
    }

    /**
     * Uses the same width fallback as loadImageWithWidth but calls
     * ImageLoader.loadImageNoScaleType instead.
     */
    fun loadImageNoScaleType(url: String?, placeHolder: Int, error: Int, width: Int) {
        val widthFloat =
            if (width > 0) width.toFloat() else measuredWidth * 2.5f
        ImageLoader.loadImageNoScaleType(
            staticImageView,
            url,
            placeHolder,
            error,
            widthFloat
        );
    }

    companion object {
        private const val DEFAULT_BORDER_WIDTH = 0
        private const val DEFAULT_CORNER_RADIUS = 0
        /**
         * Equals 0xFF000000 as an ARGB int, which is opaque black. Because it is nonzero, the
         * color check in initView passes by default.
         */
        private const val DEFAULT_BORDER_COLOR = -0x1000000
    }

    // Indexed by the imageType attribute
    private val sScaleTypeArray = arrayOf(
        ImageView.ScaleType.MATRIX,
        ImageView.ScaleType.FIT_XY,
        ImageView.ScaleType.FIT_START,
        ImageView.ScaleType.FIT_CENTER,
        ImageView.ScaleType.FIT_END,
        ImageView.ScaleType.CENTER,
        ImageView.ScaleType.CENTER_CROP,
        ImageView.ScaleType.CENTER_INSIDE
    )

    /**
     * This block must stay after sScaleTypeArray, because Kotlin runs property initializers and
     * init blocks in declaration order. If it moved above the array, initView would read the array
     * before it is assigned.
     */
    init {
        initView(attrs, defStyleAttr)
    }
}
