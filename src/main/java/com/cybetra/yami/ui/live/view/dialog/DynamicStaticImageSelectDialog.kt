/*
 * A bottom-anchored dialog offers two choices and reports the tapped one to a single listener as
 * an integer position. The caller creates it with newInstance, registers the listener with
 * setOnItemClickListener (which returns the dialog so calls can be chained), then shows it.
 * onCreate sets gravity and the animation style before onCreateView inflates the layout and
 * initView wires the taps. Tapping a choice only notifies the listener and leaves the dialog open;
 * only the close icon dismisses it.
 */
package com.cybetra.yami.ui.live.view.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.cybetra.yami.R
import com.cybetra.yami.ui.chatroom.widget.dialog.BaseDialog

class DynamicStaticImageSelectDialog : BaseDialog() {

    private var itemClickListener: OnItemClickListener? = null
    lateinit var container: LinearLayout
    private var mFragmentManager: FragmentManager? = null
    private lateinit var mActivity: Activity

    companion object {
        fun newInstance(): DynamicStaticImageSelectDialog {
            return DynamicStaticImageSelectDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity throws if the fragment is not attached, so this can only run once the
        // dialog has a host activity.
        mActivity = requireActivity()
        setGravity(Gravity.BOTTOM)
        setStyle(R.style.acAnimBottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.dialog_fragment_live_cover_dynamic_static, container, false)
        initView(view)
        return view
    }

    private fun initView(view: View) {
        val staticLayout = view.findViewById<TextView>(R.id.tvStatic)!!
        val dynamicLayout = view.findViewById<TextView>(R.id.tvDynamic)!!
        val ivClose = view.findViewById<ImageView>(R.id.icClose)!!
        // 0 selects a static image, 1 a dynamic one
        staticLayout.setOnClickListener { itemClickListener?.onItemClick(0) }
        dynamicLayout.setOnClickListener { itemClickListener?.onItemClick(1) }
        ivClose.setOnClickListener {
            dismiss()
        }
    }


    interface OnItemClickListener {
        fun onItemClick(pos: Int)
    }

    /**
     * The click lambdas read this field at tap time, so the listener can be set before or after
     * showing; with no listener, taps on either choice do nothing.
     */
    fun setOnItemClickListener(mItemClickListener: OnItemClickListener): DynamicStaticImageSelectDialog {
        itemClickListener = mItemClickListener
        return this
    }

}
