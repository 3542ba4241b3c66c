/*
 * Carries the result of a chat-room gift send. It holds the sender, balances, result code and
 * message, and charm value. It has optional banner, marquee and animation message payloads and the
 * list of receivers. It also has the greeting ("hit") settings that GiftWrapperBean-style display
 * code reads. All fields are public and there are no methods, so any caller can read or overwrite
 * them directly.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBannerBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftMarqueeBean;

import java.util.List;

public class ChatRoomGiftSendBean extends BaseBean {
    /**
     * Starts as an empty string rather than null, so comparisons made before the value is filled
     * in do not throw.
     */
    public String sendUid = "";
    public double rechargeAmounts;
    public double redAmounts;
    public int resultCode;
    public String resultMsg;
    public int loveValue;
    public MessageGiftBannerBean bannerMsgVO;
    public MessageGiftMarqueeBean pmdMsgVO;
    public MessageGiftAnimationBean giftMsgVO;
    /**
     * Stays null until filled, so iterate only after a null check.
     */
    public List<ChatRoomReceiverBean> receiverList;
    public long totalAmounts;
    public String giftBaseNo;
    public int remainNum;
    //打招呼的id
    public String hitMsgNo;
    //礼物图片
    public String staticIcon;
    public String dynamicIcon;
    public int hitFlag;
    public int hitHeadFlag;
    public int hitIndex;
    public long hitHeadKeepTime;
    public int allMacFlag;
}
