/*
 * Gift message payload that holds the same four display parts as ChatRoomMessageGiftBean, plus the
 * receiver's uid, the blind-box name, flag and image, and the list of items the box gave. Each
 * payload setter skips null and type-0 values and keeps the prior value. clone deep-copies only
 * those four payloads; giftListMsg still refers to the source's list.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;

import com.cybetra.yami.ui.live.model.GiftWrapperBean;

import java.util.List;

public class MessageGiftBean extends BaseBean implements Cloneable {
    public MessageGiftMarqueeBean pmdMsgVO;//pmdMsgVO 公屏内容（非连击礼物）
    public MessageGiftBannerBean bannerMsgVO;//bannerMsgVO banner（非连击礼物）
    public MessageGiftAnimationBean giftMsgVO;//礼物界面展示
    public MessageGiftBalloonBean balloonMsgVO;//气球动画 喜庆信息
    public String receiveUserUid;
    public String boxGiftName;
    /**
     * Kept as a String, not a number, so any check on it has to compare text.
     */
    public String boxGiftFlag;
    public String boxGiftUrl;
    public List<GiftWrapperBean> giftListMsg;//盲盒开出来的东西
    public MessageGiftMarqueeBean getPmdMsgVO() {
        return pmdMsgVO;
    }
    /**
     * This is the only accessor for receiveUserUid; it has no getter, so readers use the public
     * field.
     */
    public void setReceiveUserUid(String receiveUserUid) {
        this.receiveUserUid = receiveUserUid;
    }
    public void setPmdMsgVO(MessageGiftMarqueeBean pmdMsgVO) {
        if (pmdMsgVO != null && pmdMsgVO.type != 0)
            this.pmdMsgVO = pmdMsgVO;
    }

    public MessageGiftBannerBean getBannerMsgVO() {
        return bannerMsgVO;
    }

    /**
     * A type of 0 marks a banner to skip; for example, a type-2 banner followed by a type-0 one
     * leaves the type-2 banner stored.
     */
    public void setBannerMsgVO(MessageGiftBannerBean bannerMsgVO) {
        if (bannerMsgVO != null && bannerMsgVO.type != 0)
            this.bannerMsgVO = bannerMsgVO;
    }

    public MessageGiftAnimationBean getGiftMsgVO() {
        return giftMsgVO;
    }

    public void setGiftMsgVO(MessageGiftAnimationBean giftMsgVO) {
        if (giftMsgVO != null && giftMsgVO.type != 0)
            this.giftMsgVO = giftMsgVO;
    }

    public MessageGiftBalloonBean getBalloonMsgVO() {
        return balloonMsgVO;
    }

    public void setBalloonMsgVO(MessageGiftBalloonBean balloonMsgVO) {
        if (balloonMsgVO != null && balloonMsgVO.type != 0)
            this.balloonMsgVO = balloonMsgVO;
    }
    @Override
    public MessageGiftBean clone() {
        MessageGiftBean bean = null;
        try {
            // Shallow copy first, then each non-null payload reference is swapped for its own
            // clone, so edits to the copy's payloads don't reach the original.
            bean = (MessageGiftBean) super.clone();
            if (bean.pmdMsgVO != null)
                bean.pmdMsgVO = bean.pmdMsgVO.clone();
            if (bean.bannerMsgVO != null)
                bean.bannerMsgVO = bean.bannerMsgVO.clone();
            if (bean.giftMsgVO != null)
                bean.giftMsgVO = bean.giftMsgVO.clone();
            if (bean.balloonMsgVO != null)
                bean.balloonMsgVO = bean.balloonMsgVO.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
