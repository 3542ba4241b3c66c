package com.cybetra.yami.ui.user.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity
import com.cybetra.yami.ui.live.model.EggUserBean

/** A tap on a room-game ranking row opens that player's page. */
internal class EggUserClickListener(private val adapter: BaseQuickAdapter<EggUserBean, BaseViewHolder>, private val item: EggUserBean) :
    View.OnClickListener {

    override fun onClick(v: View) {
        PersonalHomePageActivity.start(v.context, item.customerId, 1)
    }
}
