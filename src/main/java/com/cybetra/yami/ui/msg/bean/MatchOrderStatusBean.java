package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * The reply to a matched-chat order status change; the chat reads nothing from it.
 */
public class MatchOrderStatusBean extends BaseBean {
}
