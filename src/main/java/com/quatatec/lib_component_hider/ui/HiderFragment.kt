/*
 * Shows a room of up to eight players as seat views, a center panel, a toolbar, a bottom bar and a
 * message list, and keeps them in step with messages from the host code. Game-phase events reach
 * onReceiveEventMessage and per-seat changes reach onReceiveStatusMessage as JSON strings. Both
 * update the shared listOfSeatInfo, step, round and PK fields, then redraw the matching
 * HiderMicUser. User actions and audio-role changes go out through the HiderDelegate, which
 * setContract also passes to the child views. Seat numbers are 1-based, so every seat lookup
 * subtracts one to index listOfSeatView and listOfSeatInfo, which run parallel by index.
 */
package com.quatatec.lib_component_hider.ui

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.core.util.ObjectsCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SPUtils
import com.quatatec.lib_component_canvas.dialogs.QuitDialog
import com.quatatec.lib_component_canvas.widget.ProgressTextView
import com.quatatec.lib_component_common.bean.JoinplayGamesBean
import com.quatatec.lib_component_common.call.ChangeProgressListener
import com.cybetra.yami.common.utils.DensityUtils
import com.quatatec.lib_component_common.utils.GameState
import com.garrolia.pick.core.json.GsonUtil
import com.blankj.utilcode.util.LogUtils
import com.quatatec.lib_component_common.utils.NetworkUtils
import com.quatatec.lib_component_common.utils.RootClickListener
import com.quatatec.lib_component_common.utils.SoundPlayUtils
import com.garrolia.pick.core.json.ToastHelper
import com.quatatec.lib_component_common.im.BaseBean
import com.quatatec.lib_component_common.im.ChatRoomMessageEntity
import com.quatatec.lib_component_common.im.MessageCardImgBean
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean
import com.quatatec.lib_component_common.vo.CanvasRoomVo
import com.quatatec.lib_component_common.vo.CanvasSeatInfoVo
import com.quatatec.lib_component_common.vo.HiderEventVO
import com.quatatec.lib_component_common.vo.HiderMember
import com.quatatec.lib_component_hider.R
import com.quatatec.lib_component_hider.call.HiderDelegate
import com.quatatec.lib_component_hider.dialog.AnnouncementPopup
import com.quatatec.lib_component_hider.dialog.HiderResultDialog
import com.quatatec.lib_component_hider.dialog.HiderWantGamePopupWindow
import com.quatatec.lib_component_hider.dialog.SettingPopupWindow
import com.quatatec.lib_component_hider.vo.HiderStatesVO
import com.quatatec.lib_component_hider.vo.HiderVolumnChangeBean
import com.quatatec.lib_component_hider.widget.GameCenterListener
import com.quatatec.lib_component_hider.widget.HiderBottomView
import com.quatatec.lib_component_hider.widget.HiderCenterView
import com.quatatec.lib_component_hider.widget.HiderMessageRecyclerView
import com.quatatec.lib_component_hider.widget.HiderMicUser
import com.quatatec.lib_component_hider.widget.HiderToolbarTitleView
import com.quatatec.lib_component_hider.widget.VoteStatus
import java.util.ArrayList

/**
 * Implements GameCenterListener so the center view can call back into onGameStart. Implements
 * ChangeProgressListener so the shared countdown reports ticks to onProgressChange, which ends the
 * settlement phase.
 */
class HiderFragment : Fragment(), GameCenterListener, ChangeProgressListener {

    /** 游戏阶段 0:准备 1:游戏中 2:结算 **/
    private var step: Int = 0
    /**
     * Only stored and returned by this class; nothing here reads it for logic.
     */
    private var joinTimestamp: Long = 0
    /**
     * Set from the roundId of the game-start event (event 2) and exposed through getMRoundId.
     */
    private var mRoundId: Int = 0
    /**
     * Starts at 1 and is set back to 1 on game start and game finish. The speaking event (event 4)
     * overwrites it, and the center view and toolbar title display it.
     */
    private var mRoundNum : Int = 1
    /** 当前游戏人數 **/
    private var memberNum: Int = 0

    /** 当前用户是否有投票的权限 **/
    private var localVoting: Boolean = false

    /** 是否静音 **/
    private var isMuteMic: Boolean = false

    /** 是否PK中 **/
    private var isPKing: Boolean = false
    /**
     * Timestamp of the last volume message that was applied. onReceiveEventVolumnMessage accepts
     * only strictly newer timestamps, so messages that arrive late never overwrite a fresher
     * volume.
     */
    private var timestamp: Long = 0



    /** 当前用户的id **/
    private var localUserId: String = ""

    //当前词
    private var subject: String = ""

    /** 房间信息 **/
    private var canvasRoomVo : CanvasRoomVo?= null

    /** 座位控件 **/
    private val listOfSeatView:List<HiderMicUser> by lazy {
        // Index i holds the view for seat number i + 1, and every seat lookup relies on that
        // order. The list is built on first access through requireView(), so it must not be
        // touched before the fragment's view exists.
        listOf(requireView().findViewById<HiderMicUser>(R.id.user01),requireView().findViewById<HiderMicUser>(R.id.user02),
            requireView().findViewById<HiderMicUser>(R.id.user03), requireView().findViewById<HiderMicUser>(R.id.user04),
            requireView().findViewById<HiderMicUser>(R.id.user05), requireView().findViewById<HiderMicUser>(R.id.user06),
            requireView().findViewById<HiderMicUser>(R.id.user07), requireView().findViewById<HiderMicUser>(R.id.user08))
    }
    /**
     * Must line up index by index with listOfSeatView, and the 0..7 loops expect eight entries.
     * Status handlers change its entries in place instead of replacing the list, so the same
     * objects are shared with whoever passed them to setListOfSeatInfo.
     */
    private var listOfSeatInfo: List<CanvasSeatInfoVo> = ArrayList()
    /** 公告 **/
    private var annopup: AnnouncementPopup? = null

    /** 代理 **/
    private var delegate: HiderDelegate? = null


    /**
     * Created in initSound during onViewCreated, so it is null before then. That is why every play
     * call goes through a safe call.
     */
    private var mSoundPlayUtils: SoundPlayUtils? = null

    /**
     * Created in initSeatNumber; onDestroy removes any callbacks still queued on it.
     */
    private var mHandler: Handler? = null

