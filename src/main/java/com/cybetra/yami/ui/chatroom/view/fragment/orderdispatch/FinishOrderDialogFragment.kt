/*
 * Shows a bottom action-sheet dialog with two operation choices and a cancel option. The caller
 * opens it through showDialog, which creates the fragment, stores the callback and shows it.
 * Tapping option one or two passes 1 or 2 to the callback and then dismisses the dialog; cancel
 * only dismisses.
 */
package com.cybetra.yami.ui.chatroom.view.fragment.orderdispatch

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cybetra.yami.R
import com.cybetra.yami.ui.live.contract.EmptyPresenter
import com.cybetra.yami.common.base.BaseDialogFragment

/**
 * @desc : 操作1&2弹框
 */
class FinishOrderDialogFragment : BaseDialogFragment<EmptyPresenter>() {

    /**
     * Gets 1 or 2 for the tapped option and is set only by showDialog; if it was never set, the
     * option buttons still dismiss but call nothing.
     */
    private lateinit var callBack: (Int) -> Unit
    override fun initPresenter() {
    }

    /**
     * Anchors the window to the bottom of the screen and uses the action-sheet enter/exit
     * animations.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        val window = dialog.window
        window?.run {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.ActionSheetStyle)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, so it is called here in onCreate and not
        // later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_style_trans_bg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatTextView>(R.id.tv_opera_1)?.setOnClickListener {
            if (::callBack.isInitialized) {
                callBack.invoke(1)
            }
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
            // host's state is saved.
            dismissAllowingStateLoss()
        }

        requireView().findViewById<AppCompatTextView>(R.id.tv_opera_2)?.setOnClickListener {
            if (::callBack.isInitialized) {
                callBack.invoke(2)
            }
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initializeView(view: View?) {
    }

    override fun loadData() {
    }

    override fun setLayoutId(): Int = R.layout.fragment_finish_order_dispatch_layout

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Only way to supply the callback; the fixed tag lets the fragment manager identify this
         * dialog.
         */
        fun showDialog(fragmentManager: FragmentManager, callBack: (Int) -> Unit) {
            val fragment = FinishOrderDialogFragment().apply {
                this.callBack = callBack
            }
            fragment.show(fragmentManager, "FinishOrderDialogFragment")
        }
    }
}
