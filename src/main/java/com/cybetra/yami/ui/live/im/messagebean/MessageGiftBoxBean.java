/*
 * Groups the gift messages of one gift box with the box's image and name.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

import java.util.ArrayList;

public class MessageGiftBoxBean extends BaseBean implements Cloneable {
    public ArrayList<ChatRoomMessageGiftBean> giftMsgs;
    public String boxGiftUrl;
    public String boxGiftName;
    @Override
    public MessageGiftBoxBean clone() {
        MessageGiftBoxBean bean = null;
        try {
            bean = (MessageGiftBoxBean) super.clone();
            // Only the list itself is copied; its ChatRoomMessageGiftBean entries are the same
            // objects in both beans, so a change to one entry shows through both.
            if (bean.giftMsgs != null)
                bean.giftMsgs = (ArrayList<ChatRoomMessageGiftBean>) bean.giftMsgs.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
