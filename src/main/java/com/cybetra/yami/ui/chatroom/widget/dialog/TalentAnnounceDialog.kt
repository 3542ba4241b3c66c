package com.cybetra.yami.ui.chatroom.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.cybetra.yami.R

/**
 * A talent room's event announcement: the event's name in its colour, its title and its content,
 * offset offsetY dp from the centre. roomId and preview tell where the texts come from (preview:
 * unsaved texts of the event editor); the dialog shows the texts it is given either way.
 */
class TalentAnnounceDialog : BaseDialog() {

    companion object {
        fun newInstance(eventName: String, eventTitle: String, eventContent: String, eventNameColor: String,
                        offsetY: Float, roomId: String, preview: Boolean): TalentAnnounceDialog {
            val dialog = TalentAnnounceDialog()
            val args = Bundle()
            args.putStringArray("texts", arrayOf(eventName, eventTitle, eventContent, eventNameColor))
            args.putFloat("offsetY", offsetY)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_talent_announce, container, false)
        val texts = requireArguments().getStringArray("texts")!!
        setOffsetY(SizeUtils.dp2px(requireArguments().getFloat("offsetY")))
        val tvName = view.findViewById<TextView>(R.id.tvEventName)!!
        tvName.text = texts[0]
        tvName.setTextColor(ColorUtils.string2Int(texts[3]))
        view.findViewById<TextView>(R.id.tvEventTitle)!!.text = texts[1]
        view.findViewById<TextView>(R.id.tvEventContent)!!.text = texts[2]
        view.setOnClickListener { dismiss() }
        return view
    }
}
