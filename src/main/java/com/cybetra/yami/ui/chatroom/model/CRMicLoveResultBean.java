/*
 * Carries a requestTime together with a list of CRMicLoveInfoBean entries.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class CRMicLoveResultBean extends BaseBean {

    public long requestTime;

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * Package-private, so code outside this package reaches it only through the accessors below;
     * it stays null until set.
     */
    List<CRMicLoveInfoBean> listlv;

    public List<CRMicLoveInfoBean> getListlv() {
        return listlv;
    }

    public void setListlv(List<CRMicLoveInfoBean> listlv) {
        this.listlv = listlv;
    }
}
