/*
 * Shows the user's mounts in a two-column grid, with a button on each card that wears or removes
 * that mount. The presenter fetches the list and carries out wear and unwear requests, and it
 * reports back through the View callbacks. mUseIndex is the state those callbacks share: it
 * records the adapter position of the worn mount, and every card compares its own position against
 * it. Each result callback updates mUseIndex and then rebinds the whole grid, so the worn card
 * gets its highlighted border, its "取消使用" button and, for .svga assets, a one-loop animation.
 */
package com.cybetra.yami.ui.live.view.activity

import android.os.Bundle
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybetra.yami.common.utils.DensityUtils as DensityUtil
import com.garrolia.pick.core.json.ImageLoader
import com.opensource.svgaplayer.SVGAImageView
import com.garrolia.pick.core.json.ToastHelper
import com.cybetra.yami.R
import com.cybetra.yami.ui.live.contract.VCarListContract
import com.cybetra.yami.ui.live.presenter.VcarPresenter
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.common.extra.base.EmptyView
import com.cybetra.yami.common.utils.StatisticsUtils
import com.cybetra.yami.common.utils.UserCache
import com.cybetra.yami.common.widget.titlebar.TitleBar
import com.cybetra.yami.ui.community.utils.GradientUtils
import com.cybetra.yami.ui.live.utils.VoiceGiftUtil
import com.cybetra.yami.ui.user.bean.UserVcarBean

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

class VCarListActivity : BaseActivity<VcarPresenter>(), VCarListContract.View {
    private lateinit var mTitleBar: TitleBar
    private lateinit var mVCarList: RecyclerView
    private lateinit var mAdapter: BaseQuickAdapter<UserVcarBean, BaseViewHolder>
    private lateinit var mVoiceGiftUtil: VoiceGiftUtil
    /**
     * Adapter position of the worn mount, or -1 when nothing is worn. convert and the click
     * listener both compare it with helper.layoutPosition.
     */
    private var mUseIndex : Int = -1

    override fun getLayoutId() = R.layout.activity_vcar_list

    /**
     * Takes the first bean with isWearing set as the worn one. For example, if entries 1 and 3
     * both report wearing, mUseIndex becomes 1.
     */
    override fun getVCarListSuccess(list: ArrayList<UserVcarBean>) {
        var inUseBeans = arrayListOf<UserVcarBean>()
        for (userVcarBean in list) {
            if (userVcarBean.isWearing) {
                inUseBeans.add(userVcarBean)
            }
        }
        // If no bean is wearing, mUseIndex keeps its earlier value rather than being reset.
        if (inUseBeans.isNotEmpty()) {
            mUseIndex = list.indexOf(inUseBeans[0])
        }
        mAdapter.setNewData(list)
    }

    override fun loadData() {
       mPresenter.getVCarList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records a page-view event when the page opens. onDestroy records the same event again,
        // this time with the SOURCE_PAGE extra from the launching intent.
        StatisticsUtils.trackClickWithPages("mount_page_view_page", "座驾页面浏览", "mount_page")
    }

    override fun onDestroy() {
        if (intent != null) {
            sourcePage = intent.getStringExtra("SOURCE_PAGE")
        }
        StatisticsUtils.pageEndWithPages("mount_page_view_page", "座驾页面浏览", sourcePage, "mount_page")
        super.onDestroy()
    }

