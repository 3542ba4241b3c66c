/*
 * A vertical list that builds its own message adapter, appends accepted messages to the adapter's
 * list and smoothly scrolls to each new one. Every constructor runs the same setup, so the adapter
 * exists before a delegate can be assigned.
 */
package com.quatatec.lib_component_canvas.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatatec.lib_component_canvas.call.CanvasDelegate
import com.quatatec.lib_component_canvas.adapter.CanvasConstructorMessageAdapter
import com.quatatec.lib_component_canvas.messages.vo.LevelUpdateInfo
import com.quatatec.lib_component_canvas.messages.vo.TitleLevelUpdateInfo
import com.quatatec.lib_component_common.im.BaseBean

class CanvasMessageRecyclerView : RecyclerView {
    private lateinit var constructorMessageAdapter: CanvasConstructorMessageAdapter
    var delegate: CanvasDelegate? = null
        set(value) {
            field = value
            // The delegate is passed on to the adapter; this depends on initView having already
            // created that adapter.
            constructorMessageAdapter.delegate = value
        }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        layoutManager = LinearLayoutManager(context)
        constructorMessageAdapter = CanvasConstructorMessageAdapter(context)
        adapter = constructorMessageAdapter
    }

    fun addMessage(message: Any) {
        try {
            // Only BaseBean, LevelUpdateInfo and TitleLevelUpdateInfo items are kept; any other
            // value returns with the list unchanged.
            if (message !is BaseBean && message !is LevelUpdateInfo && message !is TitleLevelUpdateInfo) {
                return
            }
            constructorMessageAdapter.mDataList.add(message)
            // The new item is always last, so a first message gets index 0. The adapter is
            // notified only after the add, so it sees the new item count.
            val lastPosition = constructorMessageAdapter.mDataList.size - 1
            constructorMessageAdapter.notifyItemInserted(lastPosition)
            smoothScrollToPosition(lastPosition)
        } catch (e: Exception) {

        }
    }
}
