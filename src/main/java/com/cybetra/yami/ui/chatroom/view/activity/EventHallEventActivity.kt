/*
 * Lets the user edit a room's talent event (name, title, content and a name color), then save it
 * or preview it. onCreate reads the roomId extra and inflates the layout. initView binds the
 * lateinit views and starts a query for the stored event through EventDataObserver. initListener
 * then hands the keyboard, click, touch, text and color events to listener objects that are given
 * this activity. Saving sends the current field text with eventNameColor. Leaving compares the
 * fields with tempTalentEventContent and asks before dropping edits. initView must run before
 * initListener, because every listener setup reads a lateinit view.
 */
package com.cybetra.yami.ui.chatroom.view.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ClickUtils
import com.cybetra.yami.R
import com.cybetra.yami.im.chat.sender.ChatMessageSender
import com.cybetra.yami.config.FontColorConfig
import com.cybetra.yami.common.http.ApiClient
import com.cybetra.yami.common.http.ApiSubscriber
import com.garrolia.pick.core.json.GsonUtil
import com.garrolia.pick.core.json.ToastHelper
import com.cybetra.yami.common.http.HttpRequester
import com.cybetra.yami.common.utils.UserSession as UserUtils
import com.cybetra.yami.common.widget.dialog.PromptDialog
import com.cybetra.yami.ui.chatroom.model.ParamTalentEventBean
import com.cybetra.yami.ui.chatroom.model.TalentEventContentBean
import com.cybetra.yami.ui.chatroom.widget.FontColorSelectView
import com.cybetra.yami.ui.chatroom.widget.TextEditTextView
import com.cybetra.yami.ui.chatroom.widget.dialog.TalentAnnounceDialog
import com.cybetra.yami.ui.msg.model.ChatMessageFactory

import java.util.HashMap

import kotlin.jvm.JvmStatic

class EventHallEventActivity : AppCompatActivity() {

    /**
     * These views are bound in initView. Reading any of them before onCreate reaches initView
     * throws UninitializedPropertyAccessException.
     */
    lateinit var llContainer: RelativeLayout
    lateinit var llInner: LinearLayout
    lateinit var etEventName: TextEditTextView
    lateinit var etEventTitle: TextEditTextView
    lateinit var etEventContent: TextEditTextView
    lateinit var tvLimitNumber1: TextView
    lateinit var tvLimitNumber2: TextView
    lateinit var tvLimitNumber3: TextView
    lateinit var tvConfirm: TextView
    lateinit var tvPreview: TextView
    lateinit var fontColorSelectView: FontColorSelectView

    /**
     * 是否软键盘弹出
     */
    private var mIsSoftKeyBoardShowing = false
    //声明一个软件盘的布局
    private var eventDialogView: View? = null
    var mActivity: Activity? = null
    /**
     * Snapshot that verifyModify compares against when leaving. While it is null, verifyModify
     * finishes without asking.
     */
    private var tempTalentEventContent: TalentEventContentBean? = null
    var mContent: Context? = null
    /**
     * Chooses the view hideSoftInput passes on: 0 is the name, 1 the title and 2 the content. Any
     * other value falls back to eventDialogView.
     */
    var selectedEt: Int = 0

    var dialog: PromptDialog? = null
    var tag = "EventHallSettingPop1  "

    //键盘的默认高度
    private var keyboardHeight = 835

    private val mHttpRequester: HttpRequester = HttpRequester()
    /**
     * Color string sent with both the save request and the preview.
     */
    private var eventNameColor: String = "#FA5151"
    /**
     * Stays empty until onCreate reads the extra. A missing extra also leaves it as "".
     */
    private var roomId: String = ""

    companion object {
        @JvmStatic
        fun start(context: Context, roomId: String) {
            // The extra key here must match the "roomId" key that onCreate reads.
            val intent = Intent(context, EventHallEventActivity::class.java)
            intent.putExtra("roomId", roomId)
            context.startActivity(intent)
        }

    }

    //获取设定的赛事数据
    private fun getEventData(roomId: String) {
        // The query body carries only roomId. The response goes to EventDataObserver, which holds
        // this activity.
        val map: HashMap<String, String?> = HashMap()
        map["roomId"] = roomId

        mHttpRequester.request(ApiClient.getService().queryTalentEvent(map), EventDataObserver(this))
    }


