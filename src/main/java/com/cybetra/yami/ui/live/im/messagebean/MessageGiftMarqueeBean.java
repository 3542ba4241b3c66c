/*
 * A gift marquee message: sender and receiver, gift name and icon, animation and background URLs,
 * and room and noble details, all as public fields.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageGiftMarqueeBean extends BaseBean implements Cloneable {
    public String boxGiftFlag;
    public String boxGiftName;
    public String sendUserNickName;
    public String receiveUserNickName;
    public String receiveUserHead;
    public int giftNum;
    public String animateUrl;
    public String highAnimateUrl;
    public String giftName;
    public int roomType;
    public String nobleLevel;
    public String roomName;
    public String nobleName;
    public String giftIcon;
    public String pmdBackUrl;


    /**
     * The copy comes from super.clone(), returned as this type so callers need no cast; null comes
     * back if cloning is refused.
     */
    @Override
    public MessageGiftMarqueeBean clone() {
        try {
            return (MessageGiftMarqueeBean) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
