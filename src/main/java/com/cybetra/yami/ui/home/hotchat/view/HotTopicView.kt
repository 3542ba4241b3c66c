/*
 * A custom view that shows a quote label, a content text and a label image. It inflates its own
 * layout in init and keeps the three child views. Callers fill it through the setters. The quote
 * text's click handler is built with this view, and a listener set through setQuoteClick is kept
 * in quoteClickListener.
 */
package com.cybetra.yami.ui.home.hotchat.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quatatec.lib_component_common.image.ImageLoader
import com.cybetra.yami.R

class HotTopicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val tvQuote: TextView
    private val tvContent: TextView
    private val ivLabel: ImageView
    internal var quoteClickListener: OnQuoteClickListener? = null

    init {
        // With attachToRoot true, the layout's children are added to this FrameLayout, so the
        // findViewById lookups below search inside this view.
        val view = LayoutInflater.from(context).inflate(R.layout.hot_chat_room_hot_topic, this, true)
        tvQuote = view.findViewById<TextView>(R.id.tvQuote)!!
        tvContent = view.findViewById<TextView>(R.id.tvContent)!!
        ivLabel = view.findViewById<ImageView>(R.id.ivLabel)!!
        tvQuote.setOnClickListener(QuoteViewClickListener(this))
    }

    /**
     * Reads the text currently shown in tvContent, so it follows the last setQuoteContent call.
     */
    val quoteContent: String
        get() = tvContent.text.toString()

    fun setLabelImage(mImgUrl: String) {
        // An empty or null URL returns early, so whatever image ivLabel already shows stays in
        // place.
        if (TextUtils.isEmpty(mImgUrl)) return
        ImageLoader.loadImage(ivLabel, mImgUrl)
    }

    fun setQuoteClick(quoteClickListener: OnQuoteClickListener) {
        this.quoteClickListener = quoteClickListener
    }

    fun setQuoteContent(mContent: String) {
        tvContent.text = mContent
    }

    interface OnQuoteClickListener {
        fun onQuoteClick(content: String)
    }
}