    override fun initPresenter() {
        // mAdapter is lateinit and is only assigned further down this method. It must therefore be
        // set before getVCarListSuccess or either wear callback runs.
        mPresenter.attachView(this)
        mPresenter.start()
        mTitleBar = findViewById<TitleBar>(R.id.title_bar)!!
        mVCarList = findViewById<RecyclerView>(R.id.vCarList)!!
        mVoiceGiftUtil = VoiceGiftUtil(this)
        // Two cards per row.
        mVCarList.layoutManager = GridLayoutManager(this, 2)
        mAdapter = object: BaseQuickAdapter<UserVcarBean, BaseViewHolder>(R.layout.item_vcar) {

            override fun convert(helper: BaseViewHolder, item: UserVcarBean) {
                // Binding runs before the listener is attached, and every rebind replaces the
                // previous listener on tvUse.
                bindData(helper, item)
                bindClickEvent(helper, item)
            }

            private fun bindClickEvent(helper: BaseViewHolder, item: UserVcarBean) {
                helper.getView<TextView>(R.id.tvUse).setOnClickListener(UseVCarClickListener(this, helper, item))
            }

            private fun bindData(helper: BaseViewHolder, item: UserVcarBean) {
                // A 6dp corner radius in pixels, shared by the card border and both tag shapes.
                var radiusPX = DensityUtil.dp2px(mContext, 6).toFloat()
                // The worn border is 2dp thick and the unworn one is 1dp. The label and button
                // margins set below follow the same split, 1.6dp versus 0.6dp.
                val useBackground = GradientUtils.createStrokeDrawable("#FFFFF5C5","#FFFF9F30", DensityUtil.dp2px(mContext, 2), radiusPX)
                val noUseBackground = GradientUtils.createStrokeDrawable("#FFFFFFFF", "#FFDDDDDD", DensityUtil.dp2px(mContext, 1), radiusPX)

                // Both button backgrounds use this same radii array, so they differ only in fill
                // colour.
                var cornerRadii: FloatArray = floatArrayOf(0f, 0f, 0f, 0f, radiusPX, radiusPX, radiusPX, radiusPX)
                var unUseCarTagBG = GradientUtils.createGradientDrawable(cornerRadii, "#FFFFE4BF", "#FFFFE4BF")
                val useCarTagBG = GradientUtils.createGradientDrawable(cornerRadii, "#FFFFAD3E", "#FFFFAD3E")
                val carLabelRadii: FloatArray = floatArrayOf(radiusPX, radiusPX, 0f, 0f, radiusPX, radiusPX, 0f, 0f)
                val unUseCarNameBG = GradientUtils.createGradientDrawable(carLabelRadii, "#FF936CFF", "#FF876CFF")
                val tvUse = helper.getView<TextView>(R.id.tvUse)
                val tvCarLabel = helper.getView<TextView>(R.id.tvLabel)
                val ivCar= helper.getView<ImageView>(R.id.ivVcar)
                val sivCar = helper.getView<SVGAImageView>(R.id.sivCar)
                // An empty or null vcarFrom keeps the label's space with INVISIBLE instead of
                // collapsing it.
                if (TextUtils.isEmpty(item.vcarFrom)) {
                    tvCarLabel.visibility = View.INVISIBLE
                } else {
                    tvCarLabel.visibility = View.VISIBLE
                    tvCarLabel.text = item.vcarFrom
                }
                val carTime = helper.getView<TextView>(R.id.tvVCarTime)
                // Shows the name with the remaining days, for example "Rocket(30天)" when lifeTime
                // is 30.
                carTime.text = "${item.vcarName}(${item.lifeTime}天)"
                ImageLoader.loadImage(ivCar, item.staticUrl, 0, 0)

                // The worn card. Its button shows the pale tag with orange text, so the card
                // offers to remove the mount.
                if (helper.layoutPosition == mUseIndex) {
                    helper.getView<ImageView>(R.id.ivCarBg).background = useBackground
                    tvCarLabel.background = unUseCarNameBG
                    tvUse.background = unUseCarTagBG
                    tvUse.text = "取消使用"
                    tvUse.setTextColor(Color.parseColor("#FFFFAD3E"))

                    //设置文本外边距
                    var layoutParams1 = tvCarLabel.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams1.leftMargin = DensityUtil.dp2pxFloat(mContext, 1.6f)
                    layoutParams1.topMargin = DensityUtil.dp2pxFloat(mContext, 1.6f)
                    tvCarLabel.layoutParams = layoutParams1

                    //设置取消使用
                    var layoutParams2 = tvUse.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams2.leftMargin = DensityUtil.dp2pxFloat(mContext, 1.6f)
                    layoutParams2.rightMargin = DensityUtil.dp2pxFloat(mContext, 1.6f)
                    layoutParams2.bottomMargin = DensityUtil.dp2pxFloat(mContext, 1.6f)
                    tvUse.layoutParams = layoutParams2

                    //如果车是svga格式则显示svga
                    if (!TextUtils.isEmpty(item.dynamicUrl)) {
                        var vCardUrl = item.dynamicUrl.lowercase()
                        if (vCardUrl.endsWith(".svga")) {
                            startAnimaVcar(item.dynamicUrl, sivCar, ivCar)
                        }
                    }
                    val useFlag = helper.getView<ImageView>(R.id.iconVCarLabelUse)
                    useFlag.visibility = View.VISIBLE
                } else {
                    // The unworn card. It gets the thin grey border, and its button shows the
                    // orange tag with white text.
                    helper.getView<ImageView>(R.id.ivCarBg).background = noUseBackground
                    tvCarLabel.background = unUseCarNameBG
                    tvUse.background = useCarTagBG
                    tvUse.text = "使用"
                    tvUse.setTextColor(Color.parseColor("#FFFFFFFF"))

                    //设置文本外边距
                    var layoutParams1 = tvCarLabel.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams1.leftMargin = DensityUtil.dp2pxFloat(mContext, 0.6f)
                    layoutParams1.topMargin = DensityUtil.dp2pxFloat(mContext, 0.6f)
                    tvCarLabel.layoutParams = layoutParams1

                    //设置取消使用
                    var layoutParams2 = tvUse.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams2.leftMargin = DensityUtil.dp2pxFloat(mContext, 0.6f)
                    layoutParams2.rightMargin = DensityUtil.dp2pxFloat(mContext, 0.6f)
                    layoutParams2.bottomMargin = DensityUtil.dp2pxFloat(mContext, 0.6f)
                    tvUse.layoutParams = layoutParams2
                    // Restores the static image and hides the animation view, undoing anything
                    // startAnimaVcar did while this view showed the worn card.
                    ivCar.visibility = View.VISIBLE
                    sivCar.visibility = View.INVISIBLE
                    sivCar.stopAnimation()
                    val useFlag = helper.getView<ImageView>(R.id.iconVCarLabelUse)
                    useFlag.visibility = View.INVISIBLE
                }
            }
        }
        // Shown by the adapter when the list is empty, with a "no mounts yet" tip.
        val emptyView = EmptyView(this)
        emptyView.setImageRes(R.drawable.ic_empty_no_data_new)
                .setColorRes(R.color.white)
                .setTitle("你还未获得座驾哦~")
        mAdapter.setEmptyView(emptyView)
        // This looks up the same RecyclerView that mVCarList already holds.
        findViewById<RecyclerView>(R.id.vCarList)!!.adapter = mAdapter
    }
    /**
     * 点击座驾使用事件
     */
    inner class UseVCarClickListener(
            private val adapter: BaseQuickAdapter<UserVcarBean, BaseViewHolder>,
            private val helper: BaseViewHolder,
            private val item: UserVcarBean
    ): View.OnClickListener {

        override fun onClick(view: View?) {
            this@VCarListActivity.runOnUiThread {
                // The position is read when the click happens, not when the card was bound.
                // Clicking the worn card removes it, and clicking any other card wears that one.
                if(mUseIndex == helper.layoutPosition) {
                    mPresenter.unWearVcar()
                } else {
                    // The holder is passed through so that wearCarSuccess can read the position of
                    // the card that was tapped.
                    mPresenter.wearVcar(item.vcarId, helper)
                }                           }
        }

    }



