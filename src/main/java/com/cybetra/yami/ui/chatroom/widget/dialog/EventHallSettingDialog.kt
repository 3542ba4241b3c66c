/*
 * Shows a dialog with three text fields for an event's name, title and content, whose fields are
 * made non-editable so that tapping any of them opens a font colour picker dialog instead of
 * typing. initView finds the views and then calls initListener, which wires the confirm button, a
 * live "n / 300" counter on the content field, and the tap and focus handlers. A caller may pass a
 * FragmentManager through setFragmentManager, which isShowKeyBoard checks so that a second picker
 * is not opened. An inner layout listener compares the visible window frame with a screen height
 * to track whether the keyboard is up, and it closes the popup that showKeyboardTopPopupWindow
 * builds.
 */
package com.cybetra.yami.ui.chatroom.widget.dialog

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.LogUtils
import com.cybetra.yami.R
import com.cybetra.yami.im.chat.sender.ChatMessageSender
import com.cybetra.yami.common.utils.UserSession as UserUtils
import com.cybetra.yami.ui.chatroom.model.skill as MySkillsBean
import com.cybetra.yami.ui.chatroom.widget.FontColorSelectView
import com.cybetra.yami.ui.msg.model.ChatMessageFactory
import kotlin.math.abs

class EventHallSettingDialog : BaseDialog() {

    companion object {
        fun newInstance(): EventHallSettingDialog {
            return EventHallSettingDialog()
        }

    }

    /**
     * Assigned in onCreate, and reading it earlier throws because it is lateinit.
     */
    private lateinit var mActivity: Activity
    /**
     * The popup from showKeyboardTopPopupWindow is anchored to this view, which initView assigns.
     */
    lateinit var container: LinearLayout
    /**
     * Stays null unless setFragmentManager is called, and while it is null isShowKeyBoard always
     * returns false.
     */
    private var mFragmentManager: FragmentManager? = null
    /**
     * Holds the latest popup so that closePopupWindow can dismiss it. The ?. call makes closing
     * before any popup exists do nothing.
     */
    private var mSoftKeyboardTopPopupWindow: PopupWindow? = null
    private var mIsSoftKeyBoardShowing = false
    /**
     * Rewritten on every layout pass as the gap between the screenHeight property and the bottom
     * of the visible frame.
     */
    private var keyboardHeight = 0
    lateinit var tvConfirm: TextView
    private var confirmClickListener: ConfirmClickListener? = null
    private fun closePopupWindow() {
        mSoftKeyboardTopPopupWindow?.dismiss()
    }


    lateinit var etEventName: EditText
    lateinit var etEventTitle: EditText
    lateinit var etEventContent: EditText
    lateinit var tvLimitNumber: TextView

    //监听键盘的显示和隐藏
    private inner class KeyboardOnGlobalChangeListener(var mActivity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

        private val screenHeight: Int
            get() = ScreenUtils.getScreenHeight()

        private val navigationBarHeight: Int
            get() = BarUtils.getNavBarHeight()

        /**
         * For a screenHeight of 2000 and a visible frame bottom of 1200, keyboardHeight is 800,
         * which is above 2000 / 5 = 400, so the keyboard counts as shown. A bottom of 1900 gives
         * 100, which marks the keyboard hidden and closes the popup.
         */
        override fun onGlobalLayout() {
            LogUtils.d("onGlobalLayout  0000")
            val r = Rect()
            mActivity.window.decorView.getWindowVisibleDisplayFrame(r)
            val screenHeight = screenHeight
            keyboardHeight = screenHeight - r.bottom

            // preShowing is only logged, so the decision below rests on the current keyboardHeight
            // alone.
            val preShowing = mIsSoftKeyBoardShowing
            LogUtils.d("onGlobalLayout  11  preShowing :$preShowing")

            if (abs(keyboardHeight) > screenHeight / 5) {// 超过屏幕五分之一则表示弹出了输入法
                LogUtils.d("onGlobalLayout  22")
                mIsSoftKeyBoardShowing = true
            } else {
                LogUtils.d("onGlobalLayout  555  preShowing :$preShowing")
                closePopupWindow()
                mIsSoftKeyBoardShowing = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Kept for the dialog's lifetime. requireActivity works here because the fragment is
        // attached to its activity by the time onCreate runs.
        mActivity = requireActivity()

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        val v = inflater.inflate(R.layout.dialog_event_hall_setting_layout, container, false)
        initView(v)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initView(view: View) {
        // Every lateinit view field is assigned here, so initView must finish before initListener
        // or any popup code reads them.
        container = view.findViewById<LinearLayout>(R.id.container)!!
        tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)!!
        tvLimitNumber = view.findViewById<TextView>(R.id.tvLimitNumber3)!!
        etEventName = view.findViewById<EditText>(R.id.etEventName)!!
        etEventTitle = view.findViewById<EditText>(R.id.etEventTitle)!!
        etEventContent = view.findViewById<EditText>(R.id.etEventContent)!!

        // All three fields lose cursor, focus and selection, so a tap raises a click rather than
        // bringing up the keyboard, and the click handlers then open the colour picker.
        etEventName.isCursorVisible = false

        etEventName.isFocusable = false

        etEventName.isFocusableInTouchMode = false

        etEventName.setTextIsSelectable(false)

        etEventTitle.isCursorVisible = false

        etEventTitle.isFocusable = false

        etEventTitle.isFocusableInTouchMode = false

        etEventTitle.setTextIsSelectable(false)
        etEventContent.isCursorVisible = false

        etEventContent.isFocusable = false

        etEventContent.isFocusableInTouchMode = false

        etEventContent.setTextIsSelectable(false)
        initListener()
    }

    private fun initListener() {

        tvConfirm.setOnClickListener {
            dismiss()
        }

        etEventContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // onTextChanged receives the whole new text, so 42 characters show "42 / 300". The
                // text itself is not cut at 300 here.
                tvLimitNumber.text = "${s.length} / 300"

            }
        })

