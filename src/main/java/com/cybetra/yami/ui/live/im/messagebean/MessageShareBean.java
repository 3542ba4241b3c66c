package com.cybetra.yami.ui.live.im.messagebean;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 分享消息
 * </pre>
 */

public class MessageShareBean implements Serializable {
}
