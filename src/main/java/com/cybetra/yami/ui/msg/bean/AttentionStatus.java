package com.cybetra.yami.ui.msg.bean;

import java.io.Serializable;

public class AttentionStatus implements Serializable {
    public String attentionStatus;
    public String eachAttentionStatus;
}
