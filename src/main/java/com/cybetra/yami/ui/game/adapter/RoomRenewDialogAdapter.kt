/*
 * Highlights by id: setSelectedId stores an id and rebinds every row, and convert turns that into
 * each title view's selected state.
 */
package com.cybetra.yami.ui.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybetra.yami.R
import com.cybetra.yami.ui.game.bean.DialogRenewConfigBean

/** The renewal options; the selected one is highlighted. */
class RoomRenewDialogAdapter(layoutResId: Int) : BaseQuickAdapter<DialogRenewConfigBean, BaseViewHolder>(layoutResId, null) {

    /**
     * With null selected, an option whose own id is null also counts as selected, since null ==
     * null.
     */
    private var selectedId: String? = null

    fun setSelectedId(id: String?) {
        selectedId = id
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DialogRenewConfigBean) {
        helper.setText(R.id.tv_renew_title, item.title)
        helper.getView<android.view.View>(R.id.tv_renew_title).isSelected = item.id == selectedId
    }
}
