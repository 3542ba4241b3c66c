/*
 * Supplies one header row for the FM radio section of a vlayout DelegateAdapter list. The row
 * exists only after setVisible(true), and it shows a fixed title with the number from setLivingNum
 * in parentheses. The number is kept in listCount, so a header inflated later still shows the last
 * value. tvLivingNum lets later updates reach a header that is already inflated. The more button
 * passes this adapter and the context to MoreClickListener.
 */
package com.cybetra.yami.ui.home.adapter.homeattention

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseVLayoutViewHolder

class AttentionFmTopLabelAdapter(private var fromHome: Boolean) : DelegateAdapter.Adapter<BaseVLayoutViewHolder>() {

    private var visible: Boolean = false
    private var listCount: Int = 0;
    private val tag = "AttentionFmTopLabelAdapter"

    /**
     * 是否来自于首页
     */
    fun setFromHome(fromHome: Boolean) {
        this.fromHome = fromHome
    }

    fun isFromHome(): Boolean {
        return fromHome
    }

    override fun getItemCount(): Int {
        // At most one row: 1 while visible and 0 otherwise, so a shown header is always at
        // position 0.
        return if (visible) 1 else 0
    }

    private var tvLivingNum: TextView? = null
    private var tvMore: TextView? = null

    @SuppressLint("SetTextI18n")
    fun setLivingNum(num: Int) {
        listCount = num
        // Before the header is inflated, tvLivingNum is null and only listCount is stored. For
        // example, 5 is shown as (5) once the view exists.
        tvLivingNum?.text = "(" + listCount + ")"

    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
        // The host DelegateAdapter re-reads getItemCount only after this call, which is what adds
        // or removes the row.
        notifyDataSetChanged()
    }

    companion object {
        private const val TYPE_LIVING_TOP_LABEL: Int = 100003
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVLayoutViewHolder {
        val context = parent.context
        return if (viewType == TYPE_LIVING_TOP_LABEL) {
            val view = LayoutInflater.from(context).inflate(R.layout.attention_living_top_label, parent, false)
            tvLivingNum = view.findViewById(R.id.tv_living_num)
            tvMore = view.findViewById(R.id.tv_more);
            val tvLiving = view.findViewById<TextView>(R.id.tv_living);
            tvLiving?.text = "FM电台";
            tvLivingNum?.text = "(" + listCount + ")"
            view.findViewById<View>(R.id.tv_more)?.setOnClickListener(
                MoreClickListener(
                    this,
                    context
                )
            )
            BaseVLayoutViewHolder(view)
        } else {
            BaseVLayoutViewHolder(View(parent.context))
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper = com.alibaba.android.vlayout.layout.LinearLayoutHelper()

    override fun onBindViewHolder(holder: BaseVLayoutViewHolder, position: Int) {
    }

    override fun getItemViewType(position: Int): Int = TYPE_LIVING_TOP_LABEL
}