        // Both gaining focus and a click lead to showFontColorDialog, which depends on its own
        // visibility check to avoid opening a second picker.
        etEventName.setOnFocusChangeListener { _, hasFocus ->

            if (hasFocus) {
                LogUtils.d("onGlobalLayout  77")
                showFontColorDialog()
            }
        }


        etEventTitle.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                LogUtils.d("onGlobalLayout  77")
                showFontColorDialog()
            }

        }

        etEventContent.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                LogUtils.d("onGlobalLayout  77")
                showFontColorDialog()
            }
        }

        etEventName.setOnClickListener {
            LogUtils.d("onGlobalLayout  77")
            showFontColorDialog()
        }

        etEventTitle.setOnClickListener {
            LogUtils.d("onGlobalLayout  77")
            showFontColorDialog()
        }

        etEventContent.setOnClickListener {
            LogUtils.d("onGlobalLayout  77")
            showFontColorDialog()
        }
    }

    /**
     * 展示字体弹窗
     */
    private fun showFontColorDialog() {
        // The picker opens only when no visible "fontColor" fragment is found. It is shown through
        // requireFragmentManager, which throws if the dialog is not attached.
        if (!isShowKeyBoard() && requireFragmentManager().findFragmentByTag("fontColor") == null) {
            val fontColorSelectDialog =
                FontColorSelectDialog.newInstance()
            fontColorSelectDialog.showNow(requireFragmentManager(), "fontColor")
        }
    }


    private fun sendPrivateText(etContent: String, mIndex: Int) {
        // Sends the text as a private chat message to the target id from ChatMessageFactory and
        // ignores success. On failure, mIndex chooses the warning: 1 shows the content ban, 2
        // shows the account ban, and 0 or any other value shows nothing.
        ChatMessageSender.getInstance().sendMessage(UserUtils.getCustomerId(), ChatMessageFactory.getTargetId(), etContent, "PRIVATE_CHAT", "", object : ChatMessageSender.SendCallback {
            override fun onSendSuccess() {

            }

            override fun onSendFail() {
                if (mIndex != 0) {
                    if (mIndex == 1) {
                        showShortToast("警告，由于您的违规行为，我们已经对您的内容进行了封禁。")
                    } else if (mIndex == 2) {
                        showShortToast("警告，由于您的骚扰行为，我们已经对您的账号进行了封禁。")
                    }
                }
            }
        })
    }

    /**
     * Returns this so that setup calls can be chained after newInstance.
     */
    fun setFragmentManager(fragmentManager: FragmentManager): EventHallSettingDialog {
        mFragmentManager = fragmentManager
        return this
    }

    fun isShowKeyBoard(): Boolean {
        // The ?. chain gives null when there is no manager or no tagged fragment, and == true
        // turns that null into false.
        return mFragmentManager?.findFragmentByTag("fontColor")?.isVisible == true
    }

    /**
     * 确认事件
     */
    interface ConfirmClickListener {
        fun onConfirm(list: List<MySkillsBean>)
    }

    /**
     * Stores the listener and returns this for chaining.
     */
    fun setConfirmClickListener(clickListener: ConfirmClickListener): EventHallSettingDialog {
        this.confirmClickListener = clickListener
        return this
    }


    private fun showKeyboardTopPopupWindow(x: Int, y: Int) {
        LogUtils.d("onGlobalLayout  33")
        LogUtils.d("onGlobalLayout  44")
        val view =
            layoutInflater.inflate(R.layout.popwindow_font_color_select_layout, null)
        view.findViewById<FontColorSelectView>(R.id.fontColorSelectView)!!
            .setColorSelectedListener(object : FontColorSelectView.ColorClickListener {
                override fun onColorClick(index: Int, color: String) {
                }
            })
        // The final true makes the popup focusable when it is built, but the isFocusable = false
        // below overrides that before it is shown.
        mSoftKeyboardTopPopupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mSoftKeyboardTopPopupWindow!!.isTouchable = true
        mSoftKeyboardTopPopupWindow!!.isOutsideTouchable = false // 设置非PopupWindow区域可触摸
        mSoftKeyboardTopPopupWindow!!.isFocusable = false
        mSoftKeyboardTopPopupWindow!!.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED //设置软键盘不影响popwindow 显示
        LogUtils.d("onGlobalLayout  88")
        // Shown at the bottom of the window that holds container, offset by x and y. The handle
        // stored above is what closePopupWindow dismisses later.
        mSoftKeyboardTopPopupWindow!!.showAtLocation(container, Gravity.BOTTOM, x, y)
    }

}
