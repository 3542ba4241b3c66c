/*
 * Builds a chat room panel from the talent layout template, with five mic seats and two action
 * buttons whose visibility depends on the room bean. setRoomId stores the bean and its
 * loginManageLevel, then calls setActivityStatus(0), so after that call the buttons show only when
 * the level is 1 or 5. The send button opens TalentModeSelectGiftsDialog with the bean's
 * platformActivity. The set button posts the roomId and writes the first returned id into
 * Constant. Until setRoomId is called, roomBean is null and both click handlers do nothing.
 */
package com.cybetra.yami.ui.chatroom.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.cybetra.yami.R
import com.cybetra.yami.common.view.factory.ActivityViewFactory
import com.cybetra.yami.ui.chatroom.contract.ICRMicUser
import com.cybetra.yami.ui.chatroom.contract.WaveViewListener
import com.cybetra.yami.common.http.ApiClient
import com.cybetra.yami.common.http.HttpRequester
import com.cybetra.yami.ui.chatroom.model.CRBean

class ChatRoomTalentModeView : FrameLayout {

    private lateinit var fragmentManager: FragmentManager
    private var roomBean: CRBean? = null
    private var level = 0

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setActivityStatus(micNumber: Int) {
        // Any one condition shows both buttons: micNumber 0 with level 5 shows them, while
        // micNumber 0 with level 3 hides them.
        if (micNumber == 1 || this.level == 1 || this.level == 5) {
            this.setAction.visibility = View.VISIBLE
            this.sendAction.visibility = View.VISIBLE
            return
        }
        this.setAction.visibility = View.GONE
        this.sendAction.visibility = View.GONE
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    /**
     * Both lookups are lazy and are first resolved in initListener, after the constructor has
     * added the inflated layout, so findViewById can find the ids.
     */
    private val sendAction: TextView by lazy { findViewById<TextView>(R.id.tv_send) }
    private val setAction: TextView by lazy { findViewById<TextView>(R.id.tv_set) }

    /**
     * Seats are ordered user1 to user5, and each seat view must implement ICRMicUser or the cast
     * throws ClassCastException on first access.
     */
    val micViewList: List<ICRMicUser> by lazy {
        listOf(
            findViewById<View>(R.id.user1) as ICRMicUser,
            findViewById<View>(R.id.user2) as ICRMicUser,
            findViewById<View>(R.id.user3) as ICRMicUser,
            findViewById<View>(R.id.user4) as ICRMicUser,
            findViewById<View>(R.id.user5) as ICRMicUser
        )
    }
    private val httpRequester = HttpRequester()
    var mHeadView: ChatRoomHeadView? = null

    constructor(context: Context) : super(context) {
        // The layout has to be added before initListener runs, because the lazy views are resolved
        // there.
        this.addView(
            ActivityViewFactory.getInstance()
                .createView(
                    context, R.layout.view_talent_templates, this, "CHAT_ROOM_LAYOUT_TALENT",
                    LayoutInflater.from(context)
                )
        )
        initListener()
    }

    private fun initListener() {

        sendAction.setOnClickListener {
            // A click before setRoomId, or on a bean without platformActivity, is ignored.
            roomBean?.platformActivity?.let {
                TalentModeSelectGiftsDialog(
                    context,
                    roomBean?.platformActivity!!
                ).show()
            }
        }
        setAction.setOnClickListener {
            roomBean?.roomId?.let { sendEventData(it) }
        }
        micViewList.forEach { micUser ->
            // Only mic seats that support child clicks get a listener
            if (micUser is WaveViewListener) {
                micUser.addChildClickListener {
                    // The user's space opens only when the seat's micStatus is "1" and micIsMute
                    // is "0"; taps on any other seat do nothing.
                    if (micUser.item.micStatus == "1" && micUser.item.micIsMute == "0") {
                        AUserSpaceActivity.start(activity(context), micUser.item.userId)
                    }
                }
            }
        }
    }

    private fun sendEventData(roomId: String) {
        val body = hashMapOf<String, String>(
            "roomId" to roomId
        )

        httpRequester.request(ApiClient.getService().getRoomActivity(body), object : HttpCallback<ListResultBean<String>>() {
            override fun onResult(t: ListResultBean<String>) {
                // An empty data list leaves Constant unchanged.
                val activityId = t.data.firstOrNull() ?: return
                Constant.activityId = activityId
                Constant.actLinkPage = "主页-直播间"
                Constant.activePage = ActivityPage(
                    "follow", "2"
                ).toJson()
                Constant.nearbyInfo = null
            }
        })

    }

    fun setRoomId(cRBean: CRBean) {
        this.roomBean = cRBean
        // level must be set before setActivityStatus runs, because that method reads it.
        this.level = cRBean.loginManageLevel
        setActivityStatus(0)
    }
}
