/*
 * A centered dialog shows the items of a new-user gift package in a three-column grid. newInstance
 * puts the bean under "data" in the arguments and keeps the listener in a field.
 * onReceiveArguments reads the bean back, and onViewCreated builds the grid from its configList.
 * Every dismissal passes through onDismiss, which notifies the listener once and then drops it.
 */
package com.cybetra.yami.ui.home.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseDialogFragment
import com.cybetra.yami.ui.home.adapter.NewUserGiftPackageAdapter
import com.cybetra.yami.ui.home.bean.NewUserGiftPackageBean
import com.cybetra.yami.ui.live.contract.EmptyPresenter

class NewUserGiftPackageDialog : BaseDialogFragment<EmptyPresenter>() {
    /**
     * Filled from the arguments in onReceiveArguments.
     */
    private var mNewUserGiftPackageBean: NewUserGiftPackageBean? = null
    private var mAdapter: NewUserGiftPackageAdapter? = null
    /**
     * Set only by newInstance and cleared in onDismiss.
     */
    private var mDismissListener: DismissListener? = null

    override fun initPresenter() {

    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // An outside tap also ends in onDismiss, so the listener still hears onDismissed.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView?>(R.id.rv_list)?.run {
            layoutManager = GridLayoutManager(activity, 3)
            // A missing bean or list gives an empty grid.
            val configList = mNewUserGiftPackageBean?.configList ?: arrayListOf()
            mAdapter = NewUserGiftPackageAdapter(configList)
            adapter = mAdapter
        }
        view.findViewById<ImageView?>(R.id.iv_enter_room)?.setOnClickListener(SaveClickListener())
        // iv_enter_room reports onConfirmed(null) and then dismisses, so the listener receives
        // onConfirmed before onDismissed. This button only dismisses.
        view.findViewById<ImageView?>(R.id.iv_close)?.setOnClickListener(CloseClickListener2())
    }

    override fun setLayoutId(): Int = R.layout.dialog_new_user_gift_package

    override fun initializeView(view: View?) {}
    override fun loadData() {}

    override fun onReceiveArguments(args: Bundle?) {
        newUserGiftPackageBeanFrom(args)
    }

    private fun newUserGiftPackageBeanFrom(args: Bundle?) {
        // Missing arguments, or a null "data" value such as one stored by newInstance(null, …),
        // throw this NullPointerException. A value of another type throws ClassCastException.
        mNewUserGiftPackageBean = (args?.get("data") ?: throw NullPointerException(
            "null cannot be cast to non-null type com.cybetra.yami.ui.home.bean.NewUserGiftPackageBean"
        )) as NewUserGiftPackageBean
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every way the dialog closes.
        mDismissListener?.onDismissed()
        // Clearing the field stops a second notification and releases the listener.
        mDismissListener = null
    }

    inner class CloseClickListener2 : View.OnClickListener {
        override fun onClick(v: View) {
            dismissAllowingStateLoss()
        }
    }

    inner class SaveClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            mDismissListener?.onConfirmed(null)
            dismissAllowingStateLoss()
        }
    }

    companion object GiftDialogFactory {
        fun newInstance(newUserGiftPackageBean: NewUserGiftPackageBean?, mDismissListener: DismissListener): NewUserGiftPackageDialog {
            val args = Bundle()
            args.putSerializable("data", newUserGiftPackageBean)
            val fragment = NewUserGiftPackageDialog()
            fragment.arguments = args
            // The listener is kept only in this field, not in the arguments bundle.
            fragment.mDismissListener = mDismissListener
            return fragment
        }
    }

    interface DismissListener {
        fun onDismissed()
        /**
         * Within this dialog the value passed is always null.
         */
        fun onConfirmed(value: String?)
    }
}
