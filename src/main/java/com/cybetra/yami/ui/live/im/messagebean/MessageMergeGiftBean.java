/*
 * Describes a gift banner message in public fields (gift name, icon, count, receiver, box-gift
 * flag and URL) and supports clone so that a banner can be copied.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageMergeGiftBean extends BaseBean implements Cloneable {

    public String boxGiftUrl;

    public String receiveNickName;

    public String giftIcon;

    public int giftNum;

    public String bannerMsgNo;

    public String giftName;

    public int bannerCount;

    public boolean isBoxGift;

    @Override
    public MessageMergeGiftBean clone() {
        // Stays null if super.clone throws, so the method then prints the trace and returns null.
        MessageMergeGiftBean o = null;
        try {
            o = (MessageMergeGiftBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
