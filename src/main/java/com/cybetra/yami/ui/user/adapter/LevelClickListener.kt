package com.cybetra.yami.ui.user.adapter

import android.app.AlertDialog
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder

/** A tap on a level row shows the god-level privileges, with their switches, at that row. */
internal class LevelClickListener(private val adapter: MyLevelAdapter, private val helper: BaseViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        val list = RecyclerView(v.context)
        list.layoutManager = LinearLayoutManager(v.context)
        list.adapter = GodHoweAdapter(v.context).also { it.setData(adapter.data) }
        list.scrollToPosition(helper.adapterPosition)
        AlertDialog.Builder(v.context).setView(list).show()
    }
}
