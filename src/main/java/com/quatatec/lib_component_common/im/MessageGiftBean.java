/*
 * Models a gift message addressed to a receiver. It carries the receiver's id, uid and head-frame
 * URL, box-gift fields, an item list and the same four sub-messages as ChatRoomMessageGiftBean.
 * The sub-message setters keep the earlier value when given null or a bean whose type is 0. clone
 * deep-copies the four sub-messages, while giftListMsg and the other fields are copied by
 * reference. Apart from the sub-messages, only receiveUserUid has a setter; the other own fields
 * are used directly.
 */
package com.quatatec.lib_component_common.im;

import com.cybetra.yami.ui.live.im.messagebean.MessageGiftMarqueeBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBalloonBean;

import java.util.List;

public class MessageGiftBean extends BaseBean implements Cloneable {
    /**
     * 接收者id
     */
    public String receiveId;

    /**
     * 接收者用户uid
     */
    public String receiveUserUid;

    /**
     * 接收者的头像框地址
     */
    public String receiveHeadUrl;

    /**
     * 跑马灯消息
     */
    public MessageGiftMarqueeBean pmdMsgVO;

    /**
     * 顶部滚图消息
     */
    public MessageGiftBannerBean bannerMsgVO;

    /**
     * 礼物动画消息
     */
    public MessageGiftAnimationBean giftMsgVO;

    /**
     * 气球消息
     */
    public MessageGiftBalloonBean balloonMsgVO;

    /**
     * 宝箱礼物标识
     */
    public String boxGiftFlag;

    /**
     * 宝箱礼物名称
     */
    public String boxGiftName;


    /**
     * 宝箱礼物地址
     */
    public String boxGiftUrl;

    /**
     * Item list with no accessor; clone shares it between the copy and the original.
     */
    public List<MessageGiftItemBean> giftListMsg;

    public MessageGiftBalloonBean getBalloonMsgVO() {
        return this.balloonMsgVO;
    }

    public MessageGiftBannerBean getBannerMsgVO() {
        return this.bannerMsgVO;
    }

    public MessageGiftAnimationBean getGiftMsgVO() {
        return this.giftMsgVO;
    }

    public MessageGiftMarqueeBean getPmdMsgVO() {
        return this.pmdMsgVO;
    }

    /**
     * Guard used by all four sub-message setters: a null or type-0 argument returns early, so a
     * setter cannot clear a field that is already set.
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

    public void setReceiveUserUid(String receiveUserUid) {
        this.receiveUserUid = receiveUserUid;
    }


    /**
     * super.clone copies every field shallowly, then each non-null sub-message is replaced with
     * its own clone. If super.clone throws, the result is null. If a sub-message clone throws, the
     * partly copied bean is returned.
     */
    @Override
    public MessageGiftBean clone() {
        MessageGiftBean o = null;
        try {
            o = (MessageGiftBean) super.clone();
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
