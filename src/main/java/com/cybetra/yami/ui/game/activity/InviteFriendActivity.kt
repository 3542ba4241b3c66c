/*
 * Lets the user pick followed users and fans to invite into a game room, then creates the room and
 * moves on to the next screen. onReceiveArguments reads the intent extras, and onInitilizeView
 * builds two tabbed list fragments from the resulting game type. The companion attentionCache is
 * created in initPresenter and cleared in onDestroy, and its values are sent as the invitees. The
 * next button asks the presenter for a room, and onCreateRoomSuccess either navigates at once or
 * sends invites first. onInviteFriendSuccess then hands off to gotoNextPage.
 */
package com.cybetra.yami.ui.game.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.cybetra.yami.common.utils.EventBusUtils
import com.quatatec.lib_component_common.vo.CanvasRoomVo
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.ui.game.bean.GameShareBean
import com.cybetra.yami.ui.game.contract.InviteFriendContract
import com.cybetra.yami.ui.game.fragment.InviteFriendListFragment
import com.cybetra.yami.ui.game.presenter.InviteFriendPresenter
import com.cybetra.yami.core.game.launch.helper.GameLauncher
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean
import kotlinx.android.synthetic.main.activity_invite_firend_layout.*
import org.simple.eventbus.Subscriber

class InviteFriendActivity : BaseActivity<InviteFriendPresenter>(), InviteFriendContract.View {