    /** 6人或8人的座位布局 **/
    private fun layoutSeatList(value:Int){
        // With 6 players, seats 7 and 8 are hidden, the Flow's vertical gap grows to 31dp and its
        // ids are interleaved 1,4,2,5,3,6. With 8 players, both seats are shown, the gap is 8dp
        // and the order is 1,5,2,6,3,7,4,8. Any other value changes no seat layout. An exception
        // from a lookup ends the method quietly.
        try {
            if(value == 6){
                var seat07 = requireView().findViewById<HiderMicUser>(R.id.user07)
                seat07.visibility = View.GONE
                val seat08 = requireView().findViewById<HiderMicUser>(R.id.user08)
                seat08.visibility = View.GONE
                val flow = requireView().findViewById<Flow>(R.id.userFlow)
                flow.verticalGap = DensityUtils.dp2px(context, 31)
                val helper = requireView().findViewById<ConstraintHelper>(R.id.userFlow)
                helper.referencedIds = intArrayOf(R.id.user01,R.id.user04,R.id.user02,R.id.user05,R.id.user03,R.id.user06)
            }else if(value == 8){
                var seat07 = requireView().findViewById<HiderMicUser>(R.id.user07)
                seat07.visibility = View.VISIBLE
                val seat08 = requireView().findViewById<HiderMicUser>(R.id.user08)
                seat08.visibility = View.VISIBLE
                val flow = requireView().findViewById<Flow>(R.id.userFlow)
                flow.verticalGap = DensityUtils.dp2px(context, 8)
                val helper = requireView().findViewById<ConstraintHelper>(R.id.userFlow)
                helper.referencedIds = intArrayOf(R.id.user01,R.id.user05,R.id.user02,
                    R.id.user06,R.id.user03,R.id.user07,
                    R.id.user04,R.id.user08)
            }
            // Runs for every value, so the "人房" label follows the count even when neither layout
            // branch matched.
            setGameUserCount(value.toString())
        }catch (e : Exception){
        }
    }

    /**
     * Compares the local user's seat with the seat that is speaking. A user with no seat gets role
     * (2,0), the speaker gets (1,3) and any other seated player gets (1,2). Voting start passes
     * Int.MAX_VALUE, which matches no seat, so every seated player lands on (1,2).
     */
    private fun onStartVoiceDes(seatNum: Int){
        var seatNumber = pickSeatNumber(localUserId)
        if(seatNumber==-1){
            switchRoleStatus(2, 0)
        }else if(seatNumber==seatNum){
            switchRoleStatus(1, 3)
        }else{
            switchRoleStatus(1, 2)
        }
    }

    private fun switchBottomView(type: Int = 0) {
        // Uses view? so the call does nothing once the fragment's view is gone.
        var s1 = view?.findViewById<HiderBottomView>(R.id.hider_bottom_view)
        s1?.switchBottomView(type)
    }

    /**
     * 找到自己的词
     */
    private fun pickSubject(members: ArrayList<HiderMember>?) : String{
        // Copies each member's identity into listOfSeatInfo at the member's list position, so the
        // members list is read as being in seat order. It returns the subject of the member whose
        // customerId equals the local user, or "" when none matches; if several match, the last
        // one wins.
        var t = ""
        members?.forEachIndexed {k,bean ->
            listOfSeatInfo[k].identity = bean.identity
            if(TextUtils.equals(bean.customerId,localUserId)){
                t = bean.subject
            }
        }
        return t
    }

    /**
     * 检查音频权限
     */
    private fun checkAudioPermissions() {
        // Only seated users (seat number > 0) are checked, and a request is made only when
        // RECORD_AUDIO is not yet held. The request callback sets the seat number on the local
        // seat view again.
        val seatNumber = pickSeatNumber(localUserId)
        if (seatNumber > 0) {
            delegate?.let { d ->
                if (!d.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    d.requestPermission(Manifest.permission.RECORD_AUDIO) {
                        listOfSeatView[seatNumber - 1].setSeatNumber(seatNumber, false)
                    }
                }
            }

        }
    }

    private fun hideAllState() {
        // Clears the status overlay on all eight seats, including those hidden in 6-player layout.
        for (i in 0..7) {
            listOfSeatView[i].hideState()
        }
    }

    /**
     * 初始化座位的号
     */
    private fun initSeatNumber() {
        // The no-argument Handler binds to the calling thread's Looper; this runs from
        // onViewCreated on the main thread.
        mHandler = Handler()

        // Numbers the seats 1..8 in list order, independent of the 6- or 8-player Flow order.
        for (i in 0..7) {
            val microSeat = listOfSeatView[i]
            microSeat.setSeatNumber(i + 1, false)
        }
    }

    private fun initSound() {
        mSoundPlayUtils = SoundPlayUtils()
        if (mSoundPlayUtils != null) {
            val soundUtils = mSoundPlayUtils!!.getSoundPool(context)
            // Loads four clips into the pool on each view creation; onExit releases the utility.
            if (soundUtils != null) {
                soundUtils.load(context, R.raw.werewolf_ding, 1)
                soundUtils.load(context, R.raw.spy_vote_or_bomb, 1)
                soundUtils.load(context, R.raw.spy_game_end_success, 1)
                soundUtils.load(context, R.raw.spy_game_end_fail, 1)
            }
        }
    }

    private fun setOnClickListeners(){
        // The settings icon opens the popup built in showPopupWindow; the invite and hint icons
        // forward to the delegate when present.
        RootClickListener.setOnClick(requireView().findViewById<View>(R.id.ivSetting)) { showPopupWindow() }
        requireView().findViewById<AppCompatImageView>(R.id.ivInviteFriends)?. let {
            RootClickListener.setOnClick(it) { delegate?.inviteFriends() }
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivLookHint)?. let {
            RootClickListener.setOnClick(it) { delegate?.showLookHint() }
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivgift).setOnClickListener(GiftClickListener(this))
        requireView().findViewById<AppCompatImageView>(R.id.ivAnnouncement).setOnClickListener(RefreshListener(this))
        requireView().findViewById<TextView>(R.id.tvGameUserCount).setOnClickListener(TabSelectListener(this))
        // Registers this fragment for countdown changes; onProgressChange depends on this to leave
        // the settlement phase.
        requireView().findViewById<ProgressTextView>(R.id.progressTextView).setChangeProgressListener(this)
        requireView().findViewById<ProgressTextView>(R.id.progressTextView).setGameType(1)
    }

    /**
     * 显示其他可玩游戏的弹框
     */
    private fun showGamePop(){
        val popupWindow = HiderWantGamePopupWindow(context)
        val mButtomView = requireView().findViewById<HiderBottomView>(R.id.hider_bottom_view)
        var list : ArrayList<JoinplayGamesBean> ? = ArrayList()
        var playGames = canvasRoomVo?.playGames
        if(canvasRoomVo!=null&&playGames!=null) {
            playGames
                    .filter {
                        canvasRoomVo?.gameType != (it as JoinplayGamesBean).gameType
                    }
                    .forEach {
                        list?.add(it)
                    }
        }else{
            list = null
        }
        popupWindow.show(mButtomView,list)
        val adapter  = popupWindow.getAdapter()
        adapter?.setOnItemChildClickListener(ReloadClickListener(this,popupWindow))
    }

