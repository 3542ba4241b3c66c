/*
 * A bottom-anchored dialog loads the parameter settings of one skill through the presenter, shows
 * them in an editable list and sends the edited list back on save. Callers must call setSkillId
 * before the dialog starts, because initPresenter reads customerSkillId right away. Data flows
 * from getSkillParamInfoSuccess into mAdapter. The adapter's callback sets isModify, and the save
 * click sends mAdapter.data only when that flag is true. updateSkillParamInfoSuccess closes the
 * dialog.
 */
package com.cybetra.yami.ui.home.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetra.yami.common.utils.DensityUtils as DensityUtil
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseDialogFragment
import com.cybetra.yami.ui.community.utils.GradientUtils
import com.cybetra.yami.ui.home.adapter.UserSkillModifyAdapter
import com.cybetra.yami.ui.home.bean.SkillParamInfoBean
import com.cybetra.yami.ui.home.presenter.ModifySkillInfoContract
import com.cybetra.yami.ui.home.presenter.ModifySkillInfoPresenter

class ModifySkillInfoDialog : BaseDialogFragment<ModifySkillInfoPresenter>(), ModifySkillInfoContract.View {
    /**
     * Reading this before setSkillId has run throws UninitializedPropertyAccessException.
     */
    lateinit var customerSkillId: String
    /**
     * Holds the last value reported by the adapter callback.
     */
    var isModify = false
    lateinit var mAdapter : UserSkillModifyAdapter

    override fun initPresenter() {
        mPresenter.attachView(this)
        // The reply arrives in getSkillParamInfoSuccess.
        mPresenter.getSkillParamInfo(customerSkillId)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // Full width, 80% of the screen height
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (DensityUtil.getScreenHeight(mContext) * 0.8).toInt())
        dialog?.window?.setWindowAnimations(R.style.ActionSheetStyle)
        // Back presses and outside taps do nothing, so only the cancel button or a successful save
        // closes the dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun setSkillId(customerSkillId: String) { this.customerSkillId = customerSkillId }

    override fun updateSkillParamInfoSuccess() {
        dismissAllowingStateLoss()
    }

    override fun initializeView(view: View) {
        val tvSave = view.findViewById<TextView>(R.id.tvSave)!!
        view.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener(DingzhiClickListener())
        tvSave.background = GradientUtils.getGradientDrawable(DensityUtil.dp2px(view.context, 25), "#FFFFEC2D", "#FFFFD514")
        tvSave.setOnClickListener(CustomClickListener())

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycleList)!!

        mAdapter = UserSkillModifyAdapter(R.layout.item_skill_modify_content)
        // This view stays visible when the list has no rows, for example after a null reply.
        mAdapter.setEmptyView(getEmptyView())
        // Save is only fully visible once something was modified
        mAdapter.setCallBack {
            isModify = it
            // A report of true gives alpha 1 and false gives 0.5. The button stays clickable
            // either way, and the save listener ignores clicks while isModify is false.
            if(it) tvSave.alpha = 1f else tvSave.alpha = 0.5f
        }
        recyclerView.adapter = mAdapter
    }

    override fun getSkillParamInfoSuccess(bean: SkillParamInfoBean?) {
        // A null reply leaves the adapter unchanged.
        if (bean == null) return
        mAdapter.setDatas(bean)
    }

    inner class DingzhiClickListener : View.OnClickListener {
        override fun onClick(v: View) { dismissAllowingStateLoss() }
    }

    inner class CustomClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (isModify) {
                // Sends the adapter's current rows, which include the user's edits.
                mPresenter.updateSkillParamInfo(customerSkillId, mAdapter.data)
            }
        }
    }

    override fun setLayoutId(): Int = R.layout.dialog_modify_skill_info

    private fun getEmptyView(): View {
        val emptyView: View = View.inflate(context, R.layout.dynamic_empty_view, null)
        emptyView.findViewById<TextView>(R.id.empty_title_tv)!!.setText("暂无更多设置哦～")
        return emptyView
    }

    /**
     * No work is done here; loading starts in initPresenter.
     */
    override fun loadData() {

    }

}
