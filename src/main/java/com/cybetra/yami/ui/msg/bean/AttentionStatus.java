package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * Whether I follow a user ("1") and whether we follow each other.
 */
public class AttentionStatus extends BaseBean {
    public String attentionStatus;
    public String eachAttentionStatus;
}
