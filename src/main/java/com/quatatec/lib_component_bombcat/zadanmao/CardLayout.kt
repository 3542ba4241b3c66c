/*
 * Lays out the local player's hand as a centred horizontal row of card views and animates cards
 * flying between the hand, the seats, a draw pool and a discard pool. cardInfoList holds one entry
 * per child view, in the same order, and onLayout places each child from getFirstCardLeft and
 * getCardFixSpace. Cards in flight are separate views added to floatView at centre points read
 * from mLocationMap; the listener classes take over when each animation ends. attachedFloatView,
 * attachedCenterView and attachedUserList should run before any animation. Without floatView no
 * flying card is drawn, and a missing location falls back to the window origin.
 */
package com.quatatec.lib_component_bombcat.zadanmao

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.children
import com.quatatec.lib_component_bombcat.R
import com.quatatec.lib_component_bombcat.config.CardTypes
import com.quatatec.lib_component_bombcat.manager.BombCatManager
import com.quatatec.lib_component_bombcat.widget.BombCatMicSeatView
import com.cybetra.yami.common.utils.DensityUtils
import com.quatatec.lib_component_common.image.ImageLoader
import com.blankj.utilcode.util.LogUtils

/**
 * The hand container. Card selection lives in each CardInfo's select flag, not in the views.
 */
