package com.cybetra.yami.ui.live.widget

import com.quatatec.lib_component_common.im.BaseBean
import java.util.LinkedList

/** Told of an upgrade banner's queue: after a message is added, or after one has been shown. */
interface StateUpdateListener {
    fun onDataUpdate(list: LinkedList<BaseBean>)
}
