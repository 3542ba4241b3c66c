/*
 * A bottom-sheet dialog for dispatching an order in a chat room. It is opened through the
 * companion start, which sets the launch config and the result callback before showing it. The
 * config supplies the boss avatar and name, and its dispatch type is used to ask the presenter for
 * the order skill list. Click listeners and a text watcher feed the skill, price and time choices,
 * and checkEnableSubmit redraws their labels and gates the submit button. On a successful send it
 * shows a toast, closes, and hands the result to the callback.
 */
package com.cybetra.yami.ui.chatroom.view.fragment.orderdispatch

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.quatatec.lib_component_common.utils.IdentityTextUtils
import com.quatatec.lib_component_common.image.ImageLoader
import com.garrolia.pick.core.json.ToastHelper
import com.cybetra.yami.R
import com.cybetra.yami.contract.chatroom.order.OrderSubmitContract
import com.cybetra.yami.common.base.BaseDialogFragment
import com.cybetra.yami.ui.chatroom.model.OrderDispatchBean
import com.cybetra.yami.ui.chatroom.model.OrderDispatchConfig
import com.cybetra.yami.ui.chatroom.model.OrderSkillBean
import com.cybetra.yami.ui.chatroom.model.SkillPirceBean
import com.cybetra.yami.ui.chatroom.presenter.OrderSubmitPresenter
import com.cybetra.yami.ui.user.utils.NumberFormatUtils
import kotlinx.android.synthetic.main.fragment_order_dispatch_submit_layout.*
import java.text.SimpleDateFormat
import java.util.Calendar

class OrderSubmitDialogFragment : BaseDialogFragment<OrderSubmitPresenter>(), OrderSubmitContract.View {

    /**
     * Set only by start, so onSendOrderSuccess checks isInitialized before invoking it.
     */
    private lateinit var mCallBack: (OrderDispatchBean) -> Unit

    override fun initPresenter() {
        mPresenter.attachView(this)
    }

    internal var mLunchConfig: LunchConfig? = null

    internal var mOrderSkillList: List<OrderSkillBean>? = null
    internal var mSkillType: OrderSkillBean? = null
    internal var mPriceType: SkillPirceBean? = null

    internal var mServiceTime: Calendar? = null

    internal var mSexType: Int = 2
    private var mDataFormat: SimpleDateFormat = SimpleDateFormat("M月d日 HH:mm")

    override fun setLayoutId(): Int {
        return R.layout.fragment_order_dispatch_submit_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.common_dialog_style_trans_bg)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in initPresenter, so the presenter stops reaching this view once
        // its views are gone.
        detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImageLoader.load(iv_boss_head, mLunchConfig?.bossHeadUrl)
        // A null boss name becomes an empty string before being truncated to 12.
        tv_boss_name?.text = IdentityTextUtils.ellipsize(mLunchConfig?.bossName ?: "",12)
        view_type?.setOnClickListener(SkillTypeClickListener(this))
        view_price?.setOnClickListener(PriceClickListener(this))
        view_time?.setOnClickListener(TimeClickListener(this))
        et_mark?.addTextChangedListener(RemarkTextWatcher(this))
        tv_submit?.setOnClickListener(SubmitClickListener(this))
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val window = dialog.window
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.ActionSheetStyle)
        }
    }

    override fun loadData() {
        // The config is queried only when no skill list is held, and an empty list counts as
        // missing.
        if (mOrderSkillList == null || mOrderSkillList.isNullOrEmpty()) {
            mPresenter?.queryOrderConfig(mLunchConfig?.dispatchType ?: "")
        }
    }

    override fun initializeView(view: View?) {
        // The launch config is set only by start, so an instance created any other way closes
        // itself.
        if (mLunchConfig == null) {
            dismissAllowingStateLoss()
        }
    }


    override fun onQueryOrderConfig(config: OrderDispatchConfig?) {
        // Only stores the list and redraws nothing; a null config clears it.
        mOrderSkillList = config?.orderSkillList
    }

    override fun onSendOrderSuccess(respone: OrderDispatchBean?) {
        ToastHelper.showToast("派单成功")
        // The dialog closes first, and the callback runs only when start set it and the response
        // is non-null.
        dismissAllowingStateLoss()
        if (this::mCallBack.isInitialized && respone != null) {
            mCallBack.invoke(respone)
        }
    }

    // Refreshes the selection labels and enables submitting once the required fields are chosen.
    internal fun checkEnableSubmit() {
        tv_type?.text = mSkillType?.skillItemName ?: "请选择"
        if (mPriceType == null) {
            tv_price?.text = "请选择"
        } else if (mPriceType?.skillPrice == 0.0) {
            tv_price?.text = "价格不限"
        } else {
            tv_price?.text = "${NumberFormatUtils.formatTrimmedDecimal(mPriceType?.skillPrice ?: 0.0)}音符/${mPriceType?.serviceUnit}"
        }
        // The chosen time is shown only while the time group is visible; otherwise the placeholder
        // stays even if a time is stored.
        if (group_time?.isVisible == true && mServiceTime != null) {
            tv_time?.text = mDataFormat.format(mServiceTime!!.time)
        } else {
            tv_time?.text = "请选择"
        }
        // A skill and a price are always required, but a service time is required only when
        // skillType is 2. For example, skillType 1 with a price and no time enables submit, while
        // skillType 2 with no time leaves it disabled.
        tv_submit?.isEnabled = mSkillType != null && (mSkillType!!.skillType != 2 || mServiceTime != null) && mPriceType != null
    }


    companion object {
        fun start(fragmentManager: FragmentManager, config: LunchConfig, skillList: ArrayList<OrderSkillBean>?,callBack: (OrderDispatchBean) -> Unit) {
            OrderSubmitDialogFragment().apply {
                mLunchConfig = config
                mOrderSkillList = skillList
                mCallBack = callBack
            }.show(fragmentManager, "OrderSubmitDialogFragment")
        }


        data class LunchConfig(
            val roomId: String,
            val roomTitle: String,
            val customerId: String,
            val bossUserId: String?,
            val bossHeadUrl: String?,
            val bossName: String?,
            val dispatchType: String
        )
    }
}
