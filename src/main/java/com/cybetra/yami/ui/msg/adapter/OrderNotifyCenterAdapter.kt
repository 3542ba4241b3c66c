/*
 * Binds each OrderNotifyItemBean to a row that shows the skill, price, publish time, request text,
 * the ordering user, the room title, an optional appointment time and an action button. Every
 * row's button stores its item as a tag and uses this adapter as its click listener. onClick reads
 * that tag back and, for orders in state 0, passes the room id to mCallBack, which the host
 * assigns. Timestamps that fall on today's calendar date show only the time; all others also show
 * month and day.
 */
package com.cybetra.yami.ui.msg.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.util.ObjectsCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatatec.lib_component_common.image.ImageLoader
import com.cybetra.yami.R
import com.cybetra.yami.common.utils.DensityUtils as ScreenUtils
import com.cybetra.yami.ui.msg.bean.OrderNotifyItemBean
import java.text.SimpleDateFormat
import java.util.Calendar

class OrderNotifyCenterAdapter(data: MutableList<OrderNotifyItemBean>?) : BaseQuickAdapter<OrderNotifyItemBean, BaseViewHolder>(data), View.OnClickListener {

    init {
        // Sets the single row layout that BaseQuickAdapter inflates for every item.
        this.mLayoutResId = R.layout.item_order_notify_center
    }
    /**
     * The host assigns this; onClick checks isInitialized, so a click before assignment does
     * nothing.
     */
    lateinit var mCallBack: (String?) -> Unit
    /**
     * These formatters are shared by all rows and use the device's default time zone and locale.
     */
    private val timeWithSecondsFormat = SimpleDateFormat(" HH:mm:ss")
    private val timeFormat = SimpleDateFormat("HH:mm")
    private val dateTimeWithSecondsFormat = SimpleDateFormat("M月d日 HH:mm:ss")
    private val dateTimeFormat = SimpleDateFormat("M月d日 HH:mm")

    /**
     * Returns "" for non-positive timestamps. Otherwise it compares year and day-of-year with the
     * current date, so a time earlier today shows hours, minutes and seconds, while yesterday, or
     * the same date last year, also shows month and day.
     */
    private fun formatCreateTime(timestamp: Long): String {
        if (timestamp <= 0L) return ""
        
        val now = Calendar.getInstance()
        val target = Calendar.getInstance().apply { timeInMillis = timestamp }
        return if (now[Calendar.YEAR] == target[Calendar.YEAR] && now[Calendar.DAY_OF_YEAR] == target[Calendar.DAY_OF_YEAR]) {
            timeWithSecondsFormat.format(timestamp)
        } else {
            dateTimeWithSecondsFormat.format(timestamp)
        }
    }

    /**
     * Uses the same today test as formatCreateTime but drops the seconds; it formats the
     * appointment start time.
     */
    private fun formatServiceTime(timestamp: Long): String {
        if (timestamp <= 0L) return ""
        
        val now = Calendar.getInstance()
        val target = Calendar.getInstance().apply { timeInMillis = timestamp }
        return if (now[Calendar.YEAR] == target[Calendar.YEAR] && now[Calendar.DAY_OF_YEAR] == target[Calendar.DAY_OF_YEAR]) {
            timeFormat.format(timestamp)
        } else {
            dateTimeFormat.format(timestamp)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //去语音
            R.id.iv_opera -> {
                (v?.getTag(R.id.tag_1) as OrderNotifyItemBean).let {
                    // The listener is attached to every row, but only orders in state 0 reach the
                    // callback, so a tap on an ended order does nothing.
                    if (it.orderState == 0 && ::mCallBack.isInitialized) mCallBack.invoke(it.roomId)
                }
            }

            else -> {}
        }
    }

    override fun convert(holder: BaseViewHolder?, item: OrderNotifyItemBean?) {
        ImageLoader.loadImage(holder?.getView(R.id.iv_skill), item?.skillUrl)
        holder?.getView<TextView>(R.id.tv_skill_name)?.text = item?.skillName

        // A null price and a zero price both show the no-price-limit text; otherwise, for example,
        // 20.0 and unit U render as "20.0音符/U".
        if ((item?.skillPrice ?: 0.0) == 0.0) {
            holder?.getView<TextView>(R.id.tv_skill_price)?.text = "价格不限"
        } else {
            holder?.getView<TextView>(R.id.tv_skill_price)?.text = "${item?.skillPrice}音符/${item?.serviceUnit}"
        }

        // A missing createTime becomes 0, which formats as "", so only the prefix is shown.
        holder?.getView<TextView>(R.id.tv_order_time)?.text = "发布于${formatCreateTime(item?.createTime ?: 0)}"
        holder?.getView<TextView>(R.id.tv_ask)?.text = if (item?.remark.isNullOrEmpty()) "暂无" else item?.remark
        holder?.getView<TextView>(R.id.tv_boss)?.text = if (item?.orderNikeName.isNullOrEmpty()) "暂无" else item?.orderNikeName
        // With no avatar URL, the avatar is hidden and the name's left padding is removed. The
        // else branch restores both because row views are recycled from other items.
        if(TextUtils.isEmpty(item?.orderHeadUrl)){
            holder?.getView<ImageView>(R.id.iv_order_head)?.visibility = View.GONE
            holder?.getView<TextView>(R.id.tv_boss)?.setPadding(0,0,0,0)
        }else{
            holder?.getView<ImageView>(R.id.iv_order_head)?.visibility = View.VISIBLE
            ImageLoader.loadImage(holder?.getView(R.id.iv_order_head), item?.orderHeadUrl)
            holder?.getView<TextView>(R.id.tv_boss)?.setPadding(
                ScreenUtils.dp2px(4)
                ,0
                ,0
                ,0)
        }
        // Only a null title falls back to the placeholder; an empty title is shown as it is.
        holder?.getView<TextView>(R.id.tv_room)?.text = item?.roomTitle ?: "暂无"
        val appointTime = item?.appointStartTime ?: 0
        // The appointment views are hidden unless the start time is positive, and are made visible
        // again in the other branch because views are recycled.
        if (appointTime > 0) {
            holder?.getView<TextView>(R.id.tv_service_title)?.visibility = View.VISIBLE
            holder?.getView<TextView>(R.id.tv_service)?.visibility = View.VISIBLE
            holder?.getView<TextView>(R.id.tv_service)?.text = formatServiceTime(item?.appointStartTime ?: 0)
        } else {
            holder?.getView<TextView>(R.id.tv_service_title)?.visibility = View.GONE
            holder?.getView<TextView>(R.id.tv_service)?.visibility = View.GONE
        }

        holder?.getView<TextView>(R.id.iv_opera)?.run {
            // ObjectsCompat.equals handles a nullable orderState, so null counts as ended.
            if (ObjectsCompat.equals(item?.orderState, 0)) {
                this.setText("去试音")
                this.setBackgroundResource(R.drawable.bg_order_notify_item_enable)
            } else {
                this.setText("已结束")
                this.setBackgroundResource(R.drawable.bg_order_notify_item_disable)
            }
            // Storing the item on the button lets onClick know which order was tapped without
            // looking up its position.
            this.setTag(R.id.tag_1, item)
            this.setOnClickListener(this@OrderNotifyCenterAdapter)
        }
    }
}
