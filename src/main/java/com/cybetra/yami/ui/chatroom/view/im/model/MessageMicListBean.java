/*
 * IM payload carrying the size of the mic waiting queue, held as a String rather than a number.
 */
package com.cybetra.yami.ui.chatroom.view.im.model;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageMicListBean extends BaseBean {
    public String waitQueueNum;//候麦队列人数
}
