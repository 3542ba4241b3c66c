/*
 * Binds one relationship row: avatar, nickname, relation icon, confirmation time, remaining time,
 * a wear toggle and a summon button with a ten-second cooldown. Clicks on wear, summon and avatar
 * are registered as item-child clicks for the adapter's listener. The cooldown state lives on the
 * item itself (startTime, isCall), so it survives view recycling. The countdown label only
 * refreshes when the row is bound again.
 */
package com.cybetra.yami.ui.home.adapter

import com.blankj.utilcode.util.TimeUtils
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatatec.lib_component_common.image.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView
import com.cybetra.yami.R
import com.cybetra.yami.ui.chatroom.model.RelationShipDownModel

class RelationShipAdapter constructor(layoutId: Int) : BaseQuickAdapter<RelationShipDownModel, BaseViewHolder>(layoutId) {

	override fun convert(helper: BaseViewHolder?, item: RelationShipDownModel?) {
		ImageLoader.loadImage(helper?.getView<CircleImageView>(R.id.civ_header), item?.headPortraitUrl)
		helper?.setText(R.id.tv_relation_ship, item?.nickName)
		ImageLoader.loadImage(helper?.getView<ImageView>(R.id.iv_relation_ship), item?.resIcon)

		item?.dealTime?.let {
			helper?.setText(R.id.tv_confirm_time, "确认关系: " + TimeUtils.millis2String(it))
		}

		item?.expireTime?.let {
			val data = item.expireTime!! - System.currentTimeMillis()
			// Counts whole days left, truncated. For example, 36 hours left gives 1, while 20
			// hours, or an expireTime already past, gives 0 or less and shows the under-one-day
			// text.
			val day = data / (24 * 3_600 * 1_000)
			if (day <= 0) {
				val span = SpanUtils()
						.append("剩余时间：").setForegroundColor(Color.parseColor("#ff767676")).setFontSize(12, true)
						.append("小于1天").setForegroundColor(Color.parseColor("#F6635C")).setFontSize(13, true)
				helper?.setText(R.id.tv_remain_time, span.create())
			} else {
				helper?.setText(R.id.tv_remain_time, "剩余时间：${(item.expireTime!! - System.currentTimeMillis()) / (24 * 3_600 * 1_000)}天")
			}
		}

		helper?.setText(R.id.tv_wear, if (item!= null && item.adorned == 1) "取消佩戴" else "佩戴")
		helper?.addOnClickListener(R.id.tv_wear)
		helper?.addOnClickListener(R.id.tv_call)
		helper?.addOnClickListener(R.id.civ_header)

		val tvCell = helper?.getView<TextView>(R.id.tv_call)
		tvCell?.isEnabled = item!!.isCall

		if (item!!.startTime == 0L) {
			item.isCall = true
			tvCell?.isEnabled = true
			tvCell?.text = "召唤"
		} else {
			val currentTime = System.currentTimeMillis()
			val countDown = currentTime - item.startTime
			// For example, 3500 ms elapsed shows 10 - 3 = 7. Once 10 s have passed, startTime is
			// reset to 0 so later binds take the plain branch.
			if (countDown <= 10000) {
				tvCell?.text =  "召唤${10- countDown /1000}"
				tvCell?.isEnabled = false
				item.isCall = false
			} else {
				item.isCall = true
				tvCell?.isEnabled = true
				tvCell?.text =  "召唤"
				item.startTime = 0
			}
		}

	}

}
