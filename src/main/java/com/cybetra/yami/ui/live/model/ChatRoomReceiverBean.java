/*
 * Identity and display data for one gift receiver, used as the list element in
 * ChatRoomGiftSendBean and GiftSendBean and held singly by GiftWrapperBean.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

public class ChatRoomReceiverBean extends BaseBean {
    public String receiveId;
    public String receiveUid;
    public String receiveHeadUrl;
    public String receiveNickName;
}
