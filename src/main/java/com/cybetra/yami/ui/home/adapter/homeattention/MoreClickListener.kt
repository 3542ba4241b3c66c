package com.cybetra.yami.ui.home.adapter.homeattention

import android.content.Context
import android.content.Intent
import android.view.View
import com.cybetra.yami.ui.home.activity.AttentionCategoryActivity

/**
 * "More" on the followed FM radio row opens the followed rooms by category at the FM tab.
 */
class MoreClickListener(private val adapter: AttentionFmTopLabelAdapter, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        context.startActivity(Intent(context, AttentionCategoryActivity::class.java)
                .putExtra(AttentionCategoryActivity.CATEGORY_INDEX_EXTRA, 1)
                .putExtra(AttentionCategoryActivity.FROM_HOME_EXTRA, adapter.isFromHome()))
    }
}
