/*
 * Wraps the broadcast messages with isRed, a String switch holding "0" or "1".
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class InformationBroadOuterBean extends BaseBean {
    public String isRed; // 是否开启红包雨（0：不开启，1：开启）

    public List<InformationBroadBean> barrageMessage;
}
