/*
 * Confirmation dialog: the cancel icon only dismisses, while the agree button dismisses and then
 * calls ClickOkListener.
 */
package com.cybetra.yami.ui.user.fragment.dialog

import android.view.View
import com.cybetra.yami.R
import com.cybetra.yami.ui.live.contract.EmptyPresenter
import com.cybetra.yami.common.base.BaseDialogFragment

class SkillAvatarInvalidDialog : BaseDialogFragment<EmptyPresenter>() {

    override fun setLayoutId(): Int {
        return R.layout.skill_avatar_invalid
    }

    /**
     * The caller must assign this before the agree button is tapped, since it is lateinit.
     */
    lateinit var ClickOkListener : (() -> Unit)

    override fun initPresenter() {}
    override fun initializeView(view: View?) {
        view?.apply {
            findViewById<View?>(R.id.iv_cancel)?.setOnClickListener {
                dismiss()
            }
            findViewById<View?>(R.id.tv_agree)?.setOnClickListener {
                // Dismissing with state loss allowed lets the dialog close even after the host has
                // saved its state.
                dismissAllowingStateLoss()
                ClickOkListener?.invoke()
            }
        }
    }

    override fun loadData() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
