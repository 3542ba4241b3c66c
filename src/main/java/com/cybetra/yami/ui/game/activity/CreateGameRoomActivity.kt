/*
 * Shows a form for creating a game room from a CreateRoomInfo passed in the launch intent. start
 * stores that object under ROOM_INFO_KEY, and onReceiveArguments reads it back into roomInfo.
 * onInitilizeView then uses roomInfo to set the hint label and the player-count arrow, attach
 * click and text listeners, and call fillView to copy its fields into the views. The screen closes
 * when an EVENT_CREATE_ROOM_SUCCESS event arrives.
 */
package com.cybetra.yami.ui.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cybetra.yami.R
import com.cybetra.yami.module.input.filter.LengthInputFilter
import com.cybetra.yami.ui.live.contract.EmptyContract
import com.cybetra.yami.ui.live.contract.EmptyPresenter
import com.cybetra.yami.common.base.BaseActivity
import com.garrolia.pick.core.json.ToastHelper
import androidx.appcompat.app.AlertDialog
import com.kyleduo.switchbutton.SwitchButton
import org.simple.eventbus.Subscriber

class CreateGameRoomActivity : BaseActivity<EmptyPresenter>(), EmptyContract.View {

    /**
     * Stays null if the extra is missing or is not a CreateRoomInfo; every use is null-guarded, so
     * the form then stays blank.
     */
    private var roomInfo: CreateRoomInfo? = null
    private var playerNumTv: TextView? =null

    private fun fillView() {
        roomInfo?.run {
            findViewById<TextView>(R.id.tv_game_name)?.run {
                this.text = gameName
            }
            findViewById<EditText>(R.id.ed_room_name)?.run {
                this.setText(roomTitle)
            }
            // For game types 6 and 7 the count is fixed at "6", whatever createInfo holds.
            if(gameType==6||gameType==7) {
                findViewById<TextView>(R.id.tv_player_num)?.text = "6"
            }else{
                findViewById<TextView>(R.id.tv_player_num)?.text = createInfo?.roomDefaultSum.toString()
            }
            // The switch is on only when allowStranger equals 1; any other value leaves it off.
            findViewById<SwitchButton>(R.id.allow_switch)!!.setChecked(
                allowStranger == 1
            )
        }
    }

    companion object {

        const val ROOM_INFO_KEY = "INTENT_GAME_ROOMINFO"
        const val MAX_NAME_LENGTH = 10

        @JvmStatic
        fun start(context: Context, roomInfo: CreateRoomInfo) {
            val intent = Intent(context, CreateGameRoomActivity::class.java)
            intent.putExtra(ROOM_INFO_KEY, roomInfo)
            context.startActivity(intent)
        }
    }

    override fun onInitilizeView() {
        playerNumTv = findViewById(R.id.tv_player_num)
        setTitleBarVisibility(8)
        findViewById<ImageView>(R.id.ivBack)!!.setOnClickListener(BackClickListener(this))
        if(roomInfo?.gameType==6) {
            findViewById<TextView>(R.id.tvGameMembersHint)!!.text="嘉宾席人数"
        }else if(roomInfo?.gameType==7) {
            findViewById<TextView>(R.id.tvGameMembersHint)!!.text="嘉宾席人数"
        }
        // A null or empty roomJoinSum counts as empty here, so the arrow is hidden.
        if (TextUtils.isEmpty(roomInfo?.createInfo?.roomJoinSum)|| roomInfo?.gameType==6 || roomInfo?.gameType==7) {
            findViewById<ImageView>(R.id.iv_playnum_arrow)!!.visibility = View.GONE
        } else if (roomInfo?.createInfo?.roomJoinSum?.split(",").let { it == null || it.size == 1 }) {
            findViewById<ImageView>(R.id.iv_playnum_arrow)!!.visibility = View.GONE

        } else {
            findViewById<ImageView>(R.id.iv_playnum_arrow)!!.visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.v_player_num)!!.setOnClickListener(PlayNumClickListener(this))
        findViewById<ImageView>(R.id.ivNext)!!.setOnClickListener(NextClickListener(this))
        findViewById<EditText>(R.id.ed_room_name)!!.filters =
            arrayOf(LengthInputFilter(MAX_NAME_LENGTH),BlockCharFilter())
        findViewById<EditText>(R.id.ed_room_name)!!.addTextChangedListener(RoomNameWatcher(this))
        fillView()
    }

    @Subscriber(tag = "EVENT_CREATE_ROOM_SUCCESS")
    fun onCreateRoomSuccess(sucess:String) {
        finish()
    }

    override fun loadData() {

    }

    override fun initPresenter()=presenter.attachView(this)

    override fun onReceiveArguments(bundle: Bundle?) {
        // The safe cast yields null for a missing or mismatched extra instead of throwing.
        roomInfo = bundle?.getSerializable(ROOM_INFO_KEY) as? CreateRoomInfo
    }
    override fun getLayoutId(): Int = R.layout.create_game_room_activity

    /** The back arrow closes the form. */
    class BackClickListener(private val activity: CreateGameRoomActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.finish()
        }
    }

    /** Offers the player counts the game allows (roomJoinSum) when there is more than one. */
    class PlayNumClickListener(private val activity: CreateGameRoomActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val info = activity.roomInfo ?: return
            if (info.gameType == 6 || info.gameType == 7) return
            val options = info.createInfo?.roomJoinSum?.split(",")?.filter { it.isNotBlank() } ?: return
            if (options.size < 2) return
            AlertDialog.Builder(activity).setItems(options.toTypedArray()) { _, which ->
                activity.playerNumTv?.text = options[which]
            }.show()
        }
    }

    /** Takes the form into the room info and goes on to invite friends. */
    class NextClickListener(private val activity: CreateGameRoomActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val info = activity.roomInfo ?: return
            val name = activity.findViewById<EditText>(R.id.ed_room_name)!!.text.toString().trim()
            if (name.isEmpty()) {
                ToastHelper.showToast("请输入房间名称")
                return
            }
            info.roomTitle = name
            info.allowStranger = if (activity.findViewById<SwitchButton>(R.id.allow_switch)!!.isChecked) 1 else 0
            info.playerNum = activity.playerNumTv?.text?.toString()?.toIntOrNull() ?: info.playerNum
            val intent = Intent(activity, InviteFriendActivity::class.java)
            intent.putExtra(InviteFriendActivity.INTENT_CREATE_INFO_KEY, info)
            activity.startActivity(intent)
        }
    }

    /** Keeps the room info's name in step with the name field. */
    class RoomNameWatcher(private val activity: CreateGameRoomActivity) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            activity.roomInfo?.roomTitle = s?.toString() ?: ""
        }
    }

    /** Keeps line breaks and emoji (surrogate pairs) out of the room name. */
    class BlockCharFilter : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            val kept = StringBuilder()
            for (i in start until end) {
                val c = source[i]
                if (c != '\n' && c != '\r' && !Character.isSurrogate(c)) kept.append(c)
            }
            return if (kept.length == end - start) null else kept
        }
    }
}