    /**
     * 点击顶部设置按钮 弹出弹框
     */
    private fun showPopupWindow() {
        // The popup is built with the seat number at open time, and each action below runs after
        // the popup is dismissed.
        val popupWindow = SettingPopupWindow(context,pickSeatNumber(localUserId))
        val standUpView = popupWindow.getStandUpView()
        standUpView?.let {
            RootClickListener.setOnClick(it) {
                popupWindow.dismiss()
                // Read again at click time, because the seat may have changed while the popup was
                // open.
                val seatNumber = pickSeatNumber(localUserId)
                if (NetworkUtils.isConnected(context)) {
                    // Turns a non-seated user into null so the chain stops. A seated user may
                    // stand up only while step is 0; during a game or settlement a toast is shown
                    // instead.
                    this.let {
                        if(seatNumber <= 0) {
                            null
                        }else
                            it
                    }?.let {
                        if (it.step > 0) {
                            ToastHelper.showToast("游戏中不能站起")
                        } else {
                            delegate?.standUp(seatNumber)
                        }
                    }
                } else {
                    ToastHelper.showToast("网络未连接")
                }
            }
        }
        val ruleView = popupWindow.getRuleView()
        ruleView?.let {
            RootClickListener.setOnClick(it) {
                popupWindow.dismiss()
                delegate?.showRule()
            }
        }
        val soundView = popupWindow.getSoundView()
        soundView?.let {
            // Defaults to the "off" label when no sound utility exists; otherwise the label
            // reflects isOpen(). A click flips the state.
            var str = "音效 :  关"
            if(mSoundPlayUtils != null){
                mSoundPlayUtils?.let {
                    str = if (it.isOpen()) "音效 :  开" else "音效 :  关"
                }
            }
            it.setText(str)
            RootClickListener.setOnClick(it) {
                popupWindow.dismiss()
                mSoundPlayUtils?.let {  s ->
                    s.setOpen(!s.isOpen())
                }
            }
        }
        val quitView = popupWindow.getQuitView()
        quitView?.let {
            RootClickListener.setOnClick(it) {
                popupWindow.dismiss()
                // Finds the local user's seat entry. With no seat, the activity finishes at once.
                // A seated player with liveState 1 during step 1 or 2 gets QuitDialog instead.
                // Everyone else, such as an eliminated player or anyone before the game starts,
                // finishes directly.
                val seatInfo = listOfSeatInfo.firstOrNull {seat ->
                    seat.customerId == localUserId
                }
                if(seatInfo == null){
                    getActivity()?.finish()
                }else if(seatInfo.liveState == 1 && step > 0){
                    QuitDialog(context,"谁是卧底").apply {
                        ownerActivity = getActivity()
                        show()
                    }
                }else{
                    getActivity()?.finish()
                }
            }
        }

        // Anchored below the settings icon, moved 10dp left and 2dp down.
        popupWindow.showAsDropDown(requireView().findViewById<ImageView>(R.id.ivSetting),
                -DensityUtils.dp2px(context, 10f),
                DensityUtils.dp2px(context, 2f),
                Gravity.BOTTOM)
    }

    /**
     * 初始化所有的座位
     */
    private fun initUserSeat(list: List<CanvasSeatInfoVo>) {
        // Binds all eight entries, so a shorter list throws inside the try. The seats after the
        // failing index stay unbound, but the delegate update after the catch still runs.
        try {
            requireView().findViewById<HiderCenterView>(R.id.gameCenterView).setReadyViewCustomerId(localUserId)
            for (i in 0..7) {
                var microSeat = listOfSeatView[i]
                microSeat.bindSeat(list[i], localUserId)
                // A seat whose gameState is 8 is marked as the speaking seat in the center view.
                if(list[i].gameState == 8){
                    setSpeakState(list[i].seatNum,list[i].customerId)
                    var centerView = microSeat.findViewById<HiderCenterView>(R.id.gameCenterView)
                    centerView?.setWordTime(microSeat.findViewById<ProgressTextView>(R.id.progressTextView).currentTime)
                }
                // Only a living seat (liveState 1) with pkState 1 gets the PK highlight.
                if(list[i].liveState == 1 && list[i].pkState == 1){
                    microSeat.setPKing()
                }
                // Click listeners receive the list and index, so they read the same entries that
                // the status handlers mutate.
                microSeat.setOnClickListener(HiderMicUserListener(microSeat,this,list,i))
                microSeat.voteBtnImage.setOnClickListener(VoteButtonListener(microSeat,this,list,i))
            }
            // Rebuilds voting when joining mid-game, for seated users in step 1 only. At local
            // gameState 9, a living player gets voting START plus the collected avatars, while an
            // eliminated one only sees the avatars. At gameState 10 the avatars are shown. The
            // check reads listOfSeatInfo while the loops read list, and both callers pass that
            // same list.
            val seatNumber = pickSeatNumber(localUserId)
            if (seatNumber > 0) {
                if (step == 1) {
                    if (listOfSeatInfo[seatNumber - 1].gameState == 9){
                        if(list[seatNumber-1].liveState == 1){
                            setVoteState(VoteStatus.START,null)
                            for (i in 0..7) {
                                listOfSeatView[i].addVoteAvatar(list[i].voteHeadPortraitUrl)
                            }
                        }else{
                            for (i in 0..7) {
                                listOfSeatView[i].addVoteAvatar(list[i].voteHeadPortraitUrl)
                                listOfSeatView[i].setVoteAvatarsVisibility()
                            }
                        }
                    }else if(listOfSeatInfo[seatNumber - 1].gameState == 10){
                        for (i in 0..7) {
                            listOfSeatView[i].addVoteAvatar(list[i].voteHeadPortraitUrl)
                            listOfSeatView[i].setVoteAvatarsVisibility()
                        }
                    }
                }
            }
            // The ready control is shown only to seated users and always starts un-ready.
            requireView().findViewById<HiderCenterView>(R.id.gameCenterView).setReadyStatusAndVisibility(false, if(seatNumber > 0) View.VISIBLE else View.GONE)
        }catch (e : Exception){
            e.printStackTrace()
        }
        // Outside the try, so the delegate hears about the seat list even when binding failed
        // part-way.
        delegate?.updateSeatInfo(listOfSeatInfo)
    }

    /**
     * Only records the flag; unlike muteMic it does not touch the delegate's audio or the bottom
     * bar.
     */
    fun setMuteMic(value: Boolean) {
        this.isMuteMic = value
    }

    fun setLocalUserId(value: String) {
        // Seat lookups compare against this id, so it should be set before seat lists or events
        // arrive.
        this.localUserId = value
    }

