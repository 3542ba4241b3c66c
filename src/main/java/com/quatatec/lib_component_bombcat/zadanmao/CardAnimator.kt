package com.quatatec.lib_component_bombcat.zadanmao

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View

/**
 * The card animations. A flight moves a view by translation from one window point to another, so a
 * card placed centred on `from` ends centred on `to`. The hand's own moves (making room, settling)
 * start themselves and return the animator, so callers may add a listener.
 */
class CardAnimator private constructor() {

    companion object {
        val instance = CardAnimator()
        private const val FLY_TIME = 300L
        private const val SHIFT_TIME = 150L
    }

    private fun fly(view: View, from: IntArray, to: IntArray): Animator = ObjectAnimator.ofPropertyValuesHolder(view,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, view.translationX, view.translationX + to[0] - from[0]),
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, view.translationY, view.translationY + to[1] - from[1])
    ).setDuration(FLY_TIME)

    fun dealCardAnimator(view: View, from: IntArray, to: IntArray) = fly(view, from, to)
    fun toUserAnimator(view: View, from: IntArray, to: IntArray) = fly(view, from, to)
    fun produceCardAnimator(view: View, from: IntArray, to: IntArray) = fly(view, from, to)
    fun consumeCardAnimator(view: View, from: IntArray, to: IntArray) = fly(view, from, to)
    fun giveCardAnimator(view: View, from: IntArray, to: IntArray) = fly(view, from, to)
    fun giveCardsAnimator(view: View, from: IntArray, to: IntArray) = fly(view, from, to)
    fun swapCardAnimator(view: View, from: IntArray, to: IntArray) = fly(view, from, to)

    /** A hand card flies from where it is drawn (lifted or not) to the discard pool. */
    fun cardLeaveAnimator(removeCurSelect: Boolean, view: View, to: IntArray) = fly(view, CardLocations.centreOf(view), to)

    /** Slides the hand's cards back to their own slots (undoing shifts); a picked card stays lifted. */
    fun clearAnimator(cardLayout: CardLayout): Animator {
        val cards = (0 until cardLayout.childCount).map { cardLayout.getChildAt(it) }
        val starts = cards.map { it.translationX }
        return shift { fraction -> cards.forEachIndexed { i, card -> card.translationX = starts[i] * (1 - fraction) } }
    }

    /** Moves the hand's cards to the slots they take in a row one card longer; the new card goes last. */
    fun insertSpaceAnimator(cardLayout: CardLayout): Animator {
        val cards = (0 until cardLayout.childCount).map { cardLayout.getChildAt(it) }
        val offsets = cards.indices.map { cardLayout.getOnInsertOffsetOfIndex(it) }
        return shift { fraction -> cards.forEachIndexed { i, card -> card.translationX = -offsets[i] * fraction } }
    }

    private fun shift(update: (Float) -> Unit): Animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = SHIFT_TIME
        addUpdateListener { update(it.animatedFraction) }
        start()
    }

    /** A picked card is lifted by a fifth of its height. */
    fun setCardSelected(view: View, selected: Boolean) {
        view.translationY = if (selected) -CardDimens.cardHeight() / 5f else 0f
    }

    /** The picked card draws above its neighbours, which overlap it when the row is tight. */
    fun notifySelectChanged(cardLayout: CardLayout, index: Int, previous: Int) {
        cardLayout.getChildAt(previous)?.translationZ = 0f
        cardLayout.getChildAt(index)?.translationZ = if (cardLayout.cardInfoList.getOrNull(index)?.select == true) 1f else 0f
    }
}