    /**
     * Swaps the static image for the animation view and plays the URL once. The helper receives a
     * callback holding both views.
     */
    private fun startAnimaVcar(vCardUrl: String, iconAnim: SVGAImageView, iconImg: ImageView) {
        iconImg.visibility = View.INVISIBLE
        iconAnim.visibility = View.VISIBLE
        mVoiceGiftUtil.setImageView(iconAnim)
        mVoiceGiftUtil.setListener(SvgaPlayCallback(iconImg, iconAnim))
        mVoiceGiftUtil.setLoops(1).loadUrl(vCardUrl)
    }

    override fun unWearVcarSuccess(item: UserVcarBean) {
        // Clears the worn index and the cached mount. It then rebinds every card, so the
        // previously worn card reverts to the unworn style.
        mUseIndex = -1
        UserCache.get().setUserVcar(null)
        ToastHelper.showToast("取消使用${item.vcarName}")
        mAdapter.notifyDataSetChanged()
    }
    override fun wearCarSuccess(item: UserVcarBean, helper: BaseViewHolder) {
        // The toast and the cache write happen on every wear, also when switching from one mount
        // to another, so the cache holds the mount now worn.
        ToastHelper.showToast("成功使用${item.vcarName}")
        UserCache.get().setUserVcar(item)
        // Takes the holder's current position. If the list has changed since the click, this may
        // not be the position the card had then.
        mUseIndex = helper.layoutPosition
        mAdapter.notifyDataSetChanged()
    }
}