    /**
     * 设置PK中状态
     */
    fun setPKing(value:Boolean) {
        // Only true changes the title; passing false clears the flag but leaves the title as it
        // was.
        isPKing = value
        if(isPKing){
            view?.findViewById<HiderToolbarTitleView>(R.id.toolBarTitle)?.setTitlePKing()
        }
    }

    fun setRoomName(title:String){
        view?.findViewById<HiderToolbarTitleView>(R.id.toolBarTitle)?.setRoomName(title)
    }

    fun setSubject(value: String) {
        this.subject = value
    }

    fun setWaitQueueNum(waitQueueNum: String?) {
        requireView().findViewById<HiderBottomView>(R.id.hider_bottom_view).setWaitQueueNum(waitQueueNum)
    }

    fun showMicSVGA(uid: String) {
        //uid为"0"时按本地用户的customerId查找
        val index = listOfSeatInfo.indexOfFirst { seat->
            if (ObjectsCompat.equals(uid,"0")) {
               ObjectsCompat.equals(seat.customerId,localUserId)
            }else{
                ObjectsCompat.equals(seat.agoraUserId,uid)
            }
        }
        // An unknown uid gives index -1, and no animation is shown.
        if(index >= 0){
            listOfSeatView[index].showMicSVGA()
        }
    }

    /**
     *  房主更改游戏人数
     */
    fun onUserCountChange(memberNum: Int) {
        // Clears every seat with leave(), then marks each seat beyond the new count with state 2.
        // For memberNum 6, count reaches 7 and 8 on the last two entries, so seats 7 and 8 get
        // state 2. The seats are then rebound and the layout switches through setMemberNum.
        var count = 0
        listOfSeatInfo.forEach {
            it.leave()
            count += 1
            if (count > memberNum) {
                it.state = 2
            }
        }
        initUserSeat(listOfSeatInfo)
        setMemberNum(memberNum)
        ToastHelper.showToast("房主已更改游戏人数")
    }

    fun getListOfSeatInfo():List<CanvasSeatInfoVo>{
        return listOfSeatInfo
    }

    fun setMRoundId(value: Int) {
        this.mRoundId = value
    }

    fun setMRoundNum(value: Int) {
        this.mRoundNum = value
    }

    /** 设置游戏人數 **/
    fun setMemberNum(value: Int) {
        // Also redoes the 6- or 8-player seat layout and the count label.
        this.memberNum = value
        layoutSeatList(value)
    }

    fun obtainLocalMessage(text: String) : ChatRoomMessageEntity{
        // Builds a message that exists only on this device, with sender name "系统" and type 601;
        // the caller decides where to add it.
        val chatRoomMessageEntity = ChatRoomMessageEntity()
        chatRoomMessageEntity.content = text
        val userBean = MessageUserBean()
        userBean.name = "系统"
        chatRoomMessageEntity.sendUser = userBean
        chatRoomMessageEntity.type = 601
        return chatRoomMessageEntity
    }

    /**
     * 0.准备
     * 1.游戏进行中
     * 2.游戏结算
     */
    fun setStep(value: Int) {
        // 0 ready, 1 playing, 2 settling; stand-up, quit and vote restore all read it.
        this.step = value
    }

    fun setflUpMic(isUnion: Int) {
        requireView().findViewById<HiderBottomView>(R.id.hider_bottom_view).setflUpMic(isUnion)
    }

    /**
     * 游戏状态下按钮的切换
     */
    fun switchGameBoton(roomtype: Int){
        requireView().findViewById<HiderBottomView>(R.id.hider_bottom_view).switchGameButton(roomtype)
    }

    fun getLocalVoting(): Boolean {
        return localVoting
    }

    fun getMRoundId(): Int {
        return mRoundId
    }

    fun getTimestamp(): Long {
        return timestamp
    }

    fun getSubject(): String {
        return subject
    }

    fun getMemberNum(): Int {
        return memberNum
    }

    fun getStep(): Int {
        return step
    }

    fun getMRoundNum(): Int {
        return mRoundNum
    }

    fun getJoinTimestamp(): Long {
        return joinTimestamp
    }

    fun isMuteMic(): Boolean {
        return isMuteMic
    }

    fun isPKing(): Boolean {
        return isPKing
    }

    fun getAnnopup(): AnnouncementPopup? {
        return annopup
    }

    fun getCanvasRoomVo(): CanvasRoomVo? {
        return canvasRoomVo
    }

    fun setLocalVoting(value:Boolean){
        localVoting = value
    }

    fun onExit() {
        // The delegate is told first, then the sound pool is released; sounds cannot play after
        // this.
        delegate?.onExit()
        mSoundPlayUtils?.release()
    }

    fun joinFinish() {
    }

    fun onClearInput() {
    }

    /**
     * 准备
     */
    fun readyOnClick() {
        requireView().findViewById<HiderCenterView>(R.id.gameCenterView).readyOnClick()
    }

    fun setTitleFinish() {
        view?.findViewById<HiderToolbarTitleView>(R.id.toolBarTitle)?.setTitleFinish()
    }

    fun announPopShow(title: String?, contet: String?){
        if(context != null){
            // The popup is created once and reused; an empty title is replaced by the
            // hider_annou_empty string. Nothing happens when the fragment is detached.
            if (annopup == null) {
                annopup = AnnouncementPopup(context!!)
            }
            annopup?.let {
                val tipStr = if (TextUtils.isEmpty(title)) getString(R.string.hider_annou_empty) else title
                it.setContent(tipStr, contet)?.let { p ->
                    p.show(requireView().findViewById<AppCompatImageView>(R.id.ivAnnouncement), 8)
                }
            }
        }
    }

