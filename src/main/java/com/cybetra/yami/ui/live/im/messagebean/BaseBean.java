/*
 * The message-bean base under this package's name; it holds the same members as the common IM BaseBean.
 */
package com.cybetra.yami.ui.live.im.messagebean;

public class BaseBean extends com.quatatec.lib_component_common.im.BaseBean {
}
