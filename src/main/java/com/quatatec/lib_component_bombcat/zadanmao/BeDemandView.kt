package com.quatatec.lib_component_bombcat.zadanmao

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.quatatec.lib_component_bombcat.R

/**
 * Shown over the table when another player asks this player for a card: who asks, the player's hand
 * (the CardLayout moved in here), and a button that gives the picked card.
 */
class BeDemandView(context: Context) : FrameLayout(context) {
    private val tvTip = TextView(context)
    private val btnGive = Button(context).apply { setText(R.string.bombcat_give_card) }
    private var cardLayout: CardLayout? = null

    init {
        setBackgroundColor(0x99000000.toInt())
        addView(tvTip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(btnGive, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    fun bindCardLayout(cardLayout: CardLayout, cardTop: Int) {
        this.cardLayout = cardLayout
        addView(cardLayout, LayoutParams(LayoutParams.MATCH_PARENT, CardDimens.cardHeight()).apply { topMargin = cardTop })
    }

    fun setNickName(nickName: String?) {
        tvTip.text = context.getString(R.string.bombcat_be_demand, nickName ?: "")
    }

    /** The button gives the picked card's position; with no card picked it does nothing. */
    fun setOnGive(onGive: (Int) -> Unit) {
        btnGive.setOnClickListener {
            val index = cardLayout?.cardInfoList?.indexOfFirst { it.select } ?: -1
            if (index >= 0) onGive(index)
        }
    }
}
