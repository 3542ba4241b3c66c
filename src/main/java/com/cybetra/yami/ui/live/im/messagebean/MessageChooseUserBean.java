/*
 * Records which customer was chosen, of which kind, and when. The only constructor takes all three
 * values, so the class has no no-argument constructor.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageChooseUserBean extends BaseBean {
    public String chooseCustomerId;
    public int chooseType; //0 女生 1 男生
    /**
     * The unit of this timestamp is whatever the caller passes to the constructor; nothing here
     * converts or checks it.
     */
    public long timestamp;

    public String getChooseCustomerId() {
        return chooseCustomerId;
    }

    public void setChooseCustomerId(String chooseCustomerId) {
        this.chooseCustomerId = chooseCustomerId;
    }

    public int getChooseType() {
        return chooseType;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public MessageChooseUserBean(String chooseCustomerId, int chooseType, long timestamp) {
        this.chooseCustomerId = chooseCustomerId;
        this.chooseType = chooseType;
        this.timestamp = timestamp;
    }
}
