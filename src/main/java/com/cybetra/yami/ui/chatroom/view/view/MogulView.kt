/*
 * Builds a small badge made of an avatar, a frame drawn over it, a name tag and a switch icon, all
 * created in code and pinned to the frame's id. The avatar, frame and name are filled in by
 * assigning roomNamingData. Assigning loginManageLevel decides which parts show. One of the attach
 * methods then moves the badge into a host layout, and some of them also keep a FragmentManager
 * for later use. Click handling on the avatar and the switch icon goes to listeners that are given
 * this view.
 */
package com.cybetra.yami.ui.chatroom.view.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.garrolia.pick.core.json.ImageLoader
import com.garrolia.pick.core.json.StringUtils as ImageUrls
import com.cybetra.yami.common.utils.DensityUtils
import com.cybetra.yami.common.utils.DensityUtils as ScreenUtils
import com.quatatec.lib_component_common.image.fadeIn
import com.quatatec.lib_component_common.widget.DynamicImageView
import com.cybetra.yami.R
import com.cybetra.yami.ui.chatroom.widget.BaseMicUserView
import com.cybetra.yami.ui.community.utils.GradientUtils
import com.cybetra.yami.ui.live.model.ChatRoomNamingBean

@SuppressLint("ViewConstructor")
class MogulView(context: Context, mIsLive: Boolean) : ConstraintLayout(context) {
    /**
     * Avatar image, 47dp square. It is centred inside headFrameImage by constraining all four of
     * its sides to the frame's id.
     */
    val headView: DynamicImageView
    val headFrameImage: ImageView
    val nickNameText: TextView
    val iconSwitch: ImageView
    /**
     * Never read by any code here; the FM placement is chosen by calling attachedToFMRootView.
     */
    var isFmMode: Boolean = false
    /**
     * Set only by the attach methods that receive a fragment or a context. It stays null after
     * attachedToFMRootView and after the one-argument attachedToRootView.
     */
    var fragmentManager: FragmentManager? = null
    var mRoomId: String? = null
    var mIsLive = false

    /**
     * The setter re-runs the visibility rules every time a value is assigned. The initial null
     * does not go through the setter.
     */
    var loginManageLevel: Int? = null
        set(value) {
            field = value
            setVisible2Level(value)
        }

    @SuppressLint("SetTextI18n")
    private fun updateNamingViews(bean: ChatRoomNamingBean?) {
        // A null bean leaves the views exactly as they were.
        bean?.let {
            val headPortraitUrl = it.headPortraitUrl
            headView.loadImageWithWidth(
                headPortraitUrl,
                R.mipmap.icon_mogul_temp,
                R.mipmap.icon_mogul_temp,
                DensityUtils.dp(50, context)
            )
            // Only a null frame URL hides the frame. An empty string still shows it.
            headFrameImage.visibility =
                if (it.headFrameUrl == null) View.INVISIBLE else View.VISIBLE
            ImageLoader.load(
                headFrameImage,
                it.headFrameUrl,
                0,
                0,
                DensityUtils.dp(50, context)
            )
            // Empty or null names get the placeholder text, which is also written back into the
            // bean. Other names are cut by ImageUrls.truncate with a limit of 4 and then get a
            // suffix.
            if (TextUtils.isEmpty(it.nickName)) {
                it.nickName = "暂无冠名"
                nickNameText.text = it.nickName
            } else {
                nickNameText.text = ImageUrls.truncate(it.nickName, 4) + "冠名"
            }
        }
    }