    fun atUserOfCard(nickName:String?,customerId:String?){
        // Only the nickname goes into the inserted text; customerId is not used.
        delegate?.insertInputText("@$nickName ", false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hider, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending handler work so no queued callback runs after destruction.
        mHandler?.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs again here because setDelegate may be called before the view exists, when its view?
        // lookups find nothing.
        setContract(delegate)
        // Horizontal gap is screen width minus 165dp. For example, a 1080px screen at density 3
        // gives 1080 − 495 = 585px.
        val gap =  DensityUtils.getScreenWidth(context) -  DensityUtils.dp2px(context, 165)
        requireView().findViewById<Flow>(R.id.userFlow).horizontalGap = gap
        setOnClickListeners()
        initSeatNumber()
        initSound()
    }

    /**
     * 下麦
     */
    fun onHoldUser(customerId : String) {
        try {
            // Clears the seat of the user taken off the mic. If that seat was the local user's,
            // the ready control is hidden first. A user with no seat changes no seat view.
            val seatNumber = pickSeatNumber(customerId)
            if (seatNumber > 0) {
                val info = listOfSeatInfo[seatNumber - 1]
                if(TextUtils.equals(info.customerId,localUserId)){
                    requireView().findViewById<HiderCenterView>(R.id.gameCenterView).setReadyStatusAndVisibility(false, View.GONE)
                }
                info.leave()
                listOfSeatView[seatNumber - 1].bindSeat(
                    info, localUserId)
            }
            // Runs even when no seat was found, so the local user always drops to role (2,0).
            if(ObjectsCompat.equals(customerId,localUserId)){
                switchRoleStatus(2, 0)
            }
        }catch (e :Exception){
            e.printStackTrace()
        }
    }

    fun onReceiveEventMessage(message: String?){
        // A parse failure or any exception inside a branch is caught and printed, and the rest of
        // that branch is skipped.
        try {
            val eventVO = GsonUtil.fromJsonToClass<HiderEventVO>(message, HiderEventVO::class.java)
            when(eventVO.event){
                //进度改变
                1 -> {
                    // Event 1 restarts the countdown with eventVO.seconds as both the remaining
                    // time and the total.
                    requireView().findViewById<ProgressTextView>(R.id.progressTextView).startCountDown(eventVO.seconds,eventVO.seconds)
                }

                //游戏开始
                2 -> {
                    // Event 2 marks the global GameState as playing, enters step 1 at round 1 and
                    // takes the local subject from the member list.
                    GameState.gameStatus = 1
                    step = 1
                    mRoundId = eventVO.roundId
                    mRoundNum = 1
                    subject = pickSubject(eventVO.members)
                    requireView().findViewById<HiderCenterView>(R.id.gameCenterView).setWordInfo(1,subject)
                    requireView().findViewById<HiderCenterView>(R.id.gameCenterView).startGame()

                    var seatInfo = listOfSeatInfo.firstOrNull {
                        ObjectsCompat.equals(it.customerId,localUserId)
                    }
                    if(seatInfo==null){
                        switchRoleStatus(2, 0)
                    }else{
                        switchRoleStatus(1, 2)
                        // A per-user counter stored under "sp_hider_ready" plus the user id goes
                        // up by one each time a seated local user's game starts.
                        val readyCount = SPUtils.getInstance().getInt("sp_hider_ready" + localUserId, 0)
                        SPUtils.getInstance().put("sp_hider_ready" + localUserId, readyCount + 1)
                        delegate?.onGameStarted()
                    }

                    // Revives all eight seats, clearing gameOut and setting liveState 1, including
                    // empty ones. The inner try lets a failure on one seat leave the others
                    // updated.
                    for (i in 0..7) {
                        val micUser = listOfSeatView[i]
                        try {
                            micUser.apply {
                                gameOut = false
                                resetState()
                                listOfSeatInfo[i].liveState = 1
                            }
                        }catch (e : Exception) {
                        }
                    }

                    // Only rooms whose roomType is "1" switch the bottom game button here.
                    if(TextUtils.equals(canvasRoomVo?.roomType,"1")){
                        switchGameBoton(0)
                    }

                }

                //游戏结束
                3 -> {
                    // Event 3 resets GameState and sets step to 0. gameFinish then sets it to 2,
                    // unless the activity is finishing, in which case it stays 0.
                    GameState.reset()
                    step = 0
                    gameFinish(eventVO)
                }

                //发言
                4 -> {
                    // Event 4 gives 35 seconds to the speaker in eventVO.seatNum. A non-empty
                    // members list means a PK round: the title switches to PK and only those
                    // members' seats are highlighted. Otherwise the title shows the round number.
                    requireView().findViewById<ProgressTextView>(R.id.progressTextView).startCountDown(35,35)
                    mRoundNum = eventVO.roundNum
                    onGameStart()
                    hideAllState()
                    setPKing((eventVO.members?.size ?: 0) > 0)
                    if(isPKing){
                        eventVO.members?.apply {
                            view?.findViewById<HiderToolbarTitleView>(R.id.toolBarTitle)?.setTitlePKing()
                            forEach {
                                listOfSeatView[it.seatNum-1].setPKing()
                            }
                        }
                    }else{
                        view?.findViewById<HiderToolbarTitleView>(R.id.toolBarTitle)?.setTitleRoundNum(eventVO.roundNum)
                    }
                    listOfSeatView[eventVO.seatNum - 1].updateStatus(8)
                    requireView().findViewById<HiderCenterView>(R.id.gameCenterView)
                            .setSpeakState(eventVO.seatNum,TextUtils.equals(localUserId,eventVO.customerId))
                    mSoundPlayUtils?.apply {
                        if(isOpen()){
                            mSoundPlayUtils?.play(1)
                        }
                    }
                    onStartVoiceDes(eventVO.seatNum)
                }

                //投票开始
                5 -> {
                    // Event 5 gives a 20-second voting window. Int.MAX_VALUE ensures no seat
                    // counts as the speaker.
                    requireView().findViewById<ProgressTextView>(R.id.progressTextView).startCountDown(20,20)
                    setVoteState(VoteStatus.START,eventVO.members)
                    onStartVoiceDes(Int.MAX_VALUE)
                }

                //投票结果
                6 -> {
                    // Event 6 gives a 3-second countdown while onVoteFinish applies ties, PK or
                    // elimination.
                    requireView().findViewById<ProgressTextView>(R.id.progressTextView).startCountDown(3,3)
                    onVoteFinish(eventVO)
                }
                else -> {
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    fun getDelegate(): HiderDelegate? {
        return this.delegate
    }

    fun getLocalUserId(): String {
        return this.localUserId
    }

    fun onReceiveEventVolumnMessage(message: String?) {
        try {
            val hiderVolumnChangeBean = GsonUtil.fromJsonToClass<HiderVolumnChangeBean>(message, HiderVolumnChangeBean::class.java)

            // A message without a timestamp is ignored. An equal or older timestamp is also
            // ignored, so with 1000 stored a message stamped 900 changes nothing.
            hiderVolumnChangeBean.timestamp?.let {newTimestamp ->
                if(this.timestamp<newTimestamp){
                    view?.findViewById<HiderToolbarTitleView>(R.id.toolBarTitle)?.setVolumn(hiderVolumnChangeBean.volumn)
                    this.timestamp = newTimestamp
                }
            }

        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    fun onReceiveStatusMessage(message: String?) {
        try {
            // Seat numbers in these messages are 1-based; an out-of-range number throws and is
            // only logged.
            val eventVO = GsonUtil.fromJsonToClass<HiderStatesVO>(message, HiderStatesVO::class.java)
            when(eventVO.state){
                0 -> {
                    // State 0 is drawn the same way as state 8 on that seat, without the countdown
                    // or speaker handling of the state-8 branch.
                    listOfSeatView[eventVO.seatNum-1].updateStatus(8)
                }
                //坐下
                2 -> {
                    // State 2 copies the arriving player's fields into the existing entry. The
                    // view is then chosen by the entry's own seatNum. When the player is the local
                    // user, the ready control appears, the role becomes (1,4) and
                    // GameState.seatNum is recorded.
                    val seatInfo = listOfSeatInfo[eventVO.seatNum - 1]
                    seatInfo.customerId = eventVO.customerId
                    seatInfo.nickName = eventVO.nickName
                    seatInfo.roundId = eventVO.roundId
                    seatInfo.headPortraitUrl = eventVO.headPortraitUrl
                    seatInfo.headFrameUrl = eventVO.headFrameUrl
                    seatInfo.sex = eventVO.sex
                    seatInfo.state = 1
                    seatInfo.uid = eventVO.uid
                    seatInfo.agoraUserId = eventVO.agoraUserId
                    seatInfo.online = eventVO.online
                    listOfSeatView[seatInfo.seatNum-1].sitDown(seatInfo,localUserId)
                    if(TextUtils.equals(seatInfo.customerId,localUserId)){
                        requireView().findViewById<HiderCenterView>(R.id.gameCenterView).setReadyStatusAndVisibility(false, View.VISIBLE)
                        switchRoleStatus(1, 4)
                        GameState.seatNum = eventVO.seatNum
                    }
                    delegate?.updateSeatInfo(listOfSeatInfo)
                    delegate?.onSeatChanged(listOfSeatInfo)
                }
                //离开
                3 -> {
                    val seatInfo = listOfSeatInfo[eventVO.seatNum - 1]
                    // The local-user check reads the entry before leave() is applied to it. When
                    // it matches, the ready control is hidden, the role drops to (2,0) and
                    // GameState.seatNum becomes -1.
                    if(TextUtils.equals(seatInfo.customerId,localUserId)){
                        requireView().findViewById<HiderCenterView>(R.id.gameCenterView).setReadyStatusAndVisibility(false, View.GONE)
                        switchRoleStatus(2, 0)
                        GameState.seatNum = -1
                    }
                    seatInfo.leave()
                    listOfSeatView[seatInfo.seatNum-1].leaveSeat()
                    delegate?.updateSeatInfo(listOfSeatInfo)
                    delegate?.onSeatChanged(listOfSeatInfo)
                }
                4, 5 -> {
                    listOfSeatView[eventVO.seatNum - 1].updateStatus(eventVO.state)
                }
                // States 6 and 7 also notify the delegate, which states 4 and 5 do not.
                6, 7 -> {
                    listOfSeatView[eventVO.seatNum - 1].updateStatus(eventVO.state)
                    delegate?.updateSeatInfo(listOfSeatInfo)
                }
                //投票
                10 -> {
                    // State 10 adds the voter's avatar to the voted-for seat (voteSeatNum) and
                    // masks the voter's own seat. When the voter is the local user, voting ends
                    // for them and all avatars are revealed.
                    listOfSeatView[eventVO.voteSeatNum-1].addVoteAvatar(eventVO.headPortraitUrl)
                    listOfSeatView[eventVO.seatNum-1].setMaskView()
                    if(TextUtils.equals(eventVO.customerId,localUserId)){
                        localVoting = false
                        for (i in 0..7) {
                            listOfSeatView[i].setVoteAvatarsVisibility()
                        }
                    }
                }
                //发言中
                8 -> {
                    // Same speaking setup as event 4, but it keeps the current round and PK flag
                    // and only reapplies the PK title when one is active.
                    requireView().findViewById<ProgressTextView>(R.id.progressTextView).startCountDown(35,35)
                    mSoundPlayUtils?.apply {
                        if(isOpen()){
                            mSoundPlayUtils?.play(1)
                        }
                    }
                    hideAllState()
                    listOfSeatView[eventVO.seatNum-1].updateStatus(eventVO.state)
                    requireView().findViewById<HiderCenterView>(R.id.gameCenterView)
                            .setSpeakState(eventVO.seatNum,TextUtils.equals(localUserId,eventVO.customerId))
                    onStartVoiceDes(eventVO.seatNum)
                    if(isPKing){
                        view?.findViewById<HiderToolbarTitleView>(R.id.toolBarTitle)?.setTitlePKing()
                    }
                }
                //无状态
                else -> {}
            }
        }catch (e : Exception){
            LogUtils.e(e)
        }
    }

    /**
     * 根据customerId找到identitiy身份
     */
    fun pickSeatIdentitiy(userId: String?) : Int{
        // Returns the identity of the first seat held by userId, or -1. Identities are filled in
        // by pickSubject at game start.
        listOfSeatInfo.forEachIndexed {k,bean ->
            if(TextUtils.equals(bean.customerId,userId)){
                return bean.identity
            }
        }
        return -1
    }

    /**
     * 根据customerId找到seatNumber
     */
    fun pickSeatNumber(userId: String?) : Int{
        // Returns the 1-based seat number, or -1 when the user holds no seat. TextUtils.equals
        // treats two nulls as equal, so a null userId matches the first seat whose customerId is
        // null.
        listOfSeatInfo.forEach {
            if(TextUtils.equals(it.customerId,userId)){
                return it.seatNum
            }
        }
        return -1
    }


    /**
     * 设置游戏人数
     */
    fun setGameUserCount(userCount: String) {
        view?.findViewById<TextView>(R.id.tvGameUserCount)?.text = "$userCount" + "人房"
    }

    /**
     * 根据时间戳设置倒计时
     */
    fun setTimeCount(timestamp: Long, countDownTime: Long, countDownSecond: Int) {
        // Subtracts the whole seconds elapsed since countDownTime. For example, a total of 20 with
        // 5,500 ms elapsed gives 20 − 5 = 15, and the countdown starts at 14 of 20. Nothing starts
        // when remain is below 1 or above the total, or when the total is not positive.
        val remain = countDownSecond - ((timestamp - countDownTime) / 1000).toInt()
        if (1 <= remain && countDownSecond >= remain && countDownSecond > 0) {
            requireView().findViewById<ProgressTextView>(R.id.progressTextView).startCountDown(remain-1,countDownSecond)
        }
    }

    fun setJoinTimestamp(value: Long) {
        this.joinTimestamp = value
    }

    fun setCanvasRoomVo(value: CanvasRoomVo?) {
        this.canvasRoomVo = value
    }


    fun setAnnopup(value: AnnouncementPopup?) {
        this.annopup = value
    }

    fun setListOfSeatInfo(value: List<CanvasSeatInfoVo>) {
        // Keeps the given list itself, so later in-place changes are visible to the caller. Room
        // info goes to the delegate only when setCanvasRoomVo was called first.
        this.listOfSeatInfo = value
        initUserSeat(value)
        canvasRoomVo?.let {
            delegate?.updateRoomInfo(it)
        }
        checkAudioPermissions()
    }

    fun setTimestamp(value: Long) {
        this.timestamp = value
    }

    /**
     * 设置回调的接口
     */
    fun setDelegate(value: HiderDelegate?) {
        this.delegate = value
        // Passes the delegate on to the child views at once when the view exists; otherwise
        // onViewCreated does it.
        setContract(this.delegate)
    }


    /**
     * 根据自己的座位设置角色状态
     */
    fun initAudioState(list: List<CanvasSeatInfoVo>){
        // Does nothing until room info is set. No seat gives (2,0). A seated player during a game
        // gets (1,3) when their gameState is 8 and (1,2) otherwise. A seated player before the
        // game gets (1,4).
        if (canvasRoomVo != null) {
            var seatInfo = list.firstOrNull {
                ObjectsCompat.equals(it.customerId,localUserId)
            }
            when {
                seatInfo==null -> {
                    switchRoleStatus(2, 0)
                }
                step > 0 -> {
                    if(seatInfo.gameState == 8){
                        switchRoleStatus(1, 3)
                    } else {
                        switchRoleStatus(1, 2)
                    }
                }
                else -> {
                    switchRoleStatus(1, 4)
                }
            }
        }
    }

    /**
     * Called by event 4 and by the center view. The round number goes into the title only outside
     * PK, so a PK title is not overwritten.
     */
    override fun onGameStart() {
        view?.findViewById<HiderCenterView>(R.id.gameCenterView)?.setWordInfo(mRoundNum,subject)
        if(!isPKing)
        view?.findViewById<HiderToolbarTitleView>(R.id.toolBarTitle)?.setTitleRoundNum(mRoundNum)
        view?.findViewById<HiderCenterView>(R.id.gameCenterView)?.startRound()
        switchGameBoton(0)
    }

    /**
     * 绑定代理到对应的控件上
     */
    private fun setContract(hiderDelegate: HiderDelegate?) {
        // Every lookup uses view?, so before the view exists this binds nothing.
        view?.findViewById<HiderMessageRecyclerView>(R.id.messageListView)?.setDelegate(hiderDelegate)
        view?.findViewById<HiderCenterView>(R.id.gameCenterView)?.setDelegate(hiderDelegate)
        view?.findViewById<HiderCenterView>(R.id.gameCenterView)?.setGameCenterListener(this)
        view?.findViewById<HiderBottomView>(R.id.hider_bottom_view)?.apply {
            setDelegate(hiderDelegate)
            setMHiderBottomListener(BottomViewListener(this,this@HiderFragment,hiderDelegate))
        }
    }

    fun muteMic(muted: Boolean) {
        // Local audio is enabled exactly when not muted, and the bottom bar shows the same state.
        isMuteMic = muted
        this.delegate?.enableLocalAudio(!isMuteMic)//静音和取消静音
        view?.findViewById<HiderBottomView>(R.id.hider_bottom_view)?.setMicMuted(muted)
    }


    /**
     * 设置发言座位
     * @param seatNum 座位号
     * @param customerId 发言者的id
     */
    private fun setSpeakState(seatNum: Int, customerId : String){
        requireView().findViewById<HiderCenterView>(R.id.gameCenterView)
                .setSpeakState(seatNum,TextUtils.equals(customerId,localUserId))
    }

    private fun gameFinish(vo: HiderEventVO) {
        // Leaves step as the caller set it when the activity is gone or closing.
        if (activity == null || activity!!.isFinishing ||
                activity!!.isDestroyed) {
            return
        }
        step = 2
        // A reset ends the game without results: the countdown stops, and onProgressChange(0) with
        // step 2 immediately runs the return to the ready state.
        if (vo.reset) {
            requireView().findViewById<ProgressTextView>(R.id.progressTextView).stopCountDown()
            view?.findViewById<HiderToolbarTitleView>(R.id.toolBarTitle)?.setTitleReady()
            onProgressChange(0)
        } else {

            view?.findViewById<HiderToolbarTitleView>(R.id.toolBarTitle)?.setTitleFinish()
            // A normal finish starts a 20-second settlement countdown. When it reaches 0,
            // onProgressChange returns the room to ready.
            requireView().findViewById<ProgressTextView>(R.id.progressTextView).startCountDown(20,20)
            //重置房间状态
            mRoundNum = 1
            subject = ""
            for (i in 0..7) {
                listOfSeatView[i].hideState()
            }
            val seatNumber = pickSeatNumber(localUserId)
            setVoteState(VoteStatus.EMPTY_VIEW,null)
            view?.findViewById<HiderCenterView>(R.id.gameCenterView)?.setReadyStatusAndVisibility(false, if(seatNumber>0) View.VISIBLE else View.GONE)
            // winState "0" shows no result dialog and plays no sound.
            if (vo.winState != "0") {
                HiderResultDialog(context, vo).show()
                if (mSoundPlayUtils != null && mSoundPlayUtils!!.isOpen()) {
                    val seatNumber = pickSeatNumber(localUserId)
                    if (seatNumber > 0) {
                        // A seated player hears play(3) when the winning side matches their
                        // identity ("1" with identity 1, or "2" with identity 2), and play(4)
                        // otherwise. Spectators hear play(3) only when winState is "1".
                        if ("1" == vo.winState && pickSeatIdentitiy(localUserId)==1 ||
                            "2" == vo.winState && pickSeatIdentitiy(localUserId)==2) {
                            //我方获胜
                            mSoundPlayUtils?.play(3)
                        } else {
                            mSoundPlayUtils?.play(4)
                        }
                    }else{
                        if ("1" == vo.winState) {
                            mSoundPlayUtils?.play(3)
                        }else{
                            mSoundPlayUtils?.play(4)
                        }
                    }
                }
            }
        }
        // Rooms whose roomType is "1" get the bottom button for the non-playing layout back.
        if (TextUtils.equals(canvasRoomVo?.roomType, "1")) {
            switchGameBoton(1)
        }
        var seatInfo = listOfSeatInfo.firstOrNull {
            ObjectsCompat.equals(it.customerId,localUserId)
        }

        // After the game every seated user returns to role (1,4) and spectators to (2,0).
        if(seatInfo != null){
            switchRoleStatus(1, 4)
        }else{
            switchRoleStatus(2, 0)
        }
    }

    /**
     * 设置房间头部名字 关注状态
     */
    fun setRoomTitle(title: String, isShow: Boolean, isShowVol: Boolean?, volumn: String?) {
        view?.findViewById<HiderToolbarTitleView>(R.id.toolBarTitle)?.setRoomTitle(title,isShow,isShowVol,volumn)
        // Only rooms whose roomType is "1" show the announcement icon; a runnable is posted to it
        // after layout.
        if(TextUtils.equals(canvasRoomVo?.roomType, "1")){
            requireView().findViewById<AppCompatImageView>(R.id.ivAnnouncement).run {
                visibility = View.VISIBLE
                post(SearchClickListener(this@HiderFragment))
            }
        }else{
            requireView().findViewById<AppCompatImageView>(R.id.ivAnnouncement).visibility = View.GONE
        }
    }

    /**
     * 游戏中投票的显示状态
     *
     */

    fun setVoteState(state: VoteStatus, members: ArrayList<HiderMember>?) {
        // For START, the local player may vote only if seated, not out and not in PK. Each living
        // seat gets status 9, and its own seat gets an empty flag. During PK only PK seats get the
        // vote flag. For example, outside PK with the local player alive at seat 3, every other
        // living seat gets "true". Any other state hands the members to the center view.
        view?.findViewById<HiderCenterView>(R.id.gameCenterView)?.resetVoteView()
        val voteFlag: String
        if(state==VoteStatus.START){
            mSoundPlayUtils?.apply {
                if(isOpen()){
                    mSoundPlayUtils?.play(2)
                }
            }
            val seatNumber = pickSeatNumber(localUserId)
            if(seatNumber > 0 && listOfSeatView[seatNumber-1].gameOut == false && listOfSeatView[seatNumber-1].pking == false){//要是自己正常没死
                localVoting = true//可以投了
                voteFlag = "true"
            }else{
                voteFlag = ""
            }
            for (i in 0..7) {
                listOfSeatView[i].resetVote()
                if(listOfSeatView[i].gameOut != true){//是存活者 但有人可能pk
                    val isSelf = (seatNumber == listOfSeatView[i].setNumber)//自己不让点
                    if(isPKing){
                        if(isSelf){
                            listOfSeatView[i].updateStatus(9,"")//自己
                        }else{
                            listOfSeatView[i].updateStatus(9,if(listOfSeatView[i].pking == false) "" else voteFlag)
                        }
                    }else{
                        listOfSeatView[i].updateStatus(9,if(isSelf) "" else voteFlag)
                    }
                }
            }
        }else{
            requireView().findViewById<HiderCenterView>(R.id.gameCenterView).setVoteMembers(members)
        }
        requireView().findViewById<HiderCenterView>(R.id.gameCenterView).setVoteState(state,mRoundNum)
    }

    /**
     * 投票结束 结果
     *
     * @param eventInfo
     */
    fun onVoteFinish(eventInfo: HiderEventVO) {
        // Every round ends by setting all seats to status 10, clearing their PK marks and
        // revealing the vote avatars.
        for (i in 0..7) {
            listOfSeatView[i].updateStatus(10)
            listOfSeatView[i].pking = false
            listOfSeatView[i].setVoteAvatarsVisibility()
        }
        // A tie with members enters or continues PK: TIE is shown first, SAFETY during PK. A tie
        // without members ends PK, with FINISH or SAFETY. Without a tie, the first member is out:
        // liveState 0, gameOut set and their identity shown.
        if (eventInfo.sameVote) {//平票（PK阶段）
            if ((eventInfo.members?.size ?: 0) > 0) {
                if(isPKing){
                    requireView().findViewById<HiderCenterView>(R.id.gameCenterView).setVoteState(VoteStatus.SAFETY,
                            mRoundNum)
                }else{
                    setVoteState(VoteStatus.TIE,eventInfo.members)
                }
                setPKing(true)
            } else {
                if(isPKing){
                    requireView().findViewById<HiderCenterView>(R.id.gameCenterView).setVoteState(VoteStatus.SAFETY,
                            mRoundNum)
                }else{
                    setVoteState(VoteStatus.FINISH,eventInfo.members)
                }
                setPKing(false)
            }
        } else {
            setPKing(false)
            setVoteState(VoteStatus.FINISH,eventInfo.members)
            val member = eventInfo.members
            if (member != null && member.size>0 ) {
                listOfSeatInfo[member[0].seatNum-1].liveState = 0
                listOfSeatView[member[0].seatNum-1].apply {
                    gameOut = true
                    this.mIdentity = member[0].identity
                }
            }
        }
    }

    fun addMessage(baseEntity: BaseBean){
        // The list view is looked up with view?, so messages arriving without a view are dropped.
        view?.findViewById<HiderMessageRecyclerView>(R.id.messageListView)?.addMessage(baseEntity)
    }

    /**
     * 结算倒计时结束后重置为准备状态
     */
    override fun onProgressChange(time: Int) {
        // Acts only when the countdown hits 0 during settlement (step 2). It returns to step 0 and
        // clears each seat's PK, out and identity marks.
        if(time==0&&step==2){
            step = 0
            for (i in 0..7) {
                listOfSeatView[i].pking = false
                listOfSeatView[i].apply {
                    gameOut = false
                    this.mIdentity = 0
                }
            }
            view?.findViewById<HiderToolbarTitleView>(R.id.toolBarTitle)?.setTitleReady()
            requireView().findViewById<HiderCenterView>(R.id.gameCenterView).resetReady()
            val seatNumber = pickSeatNumber(localUserId)
            requireView().findViewById<HiderCenterView>(R.id.gameCenterView)?.setReadyStatusAndVisibility(false, if(seatNumber > 0) View.VISIBLE else View.GONE)
            hideAllState()
        }
    }

    /**
     * 根据角色和状态切换底部按钮
     */
    fun switchRoleStatus(role: Int,stauts:Int){
        // Role 1 maps status to a bottom view type and client role: 1 gives (2,2), 2 gives (1,2),
        // 3 gives (1,1), 4 gives (3,1), and others give (1,2). Role 2 gives bottom view 0 and
        // client role 2. Any other role changes nothing.
        when {
            role == 1 -> {
                when (stauts) {
                    1 -> {
                        switchBottomView(2)
                        delegate?.setClientRole(2)
                    }
                    2 -> {
                        switchBottomView(1)
                        delegate?.setClientRole(2)
                    }
                    3 -> {
                        switchBottomView(1)
                        delegate?.setClientRole(1)
                    }
                    4 -> {
                        switchBottomView(3)
                        delegate?.setClientRole(1)
                    }
                    else -> {
                        switchBottomView(1)
                        delegate?.setClientRole(2)
                    }
                }
            }
            role == 2 -> {
                switchBottomView(0)
                delegate?.setClientRole(2)
            }
        }
    }

    fun showExpression(bean: MessageCardImgBean) {
        // The expression shows only on the sender's seat; a sender without a seat shows nothing.
        val seatNumber = pickSeatNumber(bean.sendUser?.customerId)
        if(seatNumber>0){
            listOfSeatView[seatNumber-1].showExpression(bean)
        }
    }

}
