/*
 * Models a chat-room gift message: combo (hit) data, icons, love value, the batch receiver list
 * and up to four sub-messages (marquee, banner, animation, balloon). Each sub-message setter
 * ignores a null argument or one whose inherited type is 0, so the field keeps its earlier value
 * and a setter can never clear it. clone first copies this bean and then replaces each non-null
 * sub-message with its own clone, so an edit to a copy's sub-message leaves the original's alone.
 * receiverList and giftListMsg are still shared between the copy and the original.
 */
package com.quatatec.lib_component_common.im;

import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBalloonBean;
import com.cybetra.yami.ui.live.model.ChatRoomReceiverBean;

import com.cybetra.yami.ui.live.im.messagebean.MessageGiftMarqueeBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBannerBean;
import java.util.List;

public class ChatRoomMessageGiftBean extends BaseBean implements Cloneable {
    /**
     * 连击id
     */
    public String hitMsgNo = "";

    /**
     * 动态礼物图标
     */
    public String dynamicIcon;

    /**
     * 静态礼物图标
     */
    public String staticIcon;

    /**
     * 礼物连击总数量
     */
    public long totalAmounts;

    /**
     * 宝箱图标
     */
    public String giftBoxIcon;

    /**
     * 连击标识
     */
    public int hitFlag;

    /**
     * 送礼物的次数
     */
    public int hitIndex;

    /**
     * 全频标识
     */
    public int allMacFlag;

    /**
     * 送礼物爱心值
     */
    public int loveValue;

    /**
     * 礼物展示时间
     */
    public long hitHeadKeepTime;

    /**
     * 批量送标识
     */
    public int hitHeadFlag;

    /**
     * 批量送接收者列表
     */
    public List<ChatRoomReceiverBean> receiverList;

    public String viewReceiveName;

    /**
     * 礼物消息列表
     */
    public List<MessageGiftItemBean> giftListMsg;

    /**
     * Like hitMsgNo, this starts as an empty string, so reading it before assignment gives ""
     * instead of null.
     */
    public String sendUid = "";

    public boolean isSelfShowTop;

    //跑马灯消息
    public MessageGiftMarqueeBean pmdMsgVO;
    //顶部滚图消息
    public MessageGiftBannerBean bannerMsgVO;

    //礼物动画消息
    public MessageGiftAnimationBean giftMsgVO;

    //气球消息
    public MessageGiftBalloonBean balloonMsgVO;


    public MessageGiftBalloonBean getBalloonMsgVO() {
        return balloonMsgVO;
    }

    public MessageGiftBannerBean getBannerMsgVO() {
        return bannerMsgVO;
    }

    public MessageGiftAnimationBean getGiftMsgVO() {
        return giftMsgVO;
    }

    public MessageGiftMarqueeBean getPmdMsgVO() {
        return pmdMsgVO;
    }

    /**
     * Guard shared by all four sub-message setters. For example, if bannerMsgVO is already set and
     * setBannerMsgVO is called with a bean whose type is 0, the call returns early and the old
     * banner stays.
     */
    public void setBalloonMsgVO(MessageGiftBalloonBean balloonMsgVO) {
        if (balloonMsgVO == null || balloonMsgVO.type == 0) return;
        this.balloonMsgVO = balloonMsgVO;
    }

    public void setBannerMsgVO(MessageGiftBannerBean bannerMsgVO) {
        if (bannerMsgVO == null || bannerMsgVO.type == 0) return;
        this.bannerMsgVO = bannerMsgVO;
    }

    public void setGiftMsgVO(MessageGiftAnimationBean giftMsgVO) {
        if (giftMsgVO == null || giftMsgVO.type == 0) return;
        this.giftMsgVO = giftMsgVO;
    }

    public void setPmdMsgVO(MessageGiftMarqueeBean pmdMsgVO) {
        if (pmdMsgVO == null || pmdMsgVO.type == 0) return;
        this.pmdMsgVO = pmdMsgVO;
    }

    /**
     * super.clone copies every field shallowly; the four sub-messages are then cloned one by one.
     * If super.clone throws, the method returns null. If a later sub-message clone throws, the
     * copy is returned as is, so the remaining sub-messages are still shared with the original.
     */
    @Override
    public ChatRoomMessageGiftBean clone() {
        ChatRoomMessageGiftBean o = null;
        try {
            o = (ChatRoomMessageGiftBean) super.clone();
            if (o.pmdMsgVO != null) {
                o.pmdMsgVO = o.pmdMsgVO.clone();
            }
            if (o.bannerMsgVO != null) {
                o.bannerMsgVO = o.bannerMsgVO.clone();
            }
            if (o.giftMsgVO != null) {
                o.giftMsgVO = o.giftMsgVO.clone();
            }
            if (o.balloonMsgVO != null) {
                o.balloonMsgVO = o.balloonMsgVO.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
