/*
 * A bottom dialog that lists the gifts in the egg or flower prize pool. show() attaches it under a
 * fixed tag with the mode in its arguments. initPresenter copies that mode into isEgg, which then
 * picks the title in initializeView and the presenter call in loadData. initializeView also builds
 * a four-column grid adapter with a header view. The presenter's result arrives in
 * getGiftListSuccess, which fills three top slots from the first items and gives the remainder to
 * the grid.
 */
package com.cybetra.yami.ui.live.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybetra.yami.common.utils.DensityUtils as DensityUtil
import com.quatatec.lib_component_common.image.ImageLoader
import com.cybetra.yami.R
import com.cybetra.yami.ui.live.contract.EggAndFlowerGiftPoolContract
import com.cybetra.yami.ui.live.contract.EggAndFlowerGiftPoolPresenter
import com.cybetra.yami.common.base.BaseDialogFragment
import com.cybetra.yami.ui.live.model.EggConfigBean

/**
 * 奖池礼物弹窗
 */
class EggAndFlowerGiftPoolDialog : BaseDialogFragment<EggAndFlowerGiftPoolPresenter>(),
    EggAndFlowerGiftPoolContract.View {

    /**
     * Dialog titles: index 0 for the egg pool, index 1 for the flower pool.
     */
    private val mTabs = arrayOf("本期奖池", "养花本期奖池")

    //头部
    var mHeadView: View? = null

    var isEgg: Boolean = true

    var adapter: BaseQuickAdapter<EggConfigBean, BaseViewHolder>? = null


    companion object {

        private const val TAG = "TAG_EGG_AND_FLOWER_GIFT_POOL_DIALOG"

        /**
         * Returns without showing when there is no manager or a dialog with this tag is already
         * visible, so repeated calls don't stack dialogs. The mode travels in the arguments under
         * "rank_is_egg".
         */
        @JvmStatic
        fun show(manager: FragmentManager?, isEgg: Boolean) {
            if (manager == null)
                return
            val obj = manager.findFragmentByTag(TAG)
            if (obj != null && obj.isVisible)
                return
            val dialog = EggAndFlowerGiftPoolDialog()
            val bundle = Bundle()
            bundle.putBoolean("rank_is_egg", isEgg)
            dialog.arguments = bundle
            dialog.show(manager, TAG)
        }
    }

    /**
     * Takes the first three items off the list for the fixed top slots, in the order second,
     * first, third for slots 01, 02, 03, and gives the rest to the grid. With fewer than three
     * items, removeAt throws and the catch skips the whole update.
     */
    override fun getGiftListSuccess(bean: ArrayList<EggConfigBean?>) {
        try {
            val bean1 = bean.removeAt(0)
            val bean2 = bean.removeAt(0)
            val bean3 = bean.removeAt(0)
            val headView = mHeadView
            ImageLoader.loadImage(headView?.findViewById<ImageView>(R.id.ivGiftIcon01), bean2?.giftIconUrl ?: "", 0, 0)
            ImageLoader.loadImage(headView?.findViewById<ImageView>(R.id.ivGiftIcon02), bean1?.giftIconUrl ?: "", 0, 0)
            ImageLoader.loadImage(headView?.findViewById<ImageView>(R.id.ivGiftIcon03), bean3?.giftIconUrl ?: "", 0, 0)
            headView!!.findViewById<TextView>(R.id.ivGiftName01)!!.text = bean2?.giftName
            headView.findViewById<TextView>(R.id.ivGiftName02)!!.text = bean1?.giftName
            headView.findViewById<TextView>(R.id.ivGiftName03)!!.text = bean3?.giftName
            headView.findViewById<TextView>(R.id.ivGiftValue01)!!.text = bean2?.amount.toString()
            headView.findViewById<TextView>(R.id.ivGiftValue02)!!.text = bean1?.amount.toString()
            headView.findViewById<TextView>(R.id.ivGiftValue03)!!.text = bean3?.amount.toString()
            adapter?.setNewData(bean)
        } catch (e: Exception) {
        }
    }

    override fun setLayoutId(): Int = R.layout.fragment_egg_flower_gift_pool

    private fun getHeadView(): View? {
        mHeadView = View.inflate(context, R.layout.item_egg_flower_gift_head_view, null)
        return mHeadView
    }

    override fun initPresenter() {
        mPresenter.attachView(this)
        // Missing arguments fall back to false, the flower pool, even though the field starts as
        // true.
        isEgg = arguments?.getBoolean("rank_is_egg") ?: false
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // Full width and 64% of the screen height, e.g. 1280 px on a 2000 px screen, anchored to
        // the bottom.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            (DensityUtil.getScreenHeight(mContext) * 0.64).toInt()
        )
        dialog?.window?.setWindowAnimations(R.style.ActionSheetStyle)
    }

    override fun loadData() {
        // The presenter answers through getGiftListSuccess.
        if (isEgg) {
            mPresenter.loadEggGiftPool()
        } else {
            mPresenter.loadFlowerGiftPool()
        }

    }

    override fun initializeView(view: View?) {
        if (view == null) return
        view.findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.title)!!.text = if (isEgg) mTabs[0] else mTabs[1]
        view.findViewById<RecyclerView>(R.id.giftList)!!.layoutManager = GridLayoutManager(context, 4)
        adapter = object : BaseQuickAdapter<EggConfigBean, BaseViewHolder>(R.layout.item_egg_flower_gift_mini) {
            override fun convert(helper: BaseViewHolder?, item: EggConfigBean?) {
                helper?.also {
                    val ivGiftIcon = helper.getView<ImageView>(R.id.ivGiftIcon)
                    val ivGiftName = helper.getView<TextView>(R.id.ivGiftName)
                    val ivGiftValue = helper.getView<TextView>(R.id.ivGiftValue)
                    ImageLoader.loadImage(ivGiftIcon, item?.giftIconUrl ?: "", 0, 0)
                    ivGiftName.setText(item?.giftName)
                    ivGiftValue.setText(item?.amount.toString())
                }
            }
        }
        // The inflated header is also kept in mHeadView and sits above the grid items.
        adapter?.addHeaderView(getHeadView())
        view.findViewById<RecyclerView>(R.id.giftList)!!.adapter = adapter
    }
}
