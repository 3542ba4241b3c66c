/*
 * Shows a dialog pinned to the bottom of the screen, with a text field and a FontColorSelectView.
 * onCreate sets the bottom gravity. onCreateView inflates popwindow_font_color_select_layout and
 * wires its views through initView. setBottomMargit can be chained after newInstance to set a
 * vertical offset before the dialog is shown.
 */
package com.cybetra.yami.ui.chatroom.widget.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.cybetra.yami.R
import com.cybetra.yami.ui.chatroom.widget.FontColorSelectView

/**
 * 选择文字颜色弹窗
 */
class FontColorSelectDialog : BaseDialog() {

    companion object{
        fun newInstance(): FontColorSelectDialog {
            return FontColorSelectDialog()
        }
    }

    /**
     * This is assigned only in initView, so reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var etContent:EditText

    fun setBottomMargit(y:Int): FontColorSelectDialog {
        // The offset is passed through SizeUtils.dp2px before it reaches setOffsetY, and the method returns
        // this so the call can be chained.
        setOffsetY(SizeUtils.dp2px(y.toFloat()))
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setGravity(Gravity.BOTTOM)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val contentView = inflater.inflate(R.layout.popwindow_font_color_select_layout, container, false)
        initView(contentView)
        return contentView
    }


    private fun initView(contentView: View) {
        val llRoot = contentView.findViewById<LinearLayout>(R.id.llRoot)!!
        etContent = contentView.findViewById<EditText>(R.id.etContent)!!
        KeyboardUtils.showSoftInput(etContent)

        val fontColorSelectView = contentView.findViewById<FontColorSelectView>(R.id.fontColorSelectView)!!
        // Colour picks are handed to a new ColorSelectedListener, and taps on llRoot go to a
        // LayoutClickListener that holds this dialog.
        fontColorSelectView.setColorSelectedListener(ColorSelectedListener())

        llRoot.setOnClickListener(LayoutClickListener(this))
    }

    /** The picked colour colours the text being written. */
    private inner class ColorSelectedListener : FontColorSelectView.ColorClickListener {
        override fun onColorClick(index: Int, color: String) {
            etContent.setTextColor(ColorUtils.string2Int(color))
        }
    }

    /** A tap on the dialog's background closes it. */
    private class LayoutClickListener(val dialog: FontColorSelectDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }
}
