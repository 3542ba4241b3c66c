package com.cybetra.yami.ui.home.hotchat.view

import android.view.View

/**
 * A tap on the topic's quote button hands the topic text to the quote listener.
 */
class QuoteViewClickListener(private val view: HotTopicView) : View.OnClickListener {
    override fun onClick(v: View) {
        view.quoteClickListener?.onQuoteClick(view.quoteContent)
    }
}
