/*
 * Pairs a banner count with a banner message number, matching the same two fields of
 * MessageGiftBannerBean; the constructor is the only place that sets them.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageGiftSendEndBean extends BaseBean {
    public int bannerCount;
    public String bannerMsgNo;
    public MessageGiftSendEndBean(int bannerCount,String bannerMsgNo){
        this.bannerCount = bannerCount;
        this.bannerMsgNo = bannerMsgNo;
    }
}
