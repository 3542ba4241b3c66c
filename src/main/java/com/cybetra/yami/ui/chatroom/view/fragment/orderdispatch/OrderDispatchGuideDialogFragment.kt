/*
 * Shows a centered order-guide dialog that lists three skill categories, each as a titled grid,
 * taken from the first three OrderDispatchConfig entries. showDialog sets the list and a
 * no-argument callback before showing. If no list was set, initializeView dismisses the dialog.
 * Tapping a skill logs its name and dismisses without calling the callback. The submit button
 * calls the callback and then dismisses.
 */
package com.cybetra.yami.ui.chatroom.view.fragment.orderdispatch

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cybetra.yami.common.utils.CommonUtils
import com.cybetra.yami.R
import com.cybetra.yami.common.logging.AppLogger
import com.cybetra.yami.ui.live.contract.EmptyPresenter
import com.cybetra.yami.common.base.BaseDialogFragment
import com.cybetra.yami.common.utils.DensityUtils as ScreenUtils
import com.cybetra.yami.ui.chatroom.model.OrderDispatchConfig
import com.cybetra.yami.ui.chatroom.view.adapter.OrderGuideCategoryAdapter

/**
 * @desc ： 点单中心
 */
class OrderDispatchGuideDialogFragment : BaseDialogFragment<EmptyPresenter>(), OrderGuideCategoryAdapter.ISkillItemClickListener {

    /**
     * Only indexes 0, 1 and 2 are read; with three or fewer entries the titles and grids are left
     * empty.
     */
    private var mDataList: List<OrderDispatchConfig>? = null
    /**
     * The three adapters are assigned only when the list has more than two entries, so they must
     * not be read otherwise.
     */
    private lateinit var scoreCategoryAdapter: OrderGuideCategoryAdapter
    private lateinit var accompanyCategoryAdapter: OrderGuideCategoryAdapter
    private lateinit var songCategoryAdapter: OrderGuideCategoryAdapter
    /**
     * Called only by the submit button, and only if showDialog set it.
     */
    private lateinit var mCallBack: () -> Unit
    override fun initPresenter() {
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val window = dialog.window
        window?.run {
            setGravity(Gravity.CENTER)
            setWindowAnimations(R.style.dialog_anim_show_center)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_style_trans_bg)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // Width is the screen width less a 12 dp margin. For example, a 1080 px screen where
            // dp2px(12) gives 36 yields a 1044 px dialog, and the height wraps its content.
            setLayout(ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(12), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun initializeView(view: View?) {
        // Closes the dialog when no list was supplied, for example when showDialog did not set
        // one.
        if (null == mDataList){
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (null !== mDataList) {
            mDataList?.let { data ->
                if (data.size > 2) {
                    requireView().findViewById<TextView>(R.id.order_guide_score_title)!!.apply {
                        text = data[0].categoryName
                    }
                    requireView().findViewById<TextView>(R.id.order_guide_accompany_title)!!.apply {
                        text = data[1].categoryName
                    }
                    requireView().findViewById<TextView>(R.id.order_guide_song_title)!!.apply {
                        text = data[2].categoryName
                    }

                    scoreCategoryAdapter = OrderGuideCategoryAdapter(data[0].orderSkillList)
                    requireView().findViewById<RecyclerView>(R.id.order_guide_score_rv)!!.apply {
                        // The first category uses five columns, the second three and the third
                        // two.
                        layoutManager = GridLayoutManager(mContext, 5).apply {
                            orientation = GridLayoutManager.VERTICAL
                        }
                        adapter = scoreCategoryAdapter
                    }
                    // Each adapter reports taps to this fragment's onItemClick.
                    scoreCategoryAdapter.setSkillItemClickListener(this@OrderDispatchGuideDialogFragment)


                    accompanyCategoryAdapter = OrderGuideCategoryAdapter(data[1].orderSkillList)
                    requireView().findViewById<RecyclerView>(R.id.order_guide_accompany_rv)!!.apply {
                        layoutManager = GridLayoutManager(mContext, 3).apply {
                            orientation = GridLayoutManager.VERTICAL
                        }
                        adapter = accompanyCategoryAdapter
                    }
                    accompanyCategoryAdapter.setSkillItemClickListener(this@OrderDispatchGuideDialogFragment)

                    songCategoryAdapter = OrderGuideCategoryAdapter(data[2].orderSkillList)
                    requireView().findViewById<RecyclerView>(R.id.order_guide_song_rv)!!.apply {
                        layoutManager = GridLayoutManager(mContext, 2).apply {
                            orientation = GridLayoutManager.VERTICAL
                        }
                        adapter = songCategoryAdapter
                    }
                    songCategoryAdapter.setSkillItemClickListener(this@OrderDispatchGuideDialogFragment)
                }
            }
        }
        // The submit button is wired even when the category grids were not filled.
        requireView().findViewById<AppCompatTextView>(R.id.tv_submit)?.setOnClickListener {
            if (::mCallBack.isInitialized) {
                mCallBack.invoke()
            }
            dismissAllowingStateLoss()
        }
    }

    override fun loadData() {
    }

    override fun setLayoutId(): Int = R.layout.fragment_order_dispatch_guide_layout


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * CommonUtils.isQuickClick drops rapid repeat taps. Otherwise the dialog closes and the skill
     * name goes to both the debug log and the file log, and the submit callback is not called.
     */
    override fun onItemClick(skillName: String?) {
        if (CommonUtils.isQuickClick()) return
        dismissAllowingStateLoss()
        AppLogger.debug("我想点$skillName")
        AppLogger.info("我想点$skillName")

    }

    companion object {
        /**
         * The list and callback are assigned before show, so they are already in place when the
         * view lifecycle runs.
         */
        fun showDialog(fragmentManager: FragmentManager, list: List<OrderDispatchConfig>, callBack: () -> Unit) {
            val fragment = OrderDispatchGuideDialogFragment().apply {
                mDataList = list
                mCallBack = callBack
            }
            fragment.show(fragmentManager, "OrderDispatchGuideDialogFragment")
        }
    }

}