    private var mCreateRoomInfo: CreateRoomInfo? = null
    private var mCreateHighRoomInfo: CreateGameHighRoomActivity.CreateHighRoomInfo? = null
    /**
     * When non-null the screen is in share mode: the share row is shown, the button label changes
     * and a successful invite only finishes the activity.
     */
    private var mGameShareBean: GameShareBean? = null
    private var mAllReadyHasRoom = false
    private var isRecommendMode = false

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_firend_layout
    }

    override fun onInitilizeView() {

        setTitleBarVisibility(View.GONE)

        val tabTitles = arrayOf("关注", "粉丝")

        mFragments = arrayListOf()

        mFragments?.add(InviteFriendListFragment().apply {
            arguments = Bundle().apply {
                putInt("extra_type", InviteFriendListFragment.followType())
                // The game_type key is omitted when mGameType is null, so the fragment then
                // receives only extra_type.
                if (mGameType != null) {
                    putInt("game_type", mGameType!!)
                }
            }
        })
        mFragments?.add(InviteFriendListFragment().apply {
            arguments = Bundle().apply {
                putInt("extra_type", InviteFriendListFragment.fansType())
                if (mGameType != null) {
                    putInt("game_type", mGameType!!)
                }

            }
        })

        // Titles and fragments are paired by index, so both arrays must keep the follow-then-fans
        // order.
        sliding_tag_layout?.setViewPager(view_pager_tab, tabTitles, supportFragmentManager, mFragments!!)

        view_pager_tab?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Reloads the list each time its tab is selected; the cast relies on every entry being
            // an InviteFriendListFragment.
            override fun onPageSelected(position: Int) {
                mFragments?.get(position)?.apply {
                    (this as InviteFriendListFragment).refreshData()
                }
            }

        })

        ivBack?.setOnClickListener {
            finish()
        }

        ivNext?.setOnClickListener {
            // The result of room creation comes back through onCreateRoomSuccess.
            presenter.createRandomRoom(isRecommendMode)
        }

        ll_share?.setOnClickListener {
            ShareGameDialog().apply {
                arguments = Bundle().apply {
                    // The share bean is handed to the dialog under the same key that is used for
                    // the intent extra.
                    putSerializable(SHARE_GAME_ROOM_KEY, mGameShareBean)
                }
                setCallBack(object : ShareGameDialog.ShareGameCallback {
                    override fun onShareSuccess(roomId: String, roomChannel: String, gameType: Int) {
                        if (mGameShareBean == null) {
                            gotoNextPage(roomChannel, gameType, false)
                        }
                    }

                })
            }.show(supportFragmentManager, "ShareFragment")
        }

        // The visibility of the share row and the button label both follow from whether a share
        // bean arrived.
        if (mGameShareBean == null) {
            ll_share?.visibility = View.GONE
            ivNext.text = "下一步"
        } else {
            ll_share?.visibility = View.VISIBLE
            ivNext.text = "邀请"
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // attentionCache lives in the companion and outlives this instance, so it is cleared here
        // to keep selections from reaching the next screen.
        attentionCache = null
    }

    /**
     * 用户退出游戏房
     */
    @Subscriber(tag = "ON_USER_EXIT_GAME_ROOM")
    fun onUserExitRoom(type: String) {
        finish()
    }

    override fun loadData() {
    }

    override fun initPresenter() {
        presenter.initialize(this)
        // A fresh LinkedHashMap per screen keeps the selected invitees in the order they were
        // added.
        attentionCache = LinkedHashMap()
    }

    override fun onReceiveArguments(bundle: Bundle?) {
        intent?.hasExtra(INTENT_CREATE_INFO_KEY)
        mCreateRoomInfo = intent?.getSerializableExtra(INTENT_CREATE_INFO_KEY) as CreateRoomInfo?
        mGameType = mCreateRoomInfo?.gameType
        intent?.hasExtra(INTENT_HIGH_CREATE_INFO_KEY)
        mCreateHighRoomInfo = intent?.getSerializableExtra(INTENT_HIGH_CREATE_INFO_KEY) as CreateGameHighRoomActivity.CreateHighRoomInfo?
        mGameType = mCreateHighRoomInfo?.gameType ?: mGameType
        mAllReadyHasRoom = intent?.getBooleanExtra(INTENT_ALLREADY_HAS_ROOM_KEY, false) ?: false


        intent?.hasExtra(SHARE_GAME_ROOM_KEY)
        mGameShareBean = intent?.getSerializableExtra(SHARE_GAME_ROOM_KEY) as GameShareBean?


        intent?.hasExtra(GAME_TYPE_KEY)
        // A GAME_TYPE extra, when present, takes precedence over the two above; when it is absent
        // the earlier value is kept, or 0 if none was found. For example, a create info with
        // gameType 3 yields 3 if no GAME_TYPE extra is present.
        mGameType = intent?.getIntExtra(GAME_TYPE_KEY, mGameType ?: 0)

    }


    private var mFragments: ArrayList<Fragment>? = null
    private var mGameType: Int? = 0

    companion object {
        const val INTENT_CREATE_INFO_KEY = "INTENT_CREATE_INFO"
        const val INTENT_ALLREADY_HAS_ROOM_KEY = "INTENT_ALLREADY_HAS_ROOM"
        const val INTENT_HIGH_CREATE_INFO_KEY = "INTENT_HIGH_CREATE_INFO"
        const val SHARE_GAME_ROOM_KEY = "SHARE_GAME_ROOM"
        const val GAME_ROOM_ID_KEY = "GAME_ROOM_ID"
        const val GAME_TYPE_KEY = "GAME_TYPE"
        const val ROOM_CHANNEL_KEY = "ROOM_CHANNEL"

        /**
         * Static and shared by every instance; its values are the invitee list passed to
         * sendInvitePacket.
         */
        var attentionCache: MutableMap<String, AttentionAndFansBean>? = null
    }

    /**
     * 邀请好友成功回调，前往下一页
     * @param roomId 房间ID
     * @param roomChannel 房间Channel
     * @param gameType 游戏类型
     */
    override fun onInviteFriendSuccess(roomId: String, roomChannel: String, gameType: Int) {
        // In share mode the room already exists, so the activity only closes.
        if (mGameShareBean == null) {
            gotoNextPage(roomChannel, gameType, false)
        } else {
            gotoNextPage(roomChannel, gameType, true)
        }
    }

    /**
     * 前往下一页，isFinish = true 时直接关闭页面
     * @param roomChannel 房间Channel
     * @param gameType 游戏类型
     * @param isFinish 是否直接关闭页面
     */
    private fun gotoNextPage(roomChannel: String, gameType: Int, isFinish: Boolean = false) {
        if (isFinish) {
            finish()
        } else {
            // Posted before any launch so that listeners learn of the room even when the launch
            // below throws.
            EventBusUtils.postObjectEvent("EVENT_CREATE_ROOM_SUCCESS", "")
            if(mCreateRoomInfo != null){
                try {
                    // A launch exception is printed and swallowed, and this activity stays open.
                    GameLauncher.launch(this, gameType.toString(), "", roomChannel,  "")
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            // If both create infos are present, the game launch and the success screen both run.
            if(mCreateHighRoomInfo != null){
                CreateRoomSuccessActivity.start(this, roomChannel, gameType.toString())
                finish()
            }

        }
    }

    override fun onCreateRoomSuccess(room: CanvasRoomVo?) {
        if (room != null) {
            // Despite its name, the flag is true when nobody is selected (null or empty cache),
            // and then the flow goes straight to the next page.
            val hasInCache = attentionCache == null || attentionCache!!.isEmpty()

            if (hasInCache) {
                gotoNextPage(room.roomChannel, room.gameType, false)
            }


            if (!hasInCache) {
                // With invitees present, navigation waits for onInviteFriendSuccess. A null room
                // does nothing at all.
                presenter.sendInvitePacket(isRecommendMode, room.roomId, room.roomChannel, room.gameType, attentionCache!!.values)
            }
        }
    }
}
