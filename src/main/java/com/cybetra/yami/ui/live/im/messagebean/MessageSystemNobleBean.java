/*
 * Holds the sender's customerId, head image and nickname, plus the noble icon URL, level and name,
 * all as public fields.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

/**
 * <pre>
 *     desc   : 贵族全服通告文本消息
 * </pre>
 */

public class MessageSystemNobleBean extends BaseBean {
    public String customerId;
    public String nobleIconUrl;
    public int nobleLevel;
    public String nobleName;
    public String sendUserHead;
    public String sendUserNickName;
}
