/*
 * The choices of OrderSubmitDialogFragment, named after the listeners its views are given: each
 * picks from the skills the room offers, the chosen skill's prices or a service time, stores the
 * choice in the fragment and redraws it through checkEnableSubmit; submitting dispatches the order.
 */
package com.cybetra.yami.ui.chatroom.view.fragment.orderdispatch

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import com.cybetra.yami.ui.user.utils.NumberFormatUtils
import kotlinx.android.synthetic.main.fragment_order_dispatch_submit_layout.*
import java.util.Calendar

/** Picks the skill; a new skill clears the price, and only a skill of type 2 asks for a time. */
class SkillTypeClickListener(private val fragment: OrderSubmitDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val skills = fragment.mOrderSkillList ?: return
        AlertDialog.Builder(v.context).setItems(skills.map { it.skillItemName ?: "" }.toTypedArray()) { _, which ->
            fragment.mSkillType = skills[which]
            fragment.mPriceType = null
            fragment.group_time?.isVisible = skills[which].skillType == 2
            fragment.checkEnableSubmit()
        }.show()
    }
}

/** Picks one of the chosen skill's prices. */
class PriceClickListener(private val fragment: OrderSubmitDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val prices = fragment.mSkillType?.priceList ?: return
        val labels = prices.map { if (it.skillPrice == 0.0) "价格不限" else "${NumberFormatUtils.formatTrimmedDecimal(it.skillPrice)}音符/${it.serviceUnit}" }
        AlertDialog.Builder(v.context).setItems(labels.toTypedArray()) { _, which ->
            fragment.mPriceType = prices[which]
            fragment.checkEnableSubmit()
        }.show()
    }
}

/** Picks the service time: the next time the chosen hour and minute come round. */
class TimeClickListener(private val fragment: OrderSubmitDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = Calendar.getInstance()
        TimePickerDialog(v.context, { _, hour, minute ->
            val time = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)
                if (before(now)) add(Calendar.DAY_OF_MONTH, 1)
            }
            fragment.mServiceTime = time
            fragment.checkEnableSubmit()
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show()
    }
}

/** Redraws the choices as the remark changes. */
class RemarkTextWatcher(private val fragment: OrderSubmitDialogFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.checkEnableSubmit()
    }
}

/** Dispatches the order with the chosen skill, price, time (only for a skill of type 2) and remark. */
class SubmitClickListener(private val fragment: OrderSubmitDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val config = fragment.mLunchConfig ?: return
        val skill = fragment.mSkillType ?: return
        val price = fragment.mPriceType ?: return
        val time = if (skill.skillType == 2) fragment.mServiceTime?.timeInMillis ?: return else null
        fragment.mPresenter.sendOrder(config.roomId, config.bossUserId, config.dispatchType, skill.skillItemName, price.skillPrice, time,
            fragment.mSexType, fragment.et_mark?.text?.toString() ?: "")
    }
}
