/*
 * Lays out skill option chips in a fixed four-column grid whose cell size comes from the screen
 * width. setData rebuilds one TextView per option, styles it as selected when its id is in
 * selectData, and gives it a click listener that holds this group, the selection list, the select
 * type and the full option list. onMeasure sets the height from the row count, and onLayout places
 * each child by its index.
 */
package com.quatatec.giftsystem.giftLib.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.cybetra.yami.common.utils.DensityUtils as DensityUtil
import com.cybetra.yami.R
import com.cybetra.yami.ui.community.utils.GradientUtils
import com.cybetra.yami.ui.home.bean.SkillParamDetails

class SkillItemFlowGroup(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Holds a callback that does nothing until setCallBack replaces it.
     */
    var linsnter: () -> Unit = {}

    private val horizontalGap = DensityUtil.dp2px(context, 12)
    private val verticalGap = DensityUtil.dp2px(context, 16)
    /**
     * Five gaps span a row: one at each edge and three between the four items. For example, a 1080
     * px screen at 3x density gives (1080 - 5*36) / 4 = 225 px per item. The width comes from the
     * screen, not from this view's measured width.
     */
    private val itemWidth = (DensityUtil.getScreenWidth(context) - horizontalGap * 5) / 4
    private val itemHeight = DensityUtil.dp2px(context, 28)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val childCount = childCount
        // Child i goes to row i / 4 and column i % 4, so child 5 lands in row 1, column 1. Only
        // TextView children are placed.
        for (i in 0..childCount) {
            val rows = i / 4 // 行数
            val cols = i % 4 // 列数
            val childView = getChildAt(i)
            if ((childView is TextView)) {
                // Right minus left works out to exactly itemWidth, and bottom minus top to
                // itemHeight, so each cell is one gap followed by one item.
                childView.layout(
                    horizontalGap * 1 + (horizontalGap + itemWidth) * cols,
                    verticalGap * 1 + (verticalGap + itemHeight) * rows,
                    (horizontalGap + itemWidth) * (cols + 1),
                    (verticalGap + itemHeight) * (rows + 1)
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Integer division gives the index of the last row: 5 children give 1, which means two
        // rows. With no children, -1 / 4 truncates to 0, so one row of height is still reserved.
        val lineNum = (childCount - 1) / 4 //0 从0开始
        // This equals the bottom edge of the last row in onLayout, so no gap is added below it.
        val lineHeight = (verticalGap + itemHeight) * (lineNum + 1)
        setMeasuredDimension(width, lineHeight)
    }

    public fun setCallBack(lin: () -> Unit) {
        linsnter = lin
    }


    public fun setData(
        skillParamItemDetailDtoList: ArrayList<SkillParamDetails>?,
        selectData: ArrayList<String>,
        selectType: Int
    ) {
        // A null list leaves the current children as they are.
        if (skillParamItemDetailDtoList == null) {
            return;
        }
        removeAllViews()
        for (itemData in skillParamItemDetailDtoList) {
            var itemView = TextView(context)
            itemView.text = itemData.skillParamItemDetailName
            itemView.textSize = 14f
            itemView.gravity = Gravity.CENTER;
            // A chip counts as selected when its id is in selectData. Selected chips get an orange
            // border and orange text, the rest a grey border and dark text.
            if (selectData.contains(itemData.skillParamItemDetailId)) {
                itemView.background =
                    GradientUtils.background("#FFFF5D00", 1, DensityUtil.dp2px(context, 4))
                itemView.setTextColor(resources.getColor(R.color.color_FF5D00));
            } else {
                itemView.background =
                    GradientUtils.background("#FFAEB0B3", 1, DensityUtil.dp2px(context, 4))
                itemView.setTextColor(resources.getColor(R.color.color_262626));
            }
            // Every listener built in this pass shares the same selectData list and the same full
            // option list.
            itemView.setOnClickListener(
                SkillOptionClickListener(
                    itemData,
                    this@SkillItemFlowGroup,
                    selectData,
                    selectType,
                    skillParamItemDetailDtoList
                )
            )
            // Each child is added at the fixed cell size, and onLayout then sets its position.
            addView(itemView, itemWidth, itemHeight)
        }
        // This triggers onMeasure, so the height follows the new row count.
        requestLayout()
    }
}
