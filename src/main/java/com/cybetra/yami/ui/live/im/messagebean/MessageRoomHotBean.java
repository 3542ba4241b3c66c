package com.cybetra.yami.ui.live.im.messagebean;

import com.cybetra.yami.ui.live.im.messagebean.BaseBean;

/**
 * <pre>
 *     desc   : 房间热度消息
 * </pre>
 */

public class MessageRoomHotBean extends BaseBean {
    /**
     * A long, so heat values beyond the int range still fit.
     */
    public long hotValue;
}
