/*
 * Shows a gender and age badge, a level badge and an optional colored type label, all in an
 * inflated layout whose children are looked up by id on every call. Construction reads XML flags
 * and a text size to set the starting visibility and sizes. After that, the setData overloads send
 * gender to GenderView and level to setLevelData, which shows either the LevelView anchor badge or
 * the CLevelImageView user badge. Nothing is cached, so each setter changes only the child views
 * it touches.
 */
package com.cybetra.yami.ui.user.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.quatatec.lib_component_common.widget.CLevelImageView
import com.cybetra.yami.R
import com.cybetra.yami.ui.user.bean.UserRankListBean

class GenderLevelView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_gender_level, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.GenderLevelView, 0, 0)
        try {
            // Attributes are read by index into the GenderLevelView styleable, so these positions
            // must match its declared order. The container and level default to shown, and the
            // type label defaults to hidden.
            val genderLevelViewShow = a.getBoolean(3, true)
            val levelShow = a.getBoolean(2, true)
            val typeShow = a.getBoolean(1, false)
            // One size, defaulting to 10.5, is applied to both the level number and the age text
            // below.
            val size = a.getFloat(0, 10.5f)
            //父容器
            val vContainer = findViewById<ViewGroup?>(R.id.cl_gender_level_view)
            vContainer?.visibility = if (genderLevelViewShow) VISIBLE else GONE
            //等级view
            findViewById<ImageView>(R.id.level_view) ?.visibility = if (levelShow) VISIBLE else GONE
            //新等级view
            findViewById<ViewGroup?>(R.id.anchor_level_view)?.visibility = if (levelShow) VISIBLE else GONE
            // The same id is read as a ViewGroup for visibility and as a LevelView for sizing, so
            // this child is expected to be a LevelView.
            findViewById<LevelView?>(R.id.anchor_level_view)?.setLevelSize(size)
            findViewById<GenderView?>(R.id.gender_view)?.setAgeSize(size)
            //类型
            findViewById<TextView>(R.id.tvType)?.visibility = if (typeShow)VISIBLE else GONE
        } finally {
            a.recycle()
        }
    }

    /**
     * 设置等级字体样式
     */
    fun setLevelTextStyle() {

    }

    /**
     * 设置性别信息
     */
    private fun setGenderInfo(sex: Int, age: Int) {
        findViewById<GenderView>(R.id.gender_view)?.setGenderView(sex , age)
    }

    /**
     * A null entry or null fields fall back to 0, which GenderView shows as the female style with
     * age 0.
     */
    fun setData(isVoice: Int?,mUser: UserRankListBean?) {
        setGenderInfo(mUser?.sex?:0, mUser?.age?:0)
        setLevelData(isVoice, mUser?.grade?:0 )
        // The label is refreshed only when hideRoomType is explicitly false. A null entry or a
        // null flag leaves the label as it was.
        if (mUser?.hideRoomType==false){
            setFmTypeName(mUser?.liveTypeName, mUser?.fontColor, mUser?.labelLeftColor, mUser?.labelRightColor)
        }
    }

    /***
     * 设置类型View
     * @param typeName 对应的类型名字
     * @param color 对应字体颜色 (例如:#FF6D91)
     * @param startColor 渐变色起始颜色 (例如:#39E6FE)
     * @param end 渐变色终止颜色 (例如:#3394FE)
     */
    fun setFmTypeName(typeName: String?, color: String?, startColor: String?, end: String?){
        // Colors must be strings that Color.parseColor accepts, such as #FF6D91. A null text color
        // keeps the current one.
        color?.let {
            val typeView = findViewById<TextView>(R.id.tvType)
            typeView?.setTextColor(Color.parseColor(it))
        }

        // Both gradient ends are required. If either one is null or empty, the existing background
        // stays.
        if (startColor.isNullOrEmpty() || end.isNullOrEmpty()){

        }else{
            val gd = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(Color.parseColor(startColor), Color.parseColor(end))
            )
            gd.cornerRadius = SizeUtils.dp2px(6f).toFloat()
            findViewById<TextView>(R.id.tvType)?.background = gd
        }

        // Visibility here follows the name alone and overrides the typeShow flag from XML.
        if (typeName.isNullOrEmpty()){
            findViewById<TextView?>(R.id.tvType)?.visibility = GONE
        }else  {
            findViewById<TextView?>(R.id.tvType)?.visibility = VISIBLE
            findViewById<TextView>(R.id.tvType)?.text = typeName
        }
    }

    /**
     * 设置性别信息
     */
    fun setGenderData(sex: Int?, age: Int?) {
        // This makes the container visible even if XML or setContainerVisibility had hidden it.
        findViewById<ViewGroup?>(R.id.cl_gender_level_view)?.visibility = VISIBLE
        setGenderInfo(sex ?: 0, age ?: 0)
    }

    /**
     * 设置等级信息
     */
    fun setLevelData(isVoice: Int?, level: Int?) {
        // Null or 3 map to 3, 1 stays 1, and any other value maps to 2. Only 3 versus not-3
        // matters below. For example, 0 maps to 2 and shows the anchor badge, while null shows the
        // user badge.
        val voiceValue = if (isVoice == null || isVoice == 3) 3 else if (isVoice == 1) 1 else 2
        // Each branch leaves exactly one of the two level badges visible, and a null level is
        // shown as 0.
        if (voiceValue != 3) {
            findViewById<ViewGroup?>(R.id.anchor_level_view)?.visibility = VISIBLE
            findViewById<LevelView?>(R.id.anchor_level_view)?.setAnchorLevelIcon(level ?: 0)
            findViewById<ImageView>(R.id.level_view) ?.visibility = GONE
        } else {
            findViewById<ViewGroup?>(R.id.anchor_level_view)?.visibility = GONE
            findViewById<ImageView>(R.id.level_view)?.visibility = VISIBLE
            findViewById<CLevelImageView?>(R.id.level_view)?.setUserLevel(level ?: 0)
        }
    }
    /**
     *  设置父布局可见性
     */
    fun setContainerVisibility(visibility: Int?) {
        // A null argument hides the container with INVISIBLE, so it still keeps its space.
        findViewById<ViewGroup?>(R.id.cl_gender_level_view)?.visibility = visibility ?: INVISIBLE
    }

    /**
     * levelBgType 为 3 时显示用户等级，否则显示主播等级图标
     */
    fun setData(levelBgType: Int, sex: Int?, age: Int?, level: Int?) {
        // This path never touches the type label.
        setGenderInfo(sex ?: 0, age ?: 0)
        setLevelData(levelBgType, level)
    }

    fun setData(sex: Int?, age: Int?, level: Int?){
        // Passing 3 means this overload always shows the user level badge.
        setData(3,sex, age, level)
    }
}