    /**
     * All four views are first reset to VISIBLE so that an earlier hide does not carry over. Only
     * the switch and the no-naming case are then taken away again. The roomNamingData setter does
     * not call this, so the hide check uses whatever naming data was present when the level was
     * last assigned.
     */
    private fun setVisible2Level(level: Int?) {
        headFrameImage.visibility = View.VISIBLE
        iconSwitch.visibility = View.VISIBLE
        nickNameText.visibility = View.VISIBLE
        headView.visibility = View.VISIBLE
        // Only manage levels 1 and 5 get the switch icon
        if (level == 1 || level == 5) {
            iconSwitch.visibility = View.VISIBLE
        } else {
            iconSwitch.visibility = View.INVISIBLE
            //不可操作时，检查有木有冠名信息，没有则全隐藏
            if (TextUtils.isEmpty(roomNamingData?.namingCustomerId)) {
                headView.visibility = View.INVISIBLE
                headFrameImage.visibility = View.INVISIBLE
                nickNameText.visibility = View.INVISIBLE
            }
        }
    }

    init {
        // The constructor argument is copied into the property of the same name, which otherwise
        // starts as false.
        this.mIsLive = mIsLive
        headView = DynamicImageView(context)
        headView.id = View.generateViewId()
        headView.setBorderColor(ContextCompat.getColor(context, R.color.color_ff6021))
        headView.setBorderWidth(DensityUtils.dp(1, context).toFloat())
        val params = LayoutParams(
            DensityUtils.dp(47, context),
            DensityUtils.dp(47, context)
        )
        // These constraints point at the id that headFrameImage is given a few lines below.
        // Constraints are resolved by id at layout time, so the frame does not need to exist yet.
        params.topToTop = DensityUtils.viewId("headFrameUrl")
        params.bottomToBottom = DensityUtils.viewId("headFrameUrl")
        params.leftToLeft = DensityUtils.viewId("headFrameUrl")
        params.rightToRight = DensityUtils.viewId("headFrameUrl")
        headView.layoutParams = params
        headView.visibility = View.INVISIBLE
        headView.setImageResource(R.mipmap.icon_mogul_temp)
        headFrameImage = ImageView(context)
        headFrameImage.id = DensityUtils.viewId("headFrameUrl")
        headFrameImage.visibility = View.INVISIBLE
        // The frame is 56 by 59dp, a little larger than the 47dp avatar. It is pinned to the
        // parent's top, bottom and left edges.
        val parms = LayoutParams(
            DensityUtils.dp(56, context),
            DensityUtils.dp(59, context),
        )
        parms.topToTop = LayoutParams.PARENT_ID
        parms.bottomToBottom = LayoutParams.PARENT_ID
        parms.leftToLeft = LayoutParams.PARENT_ID
        headFrameImage.layoutParams = parms
        nickNameText = TextView(context)
        nickNameText.layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                bottomToBottom = DensityUtils.viewId("headFrameUrl")
                bottomMargin = DensityUtils.dp(3, context)
                leftToLeft = DensityUtils.viewId("headFrameUrl")
                rightToRight = DensityUtils.viewId("headFrameUrl")
            }
        nickNameText.text = "暂无冠名"
        nickNameText.setTextSize(7f)
        nickNameText.visibility = View.INVISIBLE
        nickNameText.isSingleLine = true
        nickNameText.setTextColor(ContextCompat.getColor(context, R.color.white))
        nickNameText.setPadding(
            DensityUtils.dp(3.5f, context),
            DensityUtils.dp(1.5f, context),
            DensityUtils.dp(3.5f, context),
            DensityUtils.dp(1.5f, context)
        )
        nickNameText.background = GradientUtils.gradient(
            DensityUtils.dp(8, context),
            "#FF7979",
            "#FF3C8D"
        )
        iconSwitch = ImageView(context)
        iconSwitch.id = View.generateViewId()
        iconSwitch.visibility = View.INVISIBLE
        val params2 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // A circular constraint places the switch 24dp from the frame's centre. An angle of 45°
        // puts it up and to the right, because ConstraintLayout measures the angle clockwise from
        // the top.
        params2.circleRadius = DensityUtils.dp(24, context)
        params2.circleAngle = 45f
        params2.circleConstraint = DensityUtils.viewId("headFrameUrl")
        iconSwitch.setImageResource(R.mipmap.icon_mojul_switch)
        iconSwitch.layoutParams = params2
        // The order of addView sets the drawing order. The frame is drawn over the avatar, and the
        // name tag is drawn last, on top of everything.
        addView(headView)
        addView(headFrameImage)
        addView(iconSwitch)
        addView(nickNameText)
        iconSwitch.fadeIn()
        iconSwitch.setOnClickListener(IconSwitchClickListener(this))
        headView.fadeIn()
        headView.setOnClickListener(HeadClickListener(this))
    }


    /**
     * Declared after init, so it is still null while the constructor runs. Every later assignment
     * refreshes the naming views through the setter.
     */
    var roomNamingData: ChatRoomNamingBean? = null
        set(value) {
            field = value
            updateNamingViews(value)
        }

    fun attachedToRootView(
        mRootView: ConstraintLayout,
        chatRoomFragment: Fragment?,
        micPresideUser: BaseMicUserView?
    ) {
        // A view that already has a parent cannot be added again, so it is detached first. This
        // lets the badge move between hosts.
        if (parent != null && parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
        if (chatRoomFragment != null) {
            fragmentManager = (chatRoomFragment.childFragmentManager)
        }
        // When micPresideUser is null, the badge has already been detached and is not added
        // anywhere.
        micPresideUser?.apply {
            val layout = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            // The badge sits 34dp to the right of the presiding mic view and is centred vertically
            // on it.
            layout.leftToRight = id
            layout.topToTop = id
            layout.bottomToBottom = id
            layout.rightToRight = LayoutParams.UNSET
            layout.leftMargin = ScreenUtils.dp(34)
            layout.topMargin = 0
            layout.rightMargin = 0
            mRootView.addView(this@MogulView, layout)
        }
    }

    fun attachedToGameRootView(
        mRootView: ConstraintLayout,
        chatRoomFragment: Fragment?,
        micPresideUser: BaseMicUserView?
    ) {
        if (parent != null && parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
        if (chatRoomFragment != null) {
            fragmentManager = (chatRoomFragment.childFragmentManager)
        }
        micPresideUser?.apply {
            val layout = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            // Unlike attachedToRootView, only the bottom edge is aligned, so the badge lines up
            // with the bottom of the mic view.
            layout.leftToRight = id
            layout.bottomToBottom = id
            layout.rightToRight = LayoutParams.UNSET
            layout.leftMargin = ScreenUtils.dp(34)
            layout.topMargin = 0
            layout.rightMargin = 0
            mRootView.addView(this@MogulView, layout)
        }
    }

    fun attachedToFMRootView(
        box: FrameLayout?
    ) {
        if (parent != null && parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
        // A null box leaves the badge detached. The child gets ConstraintLayout params with
        // wrap-content size.
        box?.addView(
            this@MogulView, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    fun attachedToRootView(
        mRootView: ConstraintLayout
    ) {
        if (parent != null && parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
        val layout = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        // The side constraints set by other attach methods are cleared here. The badge is pinned
        // 23dp from the right and 88dp plus the status bar height from the top.
        layout.leftToRight = LayoutParams.UNSET
        layout.topToTop = LayoutParams.PARENT_ID
        layout.bottomToBottom = LayoutParams.UNSET
        layout.rightToRight = LayoutParams.PARENT_ID
        layout.topMargin = ScreenUtils.dp(88)+ScreenUtils.statusBarHeight(context)
        layout.rightMargin = ScreenUtils.dp(23)
        layout.leftMargin = 0

        this@MogulView.layoutParams=layout
        mRootView.addView(this@MogulView)
    }

    fun attachedToLiveRootView(
        mRootView: ConstraintLayout,
        mContext: Context?,
    ) {
        if (parent != null && parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
        // A non-null mContext must be a FragmentActivity, because the cast throws otherwise. A
        // null context leaves fragmentManager unchanged.
        mContext?.let {
            fragmentManager = (it as FragmentActivity).supportFragmentManager
        }
        // Plain wrap-content params with no constraints, so where the badge ends up depends on
        // mRootView's default placement.
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        mRootView.addView(this@MogulView)
    }


}
