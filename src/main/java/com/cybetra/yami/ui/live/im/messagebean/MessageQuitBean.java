package com.cybetra.yami.ui.live.im.messagebean;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 退出消息
 * </pre>
 */

public class MessageQuitBean implements Serializable {
}
