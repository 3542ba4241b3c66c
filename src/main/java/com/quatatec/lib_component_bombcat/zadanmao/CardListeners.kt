/*
 * The steps CardLayout hands on when a card animation ends, a card is tapped or the table is laid
 * out. Flights end in one of three ways: a card seen only in passing leaves the overlay, a card that
 * lands in the hand joins the row, a played card goes onto the discard pool.
 */
package com.quatatec.lib_component_bombcat.zadanmao

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.quatatec.lib_component_bombcat.widget.BombCatMicSeatView

/** A card flying between seats or pools: it leaves the overlay when it lands. */
class FlyingCardListener(private val cardLayout: CardLayout, private val card: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        cardLayout.floatView?.removeView(card)
    }
}
typealias SwapFirstListener = FlyingCardListener
typealias SwapSecondListener = FlyingCardListener
typealias ExchangeCardListener = FlyingCardListener
typealias ProducePoolListener = FlyingCardListener

/** A card landing in the hand (drawn, or handed over by another player) joins the row. */
open class RootClickListener(private val cardLayout: CardLayout, private val card: ViewGroup, private val cardInfo: CardInfo) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        cardLayout.insertCardViewAnimator(card, cardInfo)
    }
}
typealias CheckClickListener = RootClickListener

/** A dealt card lands in its slot; it is already in the hand's list, so it only gets its view. */
class DealCardListener(cardLayout: CardLayout, cardInfo: CardInfo, card: ViewGroup) : RootClickListener(cardLayout, card, cardInfo)

/** The cards received in an exchange join the row; only the first one was seen flying. */
class CloseClickListener(
    private val cardLayout: CardLayout, private val card: ViewGroup, private val cards: List<CardInfo>,
    seatLocation: IntArray, seatNum: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        cards.forEach { cardLayout.insertCardViewAnimator(card, it) }
    }
}

/** The row has made room: the card takes the last slot and gets the round's mask. */
class InsertCardListener(private val cardLayout: CardLayout, private val cardInfo: CardInfo, private val card: ViewGroup) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        cardLayout.insertCard(cardInfo, card)
        cardLayout.setRoundToMe(cardLayout.roundToMe)
    }
}

/** The hand is settled: it is rebuilt from the given cards. */
class AddCardsListener(private val cardLayout: CardLayout, private val cards: List<CardInfo>) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        cardLayout.addCards(cards)
    }
}

private fun discard(cardLayout: CardLayout, type: String) {
    cardLayout.centerCardLayoutView?.consumePool?.addCardView(cardLayout.createCardView(type, false))
}

/** Another player's played card reaches the discard pool. */
class ThrowCardListener(private val cardLayout: CardLayout, private val cardInfo: CardInfo, private val card: View) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        cardLayout.floatView?.removeView(card)
        discard(cardLayout, cardInfo.type)
    }
}

/** This player's played card reaches the discard pool and leaves the hand; the rest of the row closes up. */
class ConsumeCardListener(private val cardLayout: CardLayout, private val card: View, private val cardInfo: CardInfo, cardIndex: Int) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        cardLayout.removeView(card)
        discard(cardLayout, cardInfo.type)
    }
}

/** Sends a hand card to a window point; when it arrives it leaves the hand. */
open class MoveCardRunnable(private val cardLayout: CardLayout, private val card: View, private val targetKey: String) : Runnable {
    override fun run() {
        val to = cardLayout.mLocationMap[targetKey] ?: IntArray(2)
        CardAnimator.instance.giveCardAnimator(card, CardLocations.centreOf(card), to).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    val index = cardLayout.indexOfChild(card)
                    if (index < 0) return
                    cardLayout.cardInfoList.removeAt(index)
                    cardLayout.removeView(card)
                }
            })
        }.start()
    }
}

class MoveToUserRunnable(cardLayout: CardLayout, card: View, cards: List<CardInfo>, seatNum: Int) :
    MoveCardRunnable(cardLayout, card, CardLocations.slots.keyOf(seatNum))

class MoveToProducePoolRunnable(cardLayout: CardLayout, card: View, cards: List<CardInfo>) :
    MoveCardRunnable(cardLayout, card, CardLocations.PRODUCE_POOL)

/** Tapping a hand card picks it, or drops the pick; cards still flying are not in the hand and ignore taps. */
class RankClickListener(private val cardLayout: CardLayout, private val card: View) : View.OnClickListener {
    override fun onClick(v: View) {
        val index = cardLayout.indexOfChild(card)
        if (index >= 0) cardLayout.selectChangeView(index)
    }
}

/** Moves one hand card to the left edge the closing-up animation gives. */
class CardMoveUpdateListener(private val cardLayout: CardLayout, private val index: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val card = cardLayout.getChildAt(index) ?: return
        card.offsetLeftAndRight(animation.animatedValue as Int - card.left)
    }
}
typealias RefreshListener = CardMoveUpdateListener

/** The row has closed up: a new layout pass places the cards in their slots. */
class TabSelectListener(private val cardLayout: CardLayout) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        cardLayout.requestLayout()
    }
}

/** Keeps each seat's centre in the hand's location map, under its seat number. */
class SeatLocationListener(private val cardLayout: CardLayout, private val seats: List<BombCatMicSeatView>) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        seats.forEach { cardLayout.mLocationMap[CardLocations.slots.keyOf(it.seatNum)] = CardLocations.centreOf(it) }
    }
}

/** Keeps the draw and discard pools' centres in the hand's location map. */
class CenterLayoutListener(private val cardLayout: CardLayout, private val center: CenterCardLayoutView) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        cardLayout.mLocationMap[CardLocations.PRODUCE_POOL] = CardLocations.centreOf(center.producePool)
        cardLayout.mLocationMap[CardLocations.CONSUME_POOL] = CardLocations.centreOf(center.consumePool)
    }
}
