/*
 * Carries the result of a gift send outside the chat-room flow. It holds balances, result code and
 * message, and the receiving user. It also holds optional banner, marquee, animation and balloon
 * payloads and the receiver list. Fields are public with no methods.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBalloonBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBannerBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftMarqueeBean;

import java.util.List;

public class GiftSendBean extends BaseBean {
    public double rechargeAmounts;
    public double redAmounts;
    public int resultCode;
    public String resultMsg;
    public String receiveUserUid;
    public MessageGiftBannerBean bannerMsgVO;
    public MessageGiftMarqueeBean pmdMsgVO;
    public MessageGiftAnimationBean giftMsgVO;
    /**
     * Only this send result has a balloon payload; ChatRoomGiftSendBean does not.
     */
    public MessageGiftBalloonBean balloonMsgVO;
    /**
     * Null until filled; elements are ChatRoomReceiverBean entries.
     */
    public List<ChatRoomReceiverBean> receiverList;
    public String giftBaseNo;
    public int remainNum;
    public String msgIdentifier;
}
