/*
 * Holds a love-value switch flag, a send timestamp kept as a String, and a notice text; the fields
 * are public, and the accessors only read or write them.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageLikeValueBean extends BaseBean {

    public boolean loveValueSwitch;
    /**
     * The timestamp is a String, so any parsing or ordering is left to the reader.
     */
    public String sendTimestamp;
    public String notice;

    public boolean isLoveValueSwitch() {
        return loveValueSwitch;
    }

    public void setLoveValueSwitch(boolean loveValueSwitch) {
        this.loveValueSwitch = loveValueSwitch;
    }

    public String getSendTimestamp() {
        return sendTimestamp;
    }

    public void setSendTimestamp(String sendTimestamp) {
        this.sendTimestamp = sendTimestamp;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
