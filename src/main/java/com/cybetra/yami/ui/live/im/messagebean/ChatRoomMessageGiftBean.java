/*
 * Carries one gift event for the chat room: up to four display payloads (public-screen text,
 * banner, gift animation and balloon) plus combo, receiver, amount, icon and blind-box data. Each
 * of the four payload setters stores its value only when it is non-null and its type is non-zero,
 * so a zero-type payload leaves the earlier value in place. clone copies the bean and then
 * replaces each non-null payload with that payload's own clone, while receiverList and giftListMsg
 * stay shared with the source.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;

import com.cybetra.yami.ui.live.model.ChatRoomReceiverBean;
import com.cybetra.yami.ui.live.model.GiftWrapperBean;

import java.util.List;

public class ChatRoomMessageGiftBean extends BaseBean implements Cloneable {

    public MessageGiftMarqueeBean pmdMsgVO;//pmdMsgVO 公屏内容（非连击礼物）
    public MessageGiftBannerBean bannerMsgVO;//bannerMsgVO banner（非连击礼物）
    public MessageGiftAnimationBean giftMsgVO;//礼物界面展示
    public MessageGiftBalloonBean balloonMsgVO;//气球动画 喜庆信息
    public boolean isSelfShowTop;//是否自己的消息显示在最上面
    public int loveValue;//男生加多少爱心
    public int hitHeadFlag;//点击头像触发类型
    public int allMacFlag;//0非全麦 1是全麦
    public List<ChatRoomReceiverBean> receiverList;//每个人收到的礼物信息
    public int hitFlag = 0;//0是送的任意奖励的礼物 1给谁谁戴上一连击的礼物 2背包的礼物 3 全麦的礼物
    /**
     * Starts as an empty string rather than null, so a reader that runs before the message fills
     * it gets an empty id; sendUid below does the same.
     */
    public String hitMsgNo = "";
    public int hitIndex;
    public String sendUid = "";//送礼物人的Uid

    /**
     * Kept as a long count, whereas MessageGiftBannerBean stores its totalAmounts as a double.
     */
    public long totalAmounts;//礼物的数量
    public String staticIcon;//全屏动画
    public String dynamicIcon;
    public long hitHeadKeepTime; //当连击礼物hitHeadFlag = 2 连击礼物大展示时间 礼物动画从上一个到下一个要断开3s
    public List<GiftWrapperBean> giftListMsg;//盲盒开出来的东西
    public String giftBoxIcon;
    public String viewReceiveName;
    public MessageGiftMarqueeBean getPmdMsgVO() {
        return pmdMsgVO;
    }

    /**
     * Null or type 0 is ignored; for example, passing a marquee with type 0 keeps whatever
     * pmdMsgVO held before, which may still be null.
     */
    public void setPmdMsgVO(MessageGiftMarqueeBean pmdMsgVO) {
        if (pmdMsgVO != null && pmdMsgVO.type != 0)
            this.pmdMsgVO = pmdMsgVO;
    }

    public MessageGiftBannerBean getBannerMsgVO() {
        return bannerMsgVO;
    }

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

    /**
     * If a clone call throws CloneNotSupportedException, the stack trace is printed and null is
     * returned in place of a copy.
     */
    @Override
    public ChatRoomMessageGiftBean clone() {
        ChatRoomMessageGiftBean bean = null;
        try {
            // The shallow copy duplicates the primitive fields, but every reference, lists and
            // payloads alike, still points at the source's objects until the payloads are replaced
            // below.
            bean = (ChatRoomMessageGiftBean) super.clone();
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
