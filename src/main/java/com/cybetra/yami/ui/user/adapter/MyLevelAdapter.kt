/*
 * Binds level entries to the item_my_level row. Each entry gets a lit or unlit icon for its slot,
 * decided by comparing its current level with that slot's threshold, plus a name line and a
 * formatted detail line. Every bound row gets a click listener built from this adapter and its
 * holder. refreshItem passes a position to DialogUtils.updateLevel, but only while the dialog
 * field holds a dialog.
 */
package com.cybetra.yami.ui.user.adapter

import android.app.AlertDialog
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybetra.yami.R
import com.cybetra.yami.common.utils.DialogUtils
import com.cybetra.yami.ui.chatroom.model.MyLevelBean
import com.cybetra.yami.ui.user.utils.LevelFormatter

class MyLevelAdapter(mListData: MutableList<MyLevelBean>): BaseQuickAdapter<MyLevelBean, BaseViewHolder>(mListData) {

    private val mListData: MutableList<MyLevelBean>? = mListData

    /**
     * Read by refreshItem, which does nothing while this is null.
     */
    private var showGodHoweDialog : AlertDialog? = null

    init {
        // Set here because the constructor passes only the data list to the base adapter.
        mLayoutResId = R.layout.item_my_level
    }

    override fun convert(helper: BaseViewHolder?, item: MyLevelBean?) {
        // A null holder or item leaves the row as it was, unbound.
        if (helper == null || item == null) return
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
        val tvName = helper.getView<TextView>(R.id.tv_label_name)
        val tvDetail = helper.getView<TextView>(R.id.tv_label_detail)

        // Each slot's icon is lit once the current level reaches that slot's threshold
        when (item.position ?: 0) {
            // Thresholds by slot are: 0–2 need a level above 0, 3–5 need at least 5, 6–7 need at
            // least 10, and 8 needs at least 20. For example, level 7 lights slots 0–5 and leaves
            // 6–8 unlit. A null level counts as 0. A position outside 0–8 matches no branch, so a
            // recycled view keeps its earlier icon.
            0 -> {
                ivIcon.setImageResource(if((item.currentGodHoweLevel ?: 0) > 0) R.mipmap.icon_my_level_0 else R.mipmap.icon_my_level_un_0)
            }
            1 -> {
                ivIcon.setImageResource(if((item.currentGodHoweLevel ?: 0) > 0) R.mipmap.icon_my_level_1 else R.mipmap.icon_my_level_un_1)
            }
            2 -> {
                ivIcon.setImageResource(if((item.currentGodHoweLevel ?: 0) > 0) R.mipmap.icon_my_level_2 else R.mipmap.icon_my_level_un_2)
            }
            3 -> {
                ivIcon.setImageResource(if((item.currentGodHoweLevel ?: 0) >= 5) R.mipmap.icon_my_level_3 else R.mipmap.icon_my_level_un_3)
            }
            4 -> {
                ivIcon.setImageResource(if((item.currentGodHoweLevel ?: 0) >= 5) R.mipmap.icon_my_level_4 else R.mipmap.icon_my_level_un_4)
            }
            5 -> {
                ivIcon.setImageResource(if((item.currentGodHoweLevel ?: 0) >= 5) R.mipmap.icon_my_level_5 else R.mipmap.icon_my_level_un_5)
            }
            6 -> {
                ivIcon.setImageResource(if((item.currentGodHoweLevel ?: 0) >= 10) R.mipmap.icon_my_level_6 else R.mipmap.icon_my_level_un_6)
            }
            7 -> {
                ivIcon.setImageResource(if((item.currentGodHoweLevel ?: 0) >= 10) R.mipmap.icon_my_level_7 else R.mipmap.icon_my_level_un_7)
            }
            8 -> {
                ivIcon.setImageResource(if((item.currentGodHoweLevel ?: 0) >= 20) R.mipmap.icon_my_level_8 else R.mipmap.icon_my_level_un_8)
            }
        }
        tvName?.text = item.name ?: ""
        mContext?.let {
            // A null taskLevel is formatted as 0. The detail text is not set while mContext is
            // null.
            tvDetail?.text = String.format(it.getString(R.string.god_howe_level),LevelFormatter.format(item.taskLevel ?: 0))
        }

        // A new listener is attached on every bind and replaces the one left on a recycled view.
        helper.itemView.setOnClickListener(LevelClickListener(this, helper))
    }

    fun refreshItem(position: Int) {
        showGodHoweDialog?.let {
            DialogUtils.updateLevel(it, position)
        }
    }
}
