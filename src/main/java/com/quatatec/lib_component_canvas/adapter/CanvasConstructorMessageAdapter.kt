/*
 * Feeds a RecyclerView of canvas-room messages from a list of mixed objects. getItemViewType maps
 * each item to an int: a BaseBean supplies its own type, the two level-update classes get the
 * private codes 10000 and 10001, and anything else gets 0. onCreateViewHolder turns every one of
 * these types into a TextMessageView inflated from the same text layout. Binding hands the raw
 * item and the context to the holder, then wires an avatar click listener when the row has one. No
 * method here notifies the adapter, so whoever edits mDataList must do that.
 */
package com.quatatec.lib_component_canvas.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quatatec.lib_component_canvas.R
import com.quatatec.lib_component_canvas.call.CanvasDelegate
import com.quatatec.lib_component_canvas.messages.view.TextMessageView
import com.quatatec.lib_component_canvas.messages.vo.LevelUpdateInfo
import com.quatatec.lib_component_canvas.messages.vo.TitleLevelUpdateInfo
import com.quatatec.lib_component_common.im.BaseBean
import com.quatatec.lib_component_common.im.BaseCanvasMsgView
import com.quatatec.lib_component_common.im.ChatRoomMessageType

/**
 * 画布房消息列表
 */
class CanvasConstructorMessageAdapter(context: Context) : RecyclerView.Adapter<BaseCanvasMsgView>() {
    val mContext: Context
    /**
     * Holds objects of any class; each row's look is chosen from the runtime class of its entry.
     */
    var mDataList: ArrayList<Any>
    var delegate: CanvasDelegate? = null
    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun getItemViewType(position: Int): Int {
        val o: Any = mDataList.get(position)
        return when (o) {
            is BaseBean -> {
                // The message decides its own view type, for example
                // ChatRoomMessageType.TEXT_TYPE's value for a text message.
                o.type
            }
            is LevelUpdateInfo -> {
                levelUpdateType
            }
            is TitleLevelUpdateInfo -> {
                titleLevelUpdateType
            }
            else -> {
                // Unrecognised objects still get a row, because type 0 falls through to the
                // default branch below.
                0
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCanvasMsgView {
        // Every branch, the fallback included, builds the same holder from the same layout, so
        // every type value yields a text row.
        return if (viewType == ChatRoomMessageType.CHAT_ROOM_USER_ENTER.getType()) {
            TextMessageView(getView(R.layout.msg_item_canvas_text, parent))
        } else if (viewType == ChatRoomMessageType.TEXT_TYPE.getType()) { //文字消息
            TextMessageView(getView(R.layout.msg_item_canvas_text, parent))
        } else if (viewType == ChatRoomMessageType.DRAW_SYSTEM.getType()) {
            TextMessageView(getView(R.layout.msg_item_canvas_text, parent))
        } else if (viewType == 601) {
            TextMessageView(getView(R.layout.msg_item_canvas_text, parent))
        } else if (viewType == 318) {
            TextMessageView(getView(R.layout.msg_item_canvas_text, parent))
        } else if (viewType == levelUpdateType) {
            TextMessageView(getView(R.layout.msg_item_canvas_text, parent))
        } else if (viewType == titleLevelUpdateType) {
            TextMessageView(getView(R.layout.msg_item_canvas_text, parent))
        } else {
            TextMessageView(getView(R.layout.msg_item_canvas_text, parent))
        }
    }

    override fun onBindViewHolder(holder: BaseCanvasMsgView, position: Int) {
        holder.bindData(mContext, mDataList.get(position))
        // findViewById returns null when the inflated layout has no view with this id, and such
        // rows get no click listener.
        val avatar: View? = holder.itemView.findViewById(R.id.iv_avatar)
        if (avatar != null) {
            // A new listener is set on every bind, so a recycled row always carries the position
            // it is currently showing.
            avatar.setOnClickListener(ItemClickListener(this, position))
        }
    }

    private fun getView(layoutId: Int, viewGroup: ViewGroup): View {
        // Passing the parent applies the XML layout params, while attachToRoot false leaves
        // attaching the view to RecyclerView.
        return LayoutInflater.from(mContext).inflate(layoutId, viewGroup, false)
    }

    companion object {
        /**
         * These codes exist only so getItemViewType can tell the two level-update classes apart
         * from BaseBean messages.
         */
        private val levelUpdateType = 10000
        private val titleLevelUpdateType = 10001
    }

    init {
        mContext = context
        mDataList = ArrayList()
    }
}
