/*
 * Shows a bottom-sheet list of player-count choices from numsList and reports the tapped choice as
 * an Int through listener, then closes. initializeView binds a one-column list whose rows show
 * each string, with extra labels for 6 and 8 when gameType is 2.
 */
package com.cybetra.yami.ui.home.dialog

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseDialogFragment
import com.cybetra.yami.ui.live.contract.EmptyPresenter

class SelectGameNumerDialog(
    var numsList: List<String>
) : BaseDialogFragment<EmptyPresenter>() {
    /**
     * Read each time a row is bound, so set it before the dialog is shown; only the value 2
     * changes the row labels.
     */
    var gameType = 1

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // Full width and content height, so the sheet spans the bottom edge of the screen.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setWindowAnimations(R.style.ActionSheetStyle)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun initPresenter() {
    }

    override fun loadData() {
    }

    override fun setLayoutId() = R.layout.select_game_number

    override fun initializeView(view: View?) {
        view?.findViewById<View>(R.id.ivClose)?.setOnClickListener { dismiss() }
        val recyclerView = view?.findViewById<RecyclerView>(R.id.myRecycleView)
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.game_room_info_number_set_item
        ) {
            override fun convert(helper: BaseViewHolder?, item: String?) {
                helper?.apply {
                    // For example, "6" gets its own label and "5" becomes "5人"; any other gameType
                    // shows the raw string.
                    if (gameType == 2) {
                        if (item == "6") {
                            getView<TextView>(R.id.tvNumber).text = "6人(单卧底)"
                        } else if (item == "8") {
                            getView<TextView>(R.id.tvNumber).text = "8人(双卧底)"
                        } else {
                            getView<TextView>(R.id.tvNumber).text = "${item}人"
                        }
                    } else {
                        getView<TextView>(R.id.tvNumber).text = item.toString()
                    }
                    getView<View>(R.id.root).setOnClickListener {
                        dismiss()
                        // The dialog is dismissed before the callback runs; a null item reports 0,
                        // and a non-numeric item makes toInt throw NumberFormatException.
                        listener.invoke(item?.toInt() ?: 0)
                    }
                }
            }
        }
        recyclerView?.adapter = adapter
        adapter.setNewData(numsList)
    }

    /**
     * Must be assigned before any row is tapped, since reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: (Int) -> Unit
}
