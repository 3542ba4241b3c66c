/*
 * Shows emoji categories in a horizontal strip and the selected category's emojis as a paged grid,
 * inside a bottom-anchored dialog with a row of page dots. loadData takes categories from
 * UserCache or asks the presenter, and getEmojiCateSuccess fills the strip, selects the first
 * category and calls loadEmojiList. That call fetches the category's emojis from cache or the
 * presenter, and the success callbacks store them in emojiData and rebuild the pager.
 * selectEmojiCate and emojiData are the shared state behind page size, page count, grid layout and
 * how each page's slice is cut.
 */
package com.cybetra.yami.ui.live.im.view

import com.blankj.utilcode.util.TimeUtils
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jess.arms.http.imageloader.glide.GlideArms
import com.cybetra.yami.common.utils.DensityUtils as DensityUtil
import com.quatatec.lib_component_common.utils.IdentityTextUtils
import com.quatatec.lib_component_common.image.addPressEffect
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseDialogFragment
import com.cybetra.yami.common.utils.UserCache
import com.cybetra.yami.common.utils.DensityUtils
import com.cybetra.yami.ui.community.utils.GradientUtils
import com.cybetra.yami.ui.live.contract.FloatEmojiContract
import com.cybetra.yami.ui.live.contract.FloatEmojiPresenter
import com.cybetra.yami.ui.live.im.bean.EmojiCateBean
import com.cybetra.yami.ui.live.im.contract.IFloatingInput
import com.cybetra.yami.ui.live.model.BaseSwitchBean
import java.util.Random
import kotlin.math.ceil