    /**
     * 上下平移动画
     */
    private fun translationView(isUp: Boolean) {
        // Runs a one-second animator from the color picker's current translationY to 835.
        val animator = ValueAnimator.ofFloat(
            fontColorSelectView.translationY,
            835f
        )
        // float值变化监听
        animator.addUpdateListener { }
        animator.duration = 1000
        animator.start()
    }


    /**
     * 保存赛事设定
     */
    private fun setUpEventData(roomId: String) {

        // Values are read from the fields at the moment of saving, so unsaved edits are what get
        // sent. The result goes to SaveEventDataObserver.
        val paramTalentEventBean = ParamTalentEventBean(
            roomId,
            etEventName.text.toString(),
            etEventTitle.text.toString(),
            etEventContent.text.toString(),
            eventNameColor
        )
        mHttpRequester.request(ApiClient.getService().saveTalentEvent(paramTalentEventBean),
            SaveEventDataObserver(this))
    }

    /*隐藏小屏浮层键盘*/
    private fun hideSoftInput() {

        // Passes the field that matches selectedEt on to Z.a. For values other than 0, 1 and 2,
        // eventDialogView is used instead, and nothing happens if it is null.
        when (selectedEt) {
            0 -> {
                KeyboardUtils.hideSoftInput(etEventName)
            }
            1 -> {
                KeyboardUtils.hideSoftInput(etEventTitle)
            }
            2 -> {
                KeyboardUtils.hideSoftInput(etEventContent)
            }
            else -> {
                eventDialogView?.let { KeyboardUtils.hideSoftInput(it) }
            }
        }


    }


    private fun preView() {

        // Shows the unsaved text and color in TalentAnnounceDialog without saving anything.
        TalentAnnounceDialog.newInstance(
            etEventName.text.toString(),
            etEventTitle.text.toString(),
            etEventContent.text.toString(),
            eventNameColor,
            0f,
            "",
            true
        ).show(supportFragmentManager, "")
    }

    private fun promptDialog() {
        // Confirm dismisses the dialog and finishes the activity, which drops the edits. Cancel
        // only dismisses, so the user stays on the page.
        dialog = PromptDialog.builder(this).setTitle("提示",
            R.color.color_111111, R.dimen.dimen_18sp)
            .setMessage(
                "有修改内容，确定取消吗？",
                R.color.color_262626,
                R.dimen.dimen_15sp
            ).setPadding(R.dimen.dimen_16dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp)
            .setMessageGravity(Gravity.CENTER).setPositiveStyle(R.dimen.dimen_16sp,
                R.color.color_FF5D00, R.color.white).setPositiveButton("确认") { dialog, _ ->
                        dialog?.dismiss()
                        finish()
                }.setNegativeStyle(R.dimen.dimen_16sp,
                R.color.color_AEB0B3, R.color.color_FFFFFF)
            .setNegativeButton("取消") { d, _ ->
                        // 取消
                        d?.dismiss()
                }.build()
        // Showing a dialog on a finishing or destroyed activity would fail, so in that case the
        // builder's result is simply not shown.
        if (!isFinishing && !isDestroyed) {

            dialog?.show()
        }
    }

