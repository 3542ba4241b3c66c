/*
 * Generic message envelope: a topic, a business type and a typed payload, all public fields set
 * once by the constructor.
 */
package com.cybetra.yami.ui.game.bean;

import com.cybetra.yami.common.base.BaseBean;

public class MQEvent<T> extends BaseBean {
    public String topic;
    public String bizType;
    public T content;

    public MQEvent(String topic, String bizType, T content) {
        this.topic = topic;
        this.bizType = bizType;
        this.content = content;
    }
}