class FloatingEmojiView :
    BaseDialogFragment<FloatEmojiPresenter>(), FloatEmojiContract.View {
    /**
     * Index 0 is the dot for unselected pages and index 1 the dot for the current page, as read by
     * updateIndicator.
     */
    private val indicatorRes = intArrayOf(R.drawable.point_normal, R.drawable.point_selected)

    /**
     * Set through setIFloatingInput. setInputVisible is called with true when the view is built
     * and with false when it is destroyed.
     */
    private var floatingInput: IFloatingInput? = null
    private var pager: ViewPager? = null
    private var pagerIndex: RecyclerView? = null
    private var indicator: LinearLayout? = null
    private var pagerIndexAdapter: BaseQuickAdapter<EmojiCateBean, BaseViewHolder>? = null

    //cate数据
    private var emojiData: List<EmojiCateBean>? = null

    //当前选中的cate
    private var selectEmojiCate: EmojiCateBean? = null
    /**
     * Read only in loadEmojiList, which passes its rockPaperScissors and dice toggles to the
     * presenter for categories with playType 1. A null config passes nulls.
     */
    var config: BaseSwitchBean? = null

    var mRandom: Random = Random()

    private var fromPageType: Int = 0
    private var type = 0
    private var mRoomId: String = ""

    private var lastClickTime: Long = 0
    private var pagerAdapter: PagerAdapter? = null

    fun setFromType(type: Int) {
        this.fromPageType = type
    }

    /**
     * Returns 250dp converted to pixels for the current context.
     */
    fun getHeight(): Int {
        return DensityUtil.dp2px(context, 250)
    }

    override fun initPresenter() {
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        floatingInput?.setInputVisible(0, false, false)
    }

    /**
     * Runs once the dialog's window exists. Zero dim leaves the screen behind unshaded, and the
     * transparent background with full width and wrapped height keeps the panel pinned to the
     * bottom edge.
     */
    override fun onStart() {
        super.onStart()
        val window = getDialog()?.window
        val params = window?.attributes
        params?.dimAmount = 0f
        window?.attributes = params
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        getDialog()?.setOnKeyListener(EmojiDialogKeyListener(this))
    }

    /**
     * The cached category list is used when non-empty; otherwise the presenter is asked to fetch
     * it.
     */
    override fun loadData() {
        val userCache: UserCache = UserCache.get()
        val list = userCache.getCachedEmojiCateList()
        if (list != null && !list.isNullOrEmpty()) {
            getEmojiCateSuccess(list)
        } else {
            presenter.rqEmojiCateList()
        }
    }

    /**
     * An empty list reaches setNewData, which empties the strip, and then data.get(0) throws. The
     * catch swallows that, so the previous selection stays and no emoji list is loaded.
     */
    override fun getEmojiCateSuccess(data: List<EmojiCateBean>?) {
        try {
            if (data != null) {
                pagerIndexAdapter?.setNewData(data)
                // Every successful call resets the selection to the first category.
                selectEmojiCate = data.get(0)
                loadEmojiList()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * parentId is not used here. Any non-null list replaces emojiData and rebuilds the pager, so
     * the view returns to page 0.
     */
    override fun getEmojiListSuccess(parentId: Int, data: List<EmojiCateBean>?) {
        if (data != null) {
            emojiData = data
            setupPager(pager)
        }
    }

    /**
     * Handles play-category results the same way as getEmojiListSuccess.
     */
    override fun getPlayEmojiList(parentId: Int, data: List<EmojiCateBean>?) {
        if (data != null) {
            emojiData = data
            setupPager(pager)
        }
    }

    fun setIFloatingInput(contract: IFloatingInput) {
        floatingInput = contract
    }

    fun setTypeAndRoomId(type: Int, roomId: String) {
        this.type = type
        mRoomId = roomId
    }

    override fun setLayoutId(): Int {
        return R.layout.view_live_emoji_show
    }

    /**
     * Runs before any emoji data arrives, so emojiData is null. calcPageCount then treats the size
     * as 1, giving one empty page and a single dot until data loads.
     */
    override fun initializeView(view: View?) {
        pager = view?.findViewById(R.id.pager)
        pagerIndex = view?.findViewById(R.id.pagerIndex)
        indicator = view?.findViewById(R.id.indicator)

        pagerIndex?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        pagerIndexAdapter = createPageIndexAdapter()
        pagerIndex?.adapter = pagerIndexAdapter
        setupPager(pager)
        floatingInput?.setInputVisible(0, true, false)
    }

    private fun setEmojiListAdapter(view: RecyclerView, position: Int) {
        // With no selected category, the group type defaults to 1, the plain 6-column layout.
        val groupType = selectEmojiCate?.type ?: 1

        // play emojis always use the large random layout
        val playType =
            if (selectEmojiCate?.playType == 1) 3 else groupType

        // Type 2 gives large items in 5 columns, type 3 gives large random items in 4 columns, and
        // anything else gives small items in 6 columns.
        val layoutResId: Int = when (playType) {
            2 -> R.layout.item_float_emoji_large
            3 -> R.layout.item_float_emoji_large_random
            else -> R.layout.item_float_emoji
        }

        val emojiListAdapter: BaseQuickAdapter<EmojiCateBean, BaseViewHolder> =
            object : BaseQuickAdapter<EmojiCateBean, BaseViewHolder>(
            layoutResId
        ) {
            override fun convert(holder: BaseViewHolder?, item: EmojiCateBean?) {
                holder?.let {
                    val imageView = it.getView<ImageView>(R.id.ivImage)
                    val emojiName = it.getView<TextView>(R.id.tvEmojiName)
                    // With no imgUrl, only the names "520" and "666" get a built-in image. Any
                    // other name clears the image.
                    if (TextUtils.isEmpty(item?.imgUrl)){
                        if (TextUtils.equals(item?.name, "520")) {
                            imageView?.setImageResource(R.mipmap.ic_more_finger)
                        } else if (TextUtils.equals(item?.name, "666")) {
                            imageView?.setImageResource(R.mipmap.ic_more_dice)
                        } else {
                            GlideArms.with(imageView.context.applicationContext).clear(imageView)
                            imageView?.setImageDrawable(null)
                        }
                    }else{
                        var imagePath = IdentityTextUtils.formatUrl(item?.imgUrl ?: "")
                        GlideArms.with(imageView.context.applicationContext)
                            .asBitmap()
                            .load(imagePath)
                            .into(imageView)
                    }
                    emojiName?.text = item?.name
                    val itemView: View = it.itemView
                    itemView.addPressEffect(0.8f)
                    // The click listener receives this adapter and the bound item.
                    it.itemView.setOnClickListener(EmojiItemClickListener(this, item))
                }
            }
        }
        val spanCount = when (playType) {
            2 -> 5
            3 -> 4
            else -> 6
        }
        view?.layoutManager = GridLayoutManager(context, spanCount)
        view.adapter = emojiListAdapter
        // The page size uses playType, so a play category slices by 8. Example: 20 emojis of type
        // 1 give a page size of 12 and 2 pages. Position 0 gets subList(0, 12) and position 1, the
        // last page, gets subList(12, 20).
        emojiData?.let { list ->
            val pageSize = getPageSize(playType)

            // A single page shows the whole list without truncating it to pageSize.
            if (calcPageCount() == 1){
                emojiListAdapter.setNewData(list)
            }else{
                if (calcPageCount() > position+1){
                    emojiListAdapter.setNewData(list.subList(position * pageSize, (position + 1) * pageSize))
                }else{
                    emojiListAdapter.setNewData(list.subList(position * pageSize, emojiData?.size ?: 0))
                }
            }
        }
    }

    /**
     * Builds the category strip. An item is highlighted when its id equals the selected id, or 0
     * when nothing is selected, so an item with id 0 is highlighted in that state.
     */
    private fun createPageIndexAdapter(): BaseQuickAdapter<EmojiCateBean, BaseViewHolder> {
        return object : BaseQuickAdapter<EmojiCateBean, BaseViewHolder>(R.layout.item_float_emoji_index) {
            override fun convert(holder: BaseViewHolder?,item: EmojiCateBean?) {
                holder?.let {
                    val imageView = it.getView<ImageView>(R.id.ivImage)
                    val bgView = it.getView<FrameLayout>(R.id.flBg)
                    val selectedCategoryId = selectEmojiCate?.id ?: 0
                    if (item != null && selectedCategoryId == item.id) {
                        val selectedBg = GradientUtils.roundedColor(
                            "#D914151E",
                            DensityUtils.dp2px(4, mContext)
                        )
                        bgView.background = selectedBg
                    } else {
                        bgView.background = null
                    }
                    var imagePath = IdentityTextUtils.formatUrl(item?.imgUrl ?: "")
                    GlideArms.with(imageView.context.applicationContext)
                        .asBitmap()
                        .load(imagePath)
                        .into(imageView)
                    imageView.addPressEffect(0.7f)
                    // The click listener receives this adapter and the tapped category.
                    imageView.setOnClickListener(PageIndexClickListener(this, item))
                }
            }
        }
    }



    /**
     * Every call installs a fresh adapter, which rebuilds every page from the current emojiData.
     * Each page is a new padded RecyclerView that is added in instantiateItem and removed in
     * destroyItem.
     */
    private fun setupPager(pager: ViewPager?) {
        pagerAdapter = object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }

            override fun getCount(): Int {
                return calcPageCount()
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val recyclerView = RecyclerView(mContext)
                recyclerView.setPadding(
                    DensityUtils.dp2px(6, mContext),
                    DensityUtils.dp2px(6, mContext),
                    DensityUtils.dp2px(6, mContext),
                    DensityUtils.dp2px(6, mContext)
                )

                setEmojiListAdapter(recyclerView, position)
                container.addView(recyclerView)
                return recyclerView
            }

            // Holds the page that ViewPager last reported as primary.
            var mCurrentView: RecyclerView? = null
            override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
                super.setPrimaryItem(container, position, item)
                mCurrentView = item as RecyclerView
            }

            // Each page object is its own view, so identity comparison is enough.
            override fun isViewFromObject(view: View, item: Any): Boolean {
                return view === item
            }
        }
        pager?.adapter = pagerAdapter

        // Update indicator
        updateIndicator(0) // Initialize indicator

        // Each call to setupPager adds another listener to the same pager. Every registered
        // listener redraws the dots when a page is selected.
        pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                updateIndicator(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    /**
     * Rebuilds every dot from scratch, each with an 8dp left margin. Position p lights dot p + 1,
     * for example position 0 lights the first dot. A page count of 0 leaves the row empty.
     */
    private fun updateIndicator(position: Int) {
        indicator?.removeAllViews()
        val pageCount = calcPageCount()
        for (i in 1 .. pageCount) {
            indicator?.let {
                val dot = ImageView(mContext)
                if (position + 1 == i) {
                    dot.setImageResource(indicatorRes[1])
                } else {
                    dot.setImageResource(indicatorRes[0])
                }
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.leftMargin = DensityUtils.dp2px(8, mContext)
                dot.layoutParams = params
                it.addView(dot)
            }
        }
    }

    /**
     * Uses the category's type with the playType override applied in setEmojiListAdapter.
     * Example: 25 emojis of type 2 give ceil(25 / 10) = 3 pages. A null list counts as size 1,
     * giving 1 page, and an empty list gives 0 pages.
     */
    private fun calcPageCount(): Int {
        try {
            val playType = if (selectEmojiCate?.playType == 1) 3 else (selectEmojiCate?.type ?: 1)

            val pageCount = ceil((emojiData?.size ?: 1).toDouble() / getPageSize(playType)).toInt()
            return pageCount
        } catch (e: Exception) {
        }
        return 1
    }

    /**
     * Each size fills two rows of the matching grid: 10 = 5 × 2, 8 = 4 × 2 and 12 = 6 × 2.
     */
    private fun getPageSize(type: Int): Int {
        return if (type == 2) {
            10
        } else if (type == 3) {
            8
        } else {
            12
        }
    }

    /**
     * Emojis are cached per parent category id, with 0 used when nothing is selected. A cache miss
     * goes to the play-list request for playType 1 and to the detail request otherwise.
     */
    private fun loadEmojiList() {
        val parentId = selectEmojiCate?.id ?: 0
        val cachedList = UserCache.get().getEmojiList(parentId)
        if (cachedList != null && !cachedList.isNullOrEmpty()){
            getEmojiListSuccess(parentId,cachedList)
        }else{
            if (selectEmojiCate?.playType == 1){
                presenter.getPlayEmojiList(parentId,config?.toggleConfig?.rockPaperScissors,config?.toggleConfig?.dice)
            }else{
                presenter.rqEmojiDetailsList(parentId)
            }
        }
        // Runs on every call, whether the list came from cache or from the presenter.
        TimeUtils.getNowMills()
    }

}