    private fun verifyModify() {
        // Builds a bean from the same four values and compares it with the snapshot using equals.
        // Example: if only the color differs from the snapshot, the prompt appears; if all four
        // match, the activity finishes at once.
        val currentTalentEventContent = TalentEventContentBean(
            etEventName.text.toString(),
            etEventTitle.text.toString(),
            etEventContent.text.toString(),
            eventNameColor
        )

        tempTalentEventContent?.run {
            if (this != currentTalentEventContent) {
                promptDialog()
            } else {
                finish()
            }
        } ?: run {
            finish()
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        //1.软键盘的高度观察者
        KeyboardUtils.registerSoftInputChangedListener(this) { softKeyBoardHeight ->
            val heightDiff: Long = softKeyBoardHeight.toLong()
            // Reacts only to a change of state. A height of 0 or less while flagged as showing
            // counts as closing: the flag is cleared and translationView runs. A positive height
            // while not flagged counts as opening. So a second 0 in a row does nothing.
            if (heightDiff <= 0 && mIsSoftKeyBoardShowing) {
                //软键盘由打开到关闭
                mIsSoftKeyBoardShowing = false
                translationView(false)

            } else if (heightDiff > 0 && !mIsSoftKeyBoardShowing) {
                //软键盘由关闭到打开
                mIsSoftKeyBoardShowing = true

            }
        }

        //2.点击小键盘区域不消失
        llInner.setOnClickListener { }
        //3.点击根布局，消失弹框
        llContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Any click on the root layout runs the same animation as a keyboard close.
                translationView(false)
            }
        })
        //4.确定
        tvConfirm.setOnClickListener(ConfirmButtonListener(this))
        //5.预览
        ClickUtils.expandClickArea(tvPreview, 10)
        // Preview clicks go through PreviewClickListener, which gets this activity.
        tvPreview.setOnClickListener(PreviewClickListener(this))
        //6.隐藏键的监听
        etEventName.setOnKeyBoardHideListener(NameKeyBoardHideListener(this))
        etEventTitle.setOnKeyBoardHideListener(TitleKeyBoardHideListener(this))
        etEventContent.setOnKeyBoardHideListener(ContentKeyBoardHideListener(this))
        // The name field also gets a focus listener, which the title and content fields do not.
        etEventName.setOnTouchListener(NameTouchListener(this))
        etEventName.setOnFocusChangeListener(NameFocusListener(this))
        etEventTitle.setOnTouchListener(TitleTouchListener(this))
        etEventContent.setOnTouchListener(ContentTouchListener(this))
        etEventName.addTextChangedListener(NameTextWatcher(this))
        etEventTitle.addTextChangedListener(TitleTextWatcher(this))
        etEventContent.addTextChangedListener(ContentTextWatcher(this))
        //11.颜色选择
        fontColorSelectView.setColorSelectedListener(ColorSelectedListener(this))
    }

    private fun initView() {

        llContainer = findViewById<RelativeLayout>(R.id.container)!!
        llInner = findViewById<LinearLayout>(R.id.llInner)!!
        etEventName = findViewById<TextEditTextView>(R.id.etEventName)!!
        etEventTitle = findViewById<TextEditTextView>(R.id.etEventTitle)!!
        etEventContent = findViewById<TextEditTextView>(R.id.etEventContent)!!
        tvLimitNumber1 = findViewById<TextView>(R.id.tvLimitNumber1)!!
        tvLimitNumber2 = findViewById<TextView>(R.id.tvLimitNumber2)!!
        tvLimitNumber3 = findViewById<TextView>(R.id.tvLimitNumber3)!!
        tvConfirm = findViewById<TextView>(R.id.tvConfirm)!!
        tvPreview = findViewById<TextView>(R.id.tvPreview)!!
        fontColorSelectView = findViewById<FontColorSelectView>(R.id.fontColorSelectView)!!

        // The name field starts in the first color listed by FontColorConfig, converted by E.a.
        etEventName.setTextColor(ColorUtils.string2Int(FontColorConfig.getFontColors()[0].color))

        // The fetch runs only after every view is bound, so the observer's result has views to go
        // to.
        getEventData(roomId)
    }

    private fun sendPrivateText(etContent: String, mIndex: Int) {

        // Sends the text as a private-chat message from the current user to
        // ChatMessageFactory.getTargetId(). mIndex travels with VerifyCallback, so the result can
        // be tied to the field it came from.
        ChatMessageSender.getInstance().
            sendMessage(
                UserUtils.getCustomerId(),
                ChatMessageFactory.getTargetId(),
                etContent, //内容
                "PRIVATE_CHAT", //私聊通道
                "",
                VerifyCallback(
                    this,
                    mIndex
                ) //回调接口
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be read before initView, because initView passes roomId to getEventData.
        roomId = intent.getStringExtra("roomId") ?: ""
        setContentView(R.layout.activity_event_hall_setting)
        // Both window dimensions are MATCH_PARENT, so the activity fills the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        initView()
        initListener()

    }

    override fun onBackPressed() {
        verifyModify()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the discard prompt if it was built, before Z.f and hideSoftInput run.
        dialog?.dismiss()
        KeyboardUtils.fixSoftInputLeaks(window)
        hideSoftInput()
    }

    /** Fills the fields with the room's stored event and keeps it as the snapshot leaving compares against. */
    private class EventDataObserver(val activity: EventHallEventActivity) : ApiSubscriber<Any?>() {
        override fun onSuccess(response: Any?) {
            val event = response?.let { GsonUtil.fromJsonToClass(GsonUtil.toJson(it), TalentEventContentBean::class.java) } ?: return
            with(activity) {
                etEventName.setText(event.eventName)
                etEventTitle.setText(event.eventTitle)
                etEventContent.setText(event.eventContent)
                if (!event.eventNameColor.isNullOrEmpty()) {
                    eventNameColor = event.eventNameColor
                    etEventName.setTextColor(ColorUtils.string2Int(eventNameColor))
                }
                tempTalentEventContent = TalentEventContentBean(etEventName.text.toString(),
                    etEventTitle.text.toString(), etEventContent.text.toString(), eventNameColor)
            }
        }
    }

    /** A saved event closes the editor; a refused one shows why. */
    private class SaveEventDataObserver(val activity: EventHallEventActivity) : ApiSubscriber<Any?>() {
        override fun onSuccess(response: Any?) {
            activity.finish()
        }

        override fun onFailure(msg: String?) {
            ToastHelper.showToast(msg)
        }
    }

    private class ConfirmButtonListener(val activity: EventHallEventActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.setUpEventData(activity.roomId)
        }
    }

    private class PreviewClickListener(val activity: EventHallEventActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.preView()
        }
    }

    /** Back over the keyboard of a field hides the keyboard the same way a tap outside does. */
    private open class KeyBoardHideListener(val activity: EventHallEventActivity) : TextEditTextView.OnKeyBoardHideListener {
        override fun onKeyHide(keyCode: Int, event: KeyEvent) {
            activity.translationView(false)
        }
    }

    private class NameKeyBoardHideListener(activity: EventHallEventActivity) : KeyBoardHideListener(activity)
    private class TitleKeyBoardHideListener(activity: EventHallEventActivity) : KeyBoardHideListener(activity)
    private class ContentKeyBoardHideListener(activity: EventHallEventActivity) : KeyBoardHideListener(activity)

    /** A touch on a field makes it the one selectedEt names (0 name, 1 title, 2 content). */
    private open class FieldTouchListener(val activity: EventHallEventActivity, val index: Int) : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            activity.selectedEt = index
            return false
        }
    }

    private class NameTouchListener(activity: EventHallEventActivity) : FieldTouchListener(activity, 0)
    private class TitleTouchListener(activity: EventHallEventActivity) : FieldTouchListener(activity, 1)
    private class ContentTouchListener(activity: EventHallEventActivity) : FieldTouchListener(activity, 2)

    private class NameFocusListener(val activity: EventHallEventActivity) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                activity.selectedEt = 0
            }
        }
    }

    /** Shows a field's length against its limit, e.g. "12 / 300". */
    private open class LimitTextWatcher(val counter: () -> TextView, val limit: Int) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            counter().text = "${s?.length ?: 0} / $limit"
        }
    }

    private class NameTextWatcher(activity: EventHallEventActivity) : LimitTextWatcher({ activity.tvLimitNumber1 }, 10)
    private class TitleTextWatcher(activity: EventHallEventActivity) : LimitTextWatcher({ activity.tvLimitNumber2 }, 20)
    private class ContentTextWatcher(activity: EventHallEventActivity) : LimitTextWatcher({ activity.tvLimitNumber3 }, 300)

    /** The picked colour becomes the event name's colour, sent with the save and the preview. */
    private class ColorSelectedListener(val activity: EventHallEventActivity) : FontColorSelectView.ColorClickListener {
        override fun onColorClick(index: Int, color: String) {
            activity.eventNameColor = color
            activity.etEventName.setTextColor(ColorUtils.string2Int(color))
        }
    }

    /** A text the check refuses gets the warning of the field it came from (1 content, 2 account). */
    private class VerifyCallback(val activity: EventHallEventActivity, val index: Int) : ChatMessageSender.SendCallback {
        override fun onSendSuccess() {}

        override fun onSendFail() {
            if (index == 1) {
                ToastHelper.showToast("警告，由于您的违规行为，我们已经对您的内容进行了封禁。")
            } else if (index == 2) {
                ToastHelper.showToast("警告，由于您的骚扰行为，我们已经对您的账号进行了封禁。")
            }
        }
    }
}