class CardLayout(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    companion object {
        /**
         * Keys for the draw-pool and discard-pool centres in mLocationMap. getLocation returns
         * (0,0) for a key with no entry.
         */
        private const val PRODUCE_CARD_POOL_LOCATION = "PRODUCE_CARD_POOL_LOCATION"
        private const val CONSUME_CARD_POOL_LOCATION = "CONSUME_CARD_POOL_LOCATION"
    }


    /**
     * Stores the flag with null treated as false and applies the mask to every current child. Each
     * child must contain an R.id.ivCard view. Cards added later get the mask again through
     * insertCardViewAnimator.
     */
    fun setRoundToMe(roundToMe: Boolean?) {
        this.roundToMe = roundToMe ?: false
        for (index in 0 until childCount) {
            LogUtils.d("roundToMe index $index  isMe $roundToMe  ")
            getChildAt(index).findViewById<MaskableImageView>(R.id.ivCard)!!.setMasked(roundToMe ?: false)
        }
    }


    /**
     * 自己是否在相应流程回合
     */
    internal var roundToMe = false

    /**
     * One instance is reused. showChaseLight detaches it before adding it again, so it is never
     * attached twice.
     */
    private val lightChaseColorLine = LightChaseColorLine(context).apply {
        this.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Centre points [x, y] of seats and pools. Callers turn a point into a top-left margin by
     * subtracting half the card width and half the card height.
     */
    val mLocationMap = HashMap<String, IntArray>()

    /**
     * 出牌动画时长
     */
    private val throwCardTotalTime = 300

    /**
     * Time of the last throwCard in milliseconds. addToDesktop compares it with
     * throwCardTotalTime; it is 0 until the first throw.
     */
    private var throwCardTime = 0L

    init {
        // Lets lifted or shifted cards draw outside this layout's bounds.
        clipChildren = false
    }

    /**
     * Receives the selected card's type, or "" when the selection is cleared. It must be assigned
     * before a selection changes outside BeDemandView.
     */
    lateinit var selectCallback: (String) -> Unit

    var centerCardLayoutView: CenterCardLayoutView? = null
    /**
     * The parent is cast to FrameLayout here, so this must be called while the layout is attached
     * to a FrameLayout. moveSelfToRootAndRemove later adds the layout back to that saved root.
     */
    fun attachedCenterView(centerCardLayoutView: CenterCardLayoutView?) {
        this.centerCardLayoutView = centerCardLayoutView
        mRootView = parent.let { it as FrameLayout }
        centerCardLayoutView?.getContentView()?.viewTreeObserver?.addOnGlobalLayoutListener(
            CenterLayoutListener(this@CardLayout, centerCardLayoutView)
        )
    }

    /**
     * 展示被求牌界面，选中的牌通过 callback 回传
     */
    fun onBeDemand(nickName: String?, callback: (CardInfo) -> Unit){

        // The request view fills floatView. This layout is then detached from its current parent
        // before bindCardLayout receives it, because a view can have only one parent at a time.
        val beDemandView = BeDemandView(context).also {
            floatView?.addView(
                it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        removeViewForParent(this@CardLayout)
        beDemandView.bindCardLayout(this, cardTopValue)
        beDemandView.setNickName(nickName)
        beDemandView.setOnGive {
            // The given index is read from cardInfoList, so it must be a valid position in the
            // current hand.
            val needCard = cardInfoList[it]
            callback(needCard)
        }
    }

    /**
     * Overlay that holds flying cards, the request view and the chase line. When it is null, views
     * are not added but animators still start.
     */
    var floatView: FrameLayout? = null

    fun attachedFloatView(floatView: ViewGroup) {
        this.floatView = floatView as FrameLayout
    }

    /**
     * Maps a card type to an image URL. A missing key loads a null URL.
     */
    var imageMap: Map<String, String>? = null


    /**
     * 卡牌容器 缓存数据
     */
    var cardInfoList: ArrayList<CardInfo> = arrayListOf()

    /**
     * 卡牌 y top值
     */
    var cardTopValue = 0

    /**
     * The deal runnables firstSetUpCard has posted, so a later call removes only these.
     */
    private val dealRunnables = ArrayList<Runnable>()


    /**
     * Only the first card of cardsList gets a view, and first() throws on an empty list. The view
     * starts centred on the seat and flies to the middle of a one-card row, which is the screen
     * centre. CloseClickListener receives the whole list.
     */
    private fun giveCardReceiveAnimator(cardsList: List<CardInfo>, showUserId: Int) {
        val seatNumLocation = getLocation(CardLocations.slots.keyOf(showUserId))
        val cardFirst = cardsList.first()
        val viewGroup = buildCardView(cardFirst)
        val layoutParams = FrameLayout.LayoutParams(CardDimens.cardWidth(), CardDimens.cardHeight())

        layoutParams.topMargin = seatNumLocation[1] - CardDimens.cardHeight() / 2
        layoutParams.leftMargin = seatNumLocation[0] - CardDimens.cardWidth() / 2
        floatView?.addView(viewGroup, layoutParams)

        val targetPos =
            intArrayOf(getFirstCardLeft(1) + CardDimens.cardWidth() / 2, cardTopValue + CardDimens.cardHeight() / 2)
        CardAnimator.instance.giveCardsAnimator(viewGroup, seatNumLocation, targetPos).apply {
            addListener(
                CloseClickListener(this@CardLayout, viewGroup, cardsList, seatNumLocation, showUserId)
            )
        }.start()

    }

    /**
     * 交换卡牌
     */
    fun exchangeCard(cardInfo: List<CardInfo>, seatNum: Int) {
        // With an empty hand the receive animation runs for a non-empty list, and an empty list
        // does nothing. Otherwise running card animations are cleared first. An empty list then
        // sends the last hand card to the seat, and a non-empty list plays the receive animation.
        if (childCount == 0) {
            if (cardInfo.isNotEmpty()) giveCardReceiveAnimator(cardInfo, seatNum)
        } else {
            CardAnimator.instance.clearAnimator(this)
            if (cardInfo.isEmpty()) {
                moveCardToUser(cardInfo, seatNum)
            } else {
                giveCardReceiveAnimator(cardInfo, seatNum)
            }
        }
    }

    /**
     * 将最后一张卡牌移向发牌区
     */
    private fun moveCardToProducePool(cardList: List<CardInfo>) {
        // Posting to the child runs the move after pending layout on the UI thread. The hand must
        // have at least one child.
        val lastChild = getChildAt(childCount - 1)
        lastChild.post(MoveToProducePoolRunnable(this@CardLayout, lastChild, cardList))
    }

    /**
     * 将最后一张卡牌移向对应座位
     */
    private fun moveCardToUser(cards: List<CardInfo>, seatNum: Int) {
        // Same pattern as moveCardToProducePool, but the target is a seat. It needs a non-empty
        // hand.
        val lastChild = getChildAt(childCount - 1)
        lastChild.post(MoveToUserRunnable(this@CardLayout, lastChild, cards, seatNum))
    }

    /**
     * 丢牌动画
     */
    fun showOtherGiveCard(showUserId: Int, curCard: CardInfo) {

        // isDeck is false, so the real face of curCard is shown even though the card flies from
        // another player's seat to the discard pool.
        val viewGroup = createCardView(curCard.type, false)
        // 起始位置

        val seatNumLocation = getLocation(CardLocations.slots.keyOf(showUserId))

        val layoutParams = FrameLayout.LayoutParams(CardDimens.cardWidth(), CardDimens.cardHeight())
        layoutParams.leftMargin = seatNumLocation[0] - CardDimens.cardWidth() / 2
        layoutParams.topMargin = seatNumLocation[1] - CardDimens.cardHeight() / 2

        floatView?.addView(viewGroup, layoutParams)

        CardAnimator.instance.consumeCardAnimator(
            viewGroup,
            seatNumLocation,
            getLocation(CONSUME_CARD_POOL_LOCATION)
        )
            .also { animator ->
                animator.start()
                animator.addListener(
                    ThrowCardListener(this@CardLayout, curCard, viewGroup)
                )
            }
    }

    /**
     * Inflating with a null root drops the XML root's layout params, so every caller supplies its
     * own. The first child must be the ImageView. isDeck true loads the hidden-card image whatever
     * cardType is.
     */
    fun createCardView(cardType: String, isDeck: Boolean): ViewGroup {
        val viewGroup = FrameLayout.inflate(context, R.layout.view_card, null) as ViewGroup
        // 允许子View绘制超出边界
        viewGroup.clipChildren = false
        val imageView = viewGroup.getChildAt(0) as ImageView
        val hiddenUrl = imageMap?.get(if (isDeck) CardTypes.hidden.type else cardType)
        ImageLoader.load(imageView, hiddenUrl)
        return viewGroup
    }

    /**
     * 交换手牌动画
     */
    fun showSwapCards(myUserId: Int, otherUserId: Int) {
        // Two hidden cards fly at the same time in opposite directions, one from my seat to the
        // other seat and one back. This gives the look of a swap.
        val deckMyPos = getLocation(CardLocations.slots.keyOf(myUserId))
        val deckOtherPos = getLocation(CardLocations.slots.keyOf(otherUserId))
        val hiddenFirst = CardInfo(CardTypes.hidden.type)
        val firstHidden = buildCardView(hiddenFirst).apply {
            // buildCardView attaches a click listener to every card. Flying cards remove it so
            // they cannot be tapped mid-flight.
            this.setOnClickListener(null)
        }
        val layoutParams = FrameLayout.LayoutParams(CardDimens.cardWidth(), CardDimens.cardHeight())
        layoutParams.leftMargin = deckMyPos[0] - CardDimens.cardWidth() / 2
        layoutParams.topMargin = deckMyPos[1] - CardDimens.cardHeight() / 2
        floatView?.addView(firstHidden, layoutParams)

        CardAnimator.instance.swapCardAnimator(firstHidden, deckMyPos, deckOtherPos).also { animator ->
            animator.start()
            animator.addListener(SwapFirstListener(this@CardLayout, firstHidden))
        }

        val hiddenSecond = CardInfo(CardTypes.hidden.type)
        val secondHidden = buildCardView(hiddenSecond).apply {
            this.setOnClickListener(null)
        }

        val layoutParams2 = FrameLayout.LayoutParams(CardDimens.cardWidth(), CardDimens.cardHeight())
        layoutParams2.leftMargin = deckOtherPos[0] - CardDimens.cardWidth() / 2
        layoutParams2.topMargin = deckOtherPos[1] - CardDimens.cardHeight() / 2

        floatView?.addView(secondHidden, layoutParams2)
        CardAnimator.instance.swapCardAnimator(secondHidden, deckOtherPos, deckMyPos).also { animator ->
            animator.start()
            animator.addListener(SwapSecondListener(this@CardLayout, secondHidden))
        }
    }

    fun showChaseLight(showSeatNum: Int, hideSeatNum: Int) {
        try {
            // Detaching and re-adding puts the line last in floatView, so it draws above every
            // card already there.
            removeViewForParent(lightChaseColorLine)
            floatView?.addView(
                lightChaseColorLine, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val showSeatNumPos = getLocation(CardLocations.slots.keyOf(showSeatNum))
            val hideSeatNumPos = getLocation(CardLocations.slots.keyOf(hideSeatNum))
            lightChaseColorLine.showChase(showSeatNumPos, hideSeatNumPos)
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }

    }


    /**
     * 展示交换手牌
     */
    fun showOtherExchangeCard(showUserId: Int, hideUserId: Int) {

        // One hidden card flies from showUserId's seat to hideUserId's seat.
        val hiddenCardInfo = CardInfo(CardTypes.hidden.type)
        val viewGroup = buildCardView(hiddenCardInfo).apply {
            this.setOnClickListener(null)
        }

        val layoutParams = FrameLayout.LayoutParams(CardDimens.cardWidth(), CardDimens.cardHeight())
        layoutParams.leftMargin = getLocation(CardLocations.slots.keyOf(showUserId))[0] - CardDimens.cardWidth() / 2
        layoutParams.topMargin = getLocation(CardLocations.slots.keyOf(showUserId))[1] - CardDimens.cardHeight() / 2

        floatView?.addView(viewGroup, layoutParams)
        CardAnimator.instance.swapCardAnimator(
            viewGroup,
            getLocation(CardLocations.slots.keyOf(showUserId)),
            getLocation(CardLocations.slots.keyOf(hideUserId))
        ).also { animator ->
            animator.start()
            animator.addListener(
                ExchangeCardListener(this@CardLayout, viewGroup)
            )
        }
    }


    fun attachedUserList(list: List<BombCatMicSeatView>) {
        // The listener runs on every global layout of this view and receives the seat views.
        viewTreeObserver?.addOnGlobalLayoutListener(SeatLocationListener(this@CardLayout, list))

    }

    /**
     * 首次设置卡牌
     */
    fun firstSetUpCard(cardInfoList: List<CardInfo>) {
        // Removes the deal runnables of an earlier call, attached or not; other posts on the
        // window's handler stay. Card i is dealt after (i+1)*160 ms, so
        // five cards land at 160, 320, 480, 640 and 800 ms. Each runnable reads cardInfoList when
        // it runs, not when it is scheduled.
        dealRunnables.forEach { removeCallbacks(it) }
        dealRunnables.clear()
        this.cardInfoList.clear()
        this.cardInfoList.addAll(cardInfoList)
        removeAllViews()
        for (index in 0 until this.cardInfoList.size) {
            postDelayed(Runnable {
                dealCard(index, this@CardLayout.cardInfoList[index])
            }.also { dealRunnables.add(it) }, index.plus(1) * 160L)
        }
    }

    /**
     * 从发牌区发出一张卡牌到对应位置
     */
    private fun dealCard(index: Int, cardInfo: CardInfo) {
        // The target always assumes a five-card row. With screen 1080, padding 40, card width 200
        // and spacing 150, the slot left is 140 and the gap is 150. Index 2 then aims at x = 140 +
        // 300 + 100 = 540.
        val cardView = buildCardView(cardInfo)

        val layoutParams = FrameLayout.LayoutParams(CardDimens.cardWidth(), CardDimens.cardHeight())
        layoutParams.topMargin = getLocation(PRODUCE_CARD_POOL_LOCATION)[1] - CardDimens.cardHeight() / 2
        layoutParams.leftMargin = getLocation(PRODUCE_CARD_POOL_LOCATION)[0] - CardDimens.cardWidth() / 2

        floatView?.addView(cardView, layoutParams)

        val targetPos = intArrayOf(
            getFirstCardLeft(5) + index * getCardFixSpace(5) + CardDimens.cardWidth() / 2,
            cardTopValue + CardDimens.cardHeight() / 2
        )

        CardAnimator.instance.dealCardAnimator(
            cardView,
            getLocation(PRODUCE_CARD_POOL_LOCATION),
            targetPos
        ).also { animator ->
            animator.addListener(DealCardListener(this@CardLayout, cardInfo, cardView))
            animator.start()
        }
    }


    private fun getLocation(key: String): IntArray {
        // A missing key gives a fresh (0,0), so the animation starts or ends at the window's
        // top-left corner.
        return mLocationMap[key] ?: IntArray(2)
    }

    /**
     * 重置卡牌区域
     */
    fun refreshCards(cardInfoList: List<CardInfo>) {
        // Card views are rebuilt from the new list only after the cleared animations report
        // through AddCardsListener.
        CardAnimator.instance.clearAnimator(this).addListener(AddCardsListener(this@CardLayout, cardInfoList))
    }

    var mRootView: FrameLayout? = null

    /**
     * 展示其他人摸牌
     */
    fun showOtherGetNewCard(showSeatId: Int) {
        // A hidden card flies from the draw pool to the seat of showSeatId.
        val hiddenType = CardInfo(CardTypes.hidden.type)
        val hiddenCard = buildCardView(hiddenType).also {
            it.setOnClickListener(null)
        }

        val layoutParams = FrameLayout.LayoutParams(CardDimens.cardWidth(), CardDimens.cardHeight())
        layoutParams.leftMargin = getLocation(PRODUCE_CARD_POOL_LOCATION)[0] - CardDimens.cardWidth() / 2
        layoutParams.topMargin = getLocation(PRODUCE_CARD_POOL_LOCATION)[1] - CardDimens.cardHeight() / 2

        floatView?.addView(hiddenCard, layoutParams)

        CardAnimator.instance.produceCardAnimator(hiddenCard,
            getLocation(PRODUCE_CARD_POOL_LOCATION),
            getLocation(CardLocations.slots.keyOf(showSeatId))).also { animator ->
            animator.start()
            animator.addListener(ProducePoolListener(this@CardLayout, hiddenCard))
        }
    }


    /**
     * Returns how far the card at insertIndex moves when the row grows from n to n+1 cards, as old
     * left minus new left. It returns 0 when the index is outside 0 until n. With the numbers
     * above, n=5 has left 140 and gap 150, and n=6 has left 65 and gap 150. Index 2 gives 440 -
     * 365 = 75, so that card shifts 75 px left.
     */
    fun getOnInsertOffsetOfIndex(insertIndex: Int): Int {
        val startLeft = getFirstCardLeft(childCount)
        val fixSpace = getCardFixSpace(childCount)

        val startInsertLeft = getFirstCardLeft(childCount + 1)
        val fixInsertSpace = getCardFixSpace(childCount + 1)

        for (index in 0 until childCount) {
            if (insertIndex == index) {
                return startLeft + fixSpace * index - (startInsertLeft + index * fixInsertSpace)
            }
        }

        return 0
    }

    /**
     * 摸牌：将新牌从发牌区移动至手牌末尾
     */
    fun addToDesktop(cardInfo: CardInfo) {

        // Within 300 ms of a throw, the call retries after elapsed + 10 ms. If a throw happened at
        // 0 and the call comes at 100, it retries at 210, then at 430, and then proceeds.
        val currentTime = System.currentTimeMillis()
        if (currentTime - throwCardTime < throwCardTotalTime) {
            /**
             * 添加到 桌面提前 最快于投掷 300ms
             * 等待投掷投掷完毕执行
             */
            postDelayed(Runnable {
                addToDesktop(cardInfo)
            }, currentTime - throwCardTime + 10)
            return
        }

        // This layout or one of its descendants must carry the userCardList id. The found layout's
        // selected card is cleared, so the new card arrives with nothing lifted.
        findViewById<CardLayout>(R.id.userCardList)!!.reselectCurrent()

        val hiddenCard = buildCardView(cardInfo)

        val layoutParams = FrameLayout.LayoutParams(CardDimens.cardWidth(), CardDimens.cardHeight())
        layoutParams.topMargin = getLocation(PRODUCE_CARD_POOL_LOCATION)[1] - CardDimens.cardHeight() / 2
        layoutParams.leftMargin = getLocation(PRODUCE_CARD_POOL_LOCATION)[0] - CardDimens.cardWidth() / 2

        floatView?.addView(hiddenCard, layoutParams)
        val targetArr = IntArray(2).also { target ->

            getLocationInWindow(target)
            val ua = childCount + 1
            val fixSpace = getCardFixSpace(ua)
            target[0] =
                getFirstCardLeft(ua) + (fixSpace * (ua - 1) + layoutParams.width / 2)
            target[1] += CardDimens.cardHeight() / 2
        }

        CardAnimator.instance.toUserAnimator(
            hiddenCard,
            getLocation(PRODUCE_CARD_POOL_LOCATION),
            targetArr
        ).also { animator ->
            animator.addListener(
                RootClickListener(this@CardLayout, hiddenCard, cardInfo)
            )
            animator.start()
        }


    }

    /**
     * Runs the callback once, on the next global layout of floatView. The listener removes itself
     * first, and nothing runs when floatView is null.
     */
    private fun onLayoutFinish(callback: () -> Unit) {
        floatView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                floatView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                callback.invoke()
            }
        })
    }

    /**
     * 展示飞牌动画
     */
    fun showOtherThrowCard(
        cardInfo: CardInfo,
        seatId: Int
    ) {
        // Uses the same last-slot target as addToDesktop, but the card starts at the seat and
        // shows its own face.
        val fromPos = getLocation(CardLocations.slots.keyOf(seatId))

        val hiddenCard = buildCardView(cardInfo)

        val layoutParams = FrameLayout.LayoutParams(CardDimens.cardWidth(), CardDimens.cardHeight())
        layoutParams.topMargin = fromPos[1] - CardDimens.cardHeight() / 2
        layoutParams.leftMargin = fromPos[0] - CardDimens.cardWidth() / 2

        floatView?.addView(hiddenCard, layoutParams)

        val targetArr = IntArray(2).also {

            getLocationInWindow(it)
            val ua = childCount + 1
            val fixSpace = getCardFixSpace(ua)

            it[0] =
                getFirstCardLeft(ua) + (fixSpace * (ua - 1) + layoutParams.width / 2)

            it[1] += CardDimens.cardHeight() / 2
        }

        CardAnimator.instance.giveCardAnimator(hiddenCard, fromPos, targetArr).also { animator ->
            animator.addListener(CheckClickListener(this@CardLayout, hiddenCard, cardInfo))
            animator.start()
        }
    }


    /**
     * 添加卡牌
     */
    fun addCard(cardInfo: CardInfo) {
        // Appends the card and rebuilds every card view without animation.
        cardInfoList.add(cardInfo)
        reSetUpCards()
    }

    fun addCards(cardInfoList: List<CardInfo>?) {
        // A null list is ignored. Otherwise the list replaces the whole hand.
        if (cardInfoList == null) return
        this.cardInfoList.clear()
        this.cardInfoList.addAll(cardInfoList)
        reSetUpCards()
    }

    /**
     * 重新创建每一张卡牌
     */
    private fun reSetUpCards() {

        // Rebuilding all views keeps child index equal to list index. The width and height set
        // here are kept, while onLayout overrides the positions.
        removeAllViews()
        this.cardInfoList.forEachIndexed { _, cardInfo ->
            addView(this.buildCardView(cardInfo), CardDimens.cardWidth(), CardDimens.cardHeight())
        }
    }

    /**
     * 将卡牌视图加入手牌
     */
    internal fun insertCard(cardInfo: CardInfo, cardView: ViewGroup) {
        // Resets translationX left on the existing cards so they return to the slots onLayout
        // gives them.
        for (index in 0 until childCount) {
            getChildAt(index).translationX = 0F
            getChildAt(index).clearAnimation()
        }
        // Skips an entry that is already in the list. The flying view is removed from floatView
        // and a new view is built, rather than moving the flying view across.
        if (!cardInfoList.contains(cardInfo)) {
            cardInfoList.add(cardInfo)
        }
        floatView?.removeView(cardView)
        addView(buildCardView(cardInfo), FrameLayout.LayoutParams(CardDimens.cardWidth(), CardDimens.cardHeight()))
        requestLayout()
    }

    /**
     * 手牌为空时直接插入，否则先执行让位动画
     */
    internal fun insertCardViewAnimator(cardView: ViewGroup, cardInfo: CardInfo) {
        // An empty hand inserts at once and reapplies the round mask for the new card. Otherwise
        // the existing cards make room first and InsertCardListener finishes the insert.
        if (childCount == 0) {
            insertCard(cardInfo, cardView)
            setRoundToMe(roundToMe)
        } else {
            CardAnimator.instance.insertSpaceAnimator(this)
                .addListener(InsertCardListener(this@CardLayout, cardInfo, cardView))
        }
    }

    /**
     * 创建卡牌视图
     */
    private fun buildCardView(cardInfo: CardInfo): ViewGroup {
        // When the current user isSelf(), every card shows the hidden image. Every card gets
        // RankClickListener.
        val viewCard = createCardView(cardInfo.type, BombCatManager.currentUser.isSelf()).also {
            it.setOnClickListener(RankClickListener(this@CardLayout, it))
        }

        return viewCard
    }

    /**
     * The children are placed again after the FrameLayout pass, so margins are ignored and every
     * card sits at top 0. Positions are based on cardInfoList.size, not childCount. Exceptions are
     * logged and swallowed.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        try {

            val startLeft = getFirstCardLeft(cardInfoList.size)
            val fixSpace = getCardFixSpace(cardInfoList.size)
            for (index in 0 until childCount) {
                val childAt = getChildAt(index) as ViewGroup
                val spaceForIndex = index * fixSpace
                childAt.layout(
                    startLeft + spaceForIndex,
                    0,
                    CardDimens.cardWidth() + startLeft + spaceForIndex,
                    CardDimens.cardHeight()
                )
            }
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }

    }


    /**
     * Centres the row on the screen width. The left edge plus half the row width works out to
     * screenWidth/2, up to integer rounding. For one card with screen 1080, padding 40 and width
     * 200, the left is (1040 - 200)/2 + 20 = 440 and the centre is 540.
     */
    private fun getFirstCardLeft(cardCount: Int): Int {
        return (CardDimens.screenWidth() - CardDimens.sidePadding() -
                ((cardCount - 1) * getCardFixSpace(cardCount) + CardDimens.cardWidth())) / 2 + CardDimens.sidePadding() / 2
    }

    /**
     * 获取卡牌之间 间距
     */
    fun getCardFixSpace(cardCount: Int): Int {


        // Uses the normal spacing while the row fits, and otherwise shrinks the gap to fill the
        // width. With width 1040, card 200 and spacing 150, eight cards need 1250 px, so the gap
        // becomes 840/7 = 120.
        val fixWidth = CardDimens.screenWidth() - CardDimens.sidePadding()

        if ((cardCount - 1) * CardDimens.cardSpacing() + CardDimens.cardWidth() > fixWidth) {
            return (fixWidth - CardDimens.cardWidth()) / (cardCount - 1)
        }

        return CardDimens.cardSpacing()

    }

    /**
     * 选中卡牌  取消其他选中卡牌
     *
     * 点击时 0 之前没有选中卡片 选中0
     * 点击时 0 之前选中卡片 不是0  取消之前0 选中0
     * 点击时 0 之前选中卡片 是0 取消选中0
     * @param index  点击的卡牌位置
     */
    internal fun selectChangeView(index: Int) {

        // curSelect is -1 when no card is selected. Tapping the selected card clears it, and
        // tapping another card moves the selection. Inside BeDemandView no callback is sent.
        val curSelect = cardInfoList.indexOfFirst { it.select }

        when (index) {
            curSelect -> {
                // Clearing the selection reports "" to selectCallback.
                cardLayout(index, false)
                if (!(parent is BeDemandView)) {
                    selectCallback("")
                }
            }
            else -> {
                // 重新刷选中
                if (curSelect >= 0) {
                    // 取消先前选中
                    cardLayout(curSelect, false)
                    cardLayout(index, true)
                    if (!(parent is BeDemandView)) {
                        // The size guard keeps a stale index from calling selectCallback with no
                        // card.
                        if (cardInfoList.size > index) {
                            selectCallback(cardInfoList[index].type)
                        }
                    }
                } else {
                    cardLayout(index, true)
                    if (!(parent is BeDemandView)) {
                        if (cardInfoList.size > index) {
                            selectCallback(cardInfoList[index].type)
                        }
                    }
                }
            }
        }

        // Receives the tapped index and the previous selection, which can be -1.
        CardAnimator.instance.notifySelectChanged(this, index, curSelect)
    }

    /**
     * 设置卡牌选中状态
     */
    private fun cardLayout(position: Int, isSelected: Boolean) {
        try {
            // Updates the data flag and the child's selected look. A bad position is logged, not
            // thrown.
            cardInfoList[position].select = isSelected
            when {
                isSelected -> CardAnimator.instance.setCardSelected(getChildAt(position), true)
                else -> CardAnimator.instance.setCardSelected(getChildAt(position), false)
            }
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }

    }

    /**
     * 取消当前选中的卡牌
     */
    private fun reselectCurrent() {
        // Reuses the same-index branch of selectChangeView to clear the selection, which also
        // sends "" outside BeDemandView.
        val curSelect = cardInfoList.indexOfFirst { it.select }
        if (curSelect >= 0) {
            selectChangeView(curSelect)
        }
    }

    fun throwCard(cardIndex: Int) {
        // A negative index means no card was chosen, so the player is told and nothing changes.
        if (cardIndex < 0) {
            Toast.makeText(context, "没选牌", Toast.LENGTH_LONG).show()
            return
        }

        val curSelect = cardInfoList.firstOrNull { it.select }

        /**
         * 出的牌不是当前选中的牌时 removeCurSelect 为 true
         */
        var removeCurSelect = true
        // removeCurSelect stays true when nothing is selected or another card is selected. It is
        // passed on to cardLeaveAnimator.
        if (curSelect != null && cardInfoList.indexOf(curSelect) == cardIndex) {
            removeCurSelect = false
        }

        // The entry leaves the list at once, but its view stays a child until ConsumeCardListener
        // runs. Until then, onLayout sizes the row for one card fewer.
        val removeAt = cardInfoList.removeAt(cardIndex)
        val nextChildView = getChildAt(cardIndex)
        nextChildView.clearAnimation()

        // The timestamp makes addToDesktop wait for this throw animation.
        throwCardTime = System.currentTimeMillis()

        CardAnimator.instance.cardLeaveAnimator(
            removeCurSelect,
            nextChildView,
            getLocation(CONSUME_CARD_POOL_LOCATION)
        ).apply {
            addListener(ConsumeCardListener(this@CardLayout, nextChildView, removeAt, cardIndex))
        }.start()


    }

    /**
     * 给出卡牌后 卡牌移除
     * 1.移除选中的卡牌
     * 2.重新调整 上方剩下卡牌 到新的position
     */
    fun hideSelectCard(index: Int) {
        // For the current user the card is removed right away. Otherwise the layout is inside
        // BeDemandView: that view is closed and the layout returns to the root before the card is
        // removed.
        if (BombCatManager.currentUser.isSelf()) {
            cardInfoList.removeAt(index)

            val selectView = getChildAt(index)
            selectView.clearAnimation()
            // removeViewInLayout skips requesting a layout, so the other cards keep their old
            // places until adjustmentCardAnimator slides them.
            removeViewInLayout(selectView)

            selectView.translationX = 0F
            selectView.translationY = 0F
            invalidate()
            selectView.setOnClickListener(null)
            adjustmentCardAnimator(index)
        } else {
            floatView?.let {
                it.children.forEach { child ->
                    if (child is BeDemandView) {
                        removeViewForParent(child)
                        removeViewForParent(this@CardLayout)
                        moveSelfToRootAndRemove(this@CardLayout, index)
                    }
                }
            }
        }
    }

    /**
     * 将自己放回根布局 并移除卡牌
     */
    private fun moveSelfToRootAndRemove(
        cardLayout: CardLayout,
        index: Int
    ) {

        // The layout returns to the saved root at full width and 100 dp high, then the card is
        // removed as in hideSelectCard.
        mRootView?.addView(
            cardLayout, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 100)
            )
        )

        cardInfoList.removeAt(index)

        val selectView = getChildAt(index)
        // 清空动画
        selectView.clearAnimation()

        removeViewInLayout(selectView)

        selectView.translationX = 0F
        selectView.translationY = 0F

        invalidate()

        selectView.setOnClickListener(null)

        adjustmentCardAnimator(index)

    }

    /**
     * 删除卡牌时 才用其他卡牌 移动动画
     */
    private fun adjustmentCardAnimator(fromIndex: Int) {
        // Called after a removal: "wait" is the old layout with n+1 cards and "after" is the new
        // one with n. Cards from fromIndex on came from old slot index+1. With the numbers above
        // and five cards, removing index 1 slides child 1 from 440 to 365.
        val startWaitCardLeft = getFirstCardLeft(childCount + 1)
        val fixWaitSpace = getCardFixSpace(childCount + 1)
        val startAfterCardLeft = getFirstCardLeft(childCount)
        val fixAfterSpace = getCardFixSpace(childCount)
        var builder: AnimatorSet.Builder? = null
        AnimatorSet().apply {
            for (index in 0 until childCount) {
                // 重新计算每一个位置
                val currentIndex = if (index < fromIndex) index else index + 1
                if (index == 0) {
                    // The first animator anchors the set through play, and every other one is
                    // joined with with, so all the cards move together for 200 ms.
                    builder = play(
                        ValueAnimator.ofInt(
                            currentIndex * fixWaitSpace + startWaitCardLeft,
                            index * fixAfterSpace + startAfterCardLeft - getChildAt(index).translationX.toInt()
                        ).apply {
                            addUpdateListener(CardMoveUpdateListener(this@CardLayout, index))
                        }
                    )
                    continue
                }
                builder?.with(
                    ValueAnimator.ofInt(
                        currentIndex * fixWaitSpace + startWaitCardLeft,
                        index * fixAfterSpace + startAfterCardLeft - getChildAt(index).translationX.toInt()
                    ).apply {
                        addUpdateListener(RefreshListener(this@CardLayout, index))
                    }
                )
            }

            duration = 200
            start()
            // TabSelectListener runs when all the slides end.
            addListener(TabSelectListener(this@CardLayout))
        }
    }

    /**
     * Does nothing for a detached view. Only a ViewGroup parent is asked to remove it.
     */
    private fun removeViewForParent(view: View) {
        if (view.parent == null) return
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }
    }

}
