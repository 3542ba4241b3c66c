/*
 * An EditText that reports a Back press to an optional listener through onKeyPreIme. That method
 * sees keys before the soft keyboard consumes them, so the listener learns when Back is dismissing
 * the keyboard.
 */
package com.cybetra.yami.ui.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * Text field that tells its listener when Back closes the soft keyboard over it.
 */
class TextEditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /**
     * Null until set, so without a listener Back behaves normally and nothing is reported.
     */
    private var keyBoardHideListener: OnKeyBoardHideListener? = null

    fun setOnKeyBoardHideListener(listener: OnKeyBoardHideListener) {
        keyBoardHideListener = listener
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Reacting only to ACTION_UP gives one callback per press instead of two, one for the down
        // event and one for the up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            keyBoardHideListener?.onKeyHide(keyCode, event)
        }
        // The super result is returned, so reporting the key never stops the keyboard or the
        // window from handling Back.
        return super.onKeyPreIme(keyCode, event)
    }

    interface OnKeyBoardHideListener {
        fun onKeyHide(keyCode: Int, event: KeyEvent)
    }
}
