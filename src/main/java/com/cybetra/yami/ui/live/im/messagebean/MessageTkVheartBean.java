/*
 * Holds a decibel amount string, a customer id in the field custoemrId, and a list of
 * TkVheartBean.HeadMapBean entries, each exposed by a plain getter and setter.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

import com.cybetra.yami.ui.live.model.TkVheartBean;

import java.util.List;

public class MessageTkVheartBean extends BaseBean {

    private String decibelAmounts;
    private String custoemrId;
    private List<TkVheartBean.HeadMapBean> headMap;

    public String getDecibelAmounts() {
        return decibelAmounts;
    }

    public void setDecibelAmounts(String decibelAmounts) {
        this.decibelAmounts = decibelAmounts;
    }

    public String getCustoemrId() {
        return custoemrId;
    }

    public void setCustoemrId(String custoemrId) {
        this.custoemrId = custoemrId;
    }

    /**
     * Returns the stored list itself, so edits to it change this bean; it is null until set.
     */
    public List<TkVheartBean.HeadMapBean> getHeadMap() {
        return headMap;
    }

    public void setHeadMap(List<TkVheartBean.HeadMapBean> headMap) {
        this.headMap = headMap;
    }
}
