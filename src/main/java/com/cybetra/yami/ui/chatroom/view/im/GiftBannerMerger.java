/*
 * Turns incoming gift messages into merged type-67 messages passed to a GiftMergeCallback.
 * dispatchGift groups messages by the sender's customer id. Each SenderGiftGroup sends messages
 * that carry banner info to a GiftBannerSession keyed by bannerMsgNo, passes type-240 send-end
 * messages to the matching session, and forwards every other message at once as a single merged
 * bean. A session reports only milestone counts (1, 5, 10 and each multiple of 10), fills in
 * milestones skipped when the count jumps, and reports the final count on send-end.
 */
package com.cybetra.yami.ui.chatroom.view.im;

import android.text.TextUtils;

import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageGiftBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBannerBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftSendEndBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageMergeGiftBean;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.ChatRoomReceiverBean;

import java.util.ArrayList;
import java.util.List;

public class GiftBannerMerger {
    /**
     * One group per sender customer id; lookups scan this list in order.
     */
    public List<SenderGiftGroup> groups = new ArrayList<>();
    private GiftMergeCallback callback;

    public GiftBannerMerger(GiftMergeCallback callback) {
        this.callback = callback;
    }

    /**
     * A new group is added only when no existing group matches the sender, so a sender never gets
     * two groups. Each message must have a send user with a customer id.
     */
    public void dispatchGift(BaseBean bean) {
        SenderGiftGroup group = null;
        for (int i = 0; i < groups.size(); i++) {
            if (bean.getSendUser().getCustomerId().equals(groups.get(i).senderId))
                group = groups.get(i);
        }
        if (group == null) {
            group = new SenderGiftGroup(bean.getSendUser().getCustomerId(), callback);
            groups.add(group);
        }
        group.onGiftMessage(bean);

    }

    /**
     * Tracks one banner, identified by bannerNo, from a single sender.
     */
    public static class GiftBannerSession {
        public String bannerNo;
        /**
         * The highest count already reported to the callback; 0 means nothing has been reported
         * yet.
         */
        private int lastBannerCount;
        /**
         * The highest count seen in any update; a smaller count arriving out of order never lowers
         * it.
         */
        private int bannerCount;
        private GiftMergeCallback callback;
        private MessageGiftBannerBean bannerInfo;
        private BaseBean sourceBean;
        /**
         * Set by onSendEnd; after that no update reports anything, even a higher milestone.
         */
        private boolean finished ;
        public GiftBannerSession(String bannerMsgNo, GiftMergeCallback callback) {
            this.bannerNo = bannerMsgNo;
            this.callback = callback;
        }

        public void onBannerUpdate(BaseBean bean, MessageGiftBannerBean bannerMsgVO) {
            sourceBean = bean;
            bannerInfo = bannerMsgVO;
            if (bannerInfo.getBannerCount() > bannerCount) {
                bannerCount = bannerInfo.getBannerCount();
            }
            // Example: counts 1, 3, 12, 20 arrive. 1 is reported. 3 and 12 are not milestones. At
            // 20, steps(1, 20) gives [5, 10], so 5, 10 and then 20 are reported, and
            // lastBannerCount becomes 20.
            boolean needUpdate = bannerCount == 1 || bannerCount == 5 || bannerCount == 10 ||
                    (bannerCount > 10 && bannerCount % 10 == 0);
            if (needUpdate&&!finished&&bannerCount>lastBannerCount) {
                // Skipped milestones are filled in only after something has been reported. If the
                // first count seen is 7, nothing happens until 10, and then only 10 is reported.
                if(lastBannerCount>0){
                    List<Integer> steps = computeBannerSteps(lastBannerCount, bannerCount);
                    emitSteps(steps);
                }
                callback.onGiftMerged(buildMergeMessage(bean));
                lastBannerCount = bannerCount;
            }
        }

        /**
         * Reports the final count even when it is not a milestone, as long as it is higher than
         * the last one reported. Example: last 10, end 23 gives steps [20], then 23. A session
         * that never saw an update has no sourceBean and reports nothing, but is still marked
         * finished.
         */
        public void onSendEnd(MessageGiftSendEndBean bean) {
            if(!finished&&sourceBean!=null&&bean.bannerCount>lastBannerCount){
                if(lastBannerCount>0){
                    List<Integer> steps = computeBannerSteps(lastBannerCount, bean.bannerCount);
                    emitSteps(steps);
                }
                MessageMergeGiftBean giftBean = buildMergeMessage(sourceBean);
                // buildMergeMessage fills in the highest update count, so the send-end count has
                // to replace it here.
                giftBean.bannerCount = bean.bannerCount;
                callback.onGiftMerged(giftBean);
            }
            finished = true;
        }

        /**
         * Returns the milestones strictly between last and cur in ascending order: 5 if it was
         * crossed from below, then every multiple of 10. cur itself is left out because the caller
         * reports it next. Example: (3, 12) gives [5, 10], and (10, 11) gives [].
         */
        private List<Integer> computeBannerSteps(int last, int cur){
            List<Integer> array = new ArrayList<>();
            if(cur<=last)
                return array;
            if(last<5&&cur>5){
                array.add(5);
            }
            while (last<cur-1){
                last += 1;
                if(last%10==0){
                    array.add(last);
                }
            }
            return array;
        }

        /**
         * Each step gets a fresh bean built from the latest source message, with only the count
         * changed.
         */
        private void emitSteps(List<Integer> steps){
            for (int i = 0; i <steps.size() ; i++) {
                MessageMergeGiftBean giftBean = buildMergeMessage(sourceBean);
                giftBean.bannerCount = steps.get(i);
                callback.onGiftMerged(giftBean);
            }
        }

        /**
         * Reads the banner info and the receiver text in a way that depends on the message type:
         * 210 and 212 are MessageGiftBean, while 308, 309 and 405 are ChatRoomMessageGiftBean. The
         * fields set after the branches are shared by all three kinds.
         */
        private MessageMergeGiftBean buildMergeMessage(BaseBean bean) {
            MessageMergeGiftBean messageBean = new MessageMergeGiftBean();
            MessageGiftBannerBean bannerMsgVO = null;
            if (bean.getType() == 210||bean.getType()==212) {
                bannerMsgVO = ((MessageGiftBean) bean).getBannerMsgVO();
                messageBean.receiveNickName = bannerMsgVO.receiveUserNickName;
                messageBean.giftIcon = ((MessageGiftBean) bean).giftMsgVO.giftIcon;
                if (TextUtils.equals(((MessageGiftBean) bean).boxGiftFlag, "1")) {
                    messageBean.isBoxGift = true;
                    messageBean.boxGiftUrl = ((MessageGiftBean) bean).boxGiftUrl;
                }
                String anchorName = UserInfoHolder.getCurrentAnchorInfo() == null ? "" : UserInfoHolder.getCurrentAnchorInfo().getName();
                // The anchor is shown with a generic label instead of the nickname
                if (TextUtils.equals(messageBean.receiveNickName, anchorName)){
                    messageBean.receiveNickName = "主播";
                }
            } else if (bean.getType() == 308 || bean.getType() == 309) {
                bannerMsgVO = ((ChatRoomMessageGiftBean) bean).getBannerMsgVO();
                messageBean.giftIcon = ((ChatRoomMessageGiftBean) bean).giftMsgVO.giftIcon;
                // When allMacFlag is 1 and there is not exactly one receiver, a fixed all-mic
                // label is used. Otherwise the receiver names are joined with "、", so receivers A
                // and B give "A、B".
                if (((ChatRoomMessageGiftBean) bean).allMacFlag == 1 &&
                        ((ChatRoomMessageGiftBean) bean).receiverList.size() != 1) {
                    messageBean.receiveNickName = "全麦";
                } else {
                    StringBuilder receiveNickName = new StringBuilder();
                    for (ChatRoomReceiverBean receiverBean : ((ChatRoomMessageGiftBean) bean).receiverList
                    ) {
                        receiveNickName.append(receiverBean.receiveNickName + "、");
                    }
                    // Removes the single trailing "、" left by the loop.
                    receiveNickName.delete(receiveNickName.length() - 1, receiveNickName.length());
                    messageBean.receiveNickName = receiveNickName.toString();
                }
            } else  if (bean.getType() == 405){
                bannerMsgVO = ((ChatRoomMessageGiftBean) bean).getBannerMsgVO();
                messageBean.giftNum = ((ChatRoomMessageGiftBean) bean).giftMsgVO.giftNum;
                messageBean.giftName = ((ChatRoomMessageGiftBean) bean).giftMsgVO.giftName;
                messageBean.giftIcon = ((ChatRoomMessageGiftBean) bean).giftMsgVO.giftIcon;
                messageBean.receiveNickName = ((ChatRoomMessageGiftBean)bean).receiverList.get(0).receiveNickName;
                messageBean.isBoxGift = true;
                messageBean.boxGiftUrl = ((ChatRoomMessageGiftBean) bean).giftBoxIcon;

            }
            messageBean.type = 67;
            // The gift count and name always come from the banner info, replacing what the 405
            // branch read from giftMsgVO.
            messageBean.giftNum = bannerMsgVO.giftNum;
            // This is the highest count seen, not necessarily the count of the message being
            // built.
            messageBean.bannerCount = bannerCount;
            messageBean.bannerMsgNo = bannerNo;
            messageBean.giftName = bannerMsgVO.giftName;
            messageBean.sendUser = bean.sendUser;
            return messageBean;
        }
    }

    public static class SenderGiftGroup {

        public String senderId;
        /**
         * Sessions for this sender, matched by bannerMsgNo.
         */
        private List<GiftBannerSession> sessions;

        private GiftMergeCallback callback;

        public SenderGiftGroup(String senderId, GiftMergeCallback callback) {
            this.senderId = senderId;
            this.callback = callback;
            sessions = new ArrayList<>();
        }

        public void onGiftMessage(BaseBean bean) {
            MessageGiftBannerBean bannerMsgVO = null;

            if (bean.getType() == 210||bean.getType()==212) {
                bannerMsgVO = ((MessageGiftBean) bean).getBannerMsgVO();
            } else if (bean.getType() == 308 || bean.getType() == 309) {
                bannerMsgVO = ((ChatRoomMessageGiftBean) bean).getBannerMsgVO();
            } else  if (bean.getType() == 405){
                bannerMsgVO = ((ChatRoomMessageGiftBean) bean).getBannerMsgVO();
            }
            // Type 240 has no banner info in the branches above, so it is handled separately. A
            // send-end for an unknown bannerMsgNo is dropped.
            if(bean.getType()==240){
                GiftBannerSession session = findSession(((MessageGiftSendEndBean) bean).bannerMsgNo);
                if(session!=null){
                    session.onSendEnd((MessageGiftSendEndBean) bean);
                }
            }else  if (bannerMsgVO != null) {
                GiftBannerSession existedSession = findSession(bannerMsgVO.bannerMsgNo);
                // The first banner message with a new bannerMsgNo opens a session for it.
                if (existedSession == null) {
                    existedSession = new GiftBannerSession(bannerMsgVO.bannerMsgNo, callback);
                    sessions.add(existedSession);
                }
                existedSession.onBannerUpdate(bean, bannerMsgVO);
            } else {
                //不需要合并的，直接通过callback回调
                MessageMergeGiftBean giftBean = new MessageMergeGiftBean();
                if (bean.getType() == 210||bean.getType()==212) {
                    giftBean.giftNum = ((MessageGiftBean)bean).giftMsgVO.giftNum;
                    giftBean.giftName = ((MessageGiftBean)bean).giftMsgVO.giftName;
                    giftBean.giftIcon = ((MessageGiftBean)bean).giftMsgVO.giftIcon;
                    giftBean.receiveNickName = ((MessageGiftBean)bean).giftMsgVO.receiveNickName;
                    if (TextUtils.equals(((MessageGiftBean)bean).boxGiftFlag, "1")) {
                        giftBean.isBoxGift = true;
                        giftBean.boxGiftUrl = ((MessageGiftBean)bean).boxGiftUrl;
                    }
                    String anchorName = UserInfoHolder.getCurrentAnchorInfo() == null ? "" : UserInfoHolder.getCurrentAnchorInfo().getName();
                    // The anchor is shown with a generic label instead of the nickname
                    if (TextUtils.equals(giftBean.receiveNickName, anchorName)){
                        giftBean.receiveNickName = "主播";
                    }
                }else if((bean.getType() == 308 || bean.getType() == 309)) {
                    giftBean.giftNum = ((ChatRoomMessageGiftBean)bean).giftMsgVO.giftNum;
                    giftBean.giftName =((ChatRoomMessageGiftBean)bean).giftMsgVO.giftName;
                    giftBean.giftIcon = ((ChatRoomMessageGiftBean)bean).giftMsgVO.giftIcon;
                    if (((ChatRoomMessageGiftBean)bean).allMacFlag == 1 &&
                            ((ChatRoomMessageGiftBean)bean).receiverList.size() != 1) {
                        giftBean.receiveNickName = "全麦";
                    } else {
                        StringBuilder receiveNickName = new StringBuilder();
                        for (ChatRoomReceiverBean receiverBean : ((ChatRoomMessageGiftBean)bean).receiverList
                        ) {
                            receiveNickName.append(receiverBean.receiveNickName + "、");
                        }
                        receiveNickName.delete(receiveNickName.length() - 1, receiveNickName.length());
                        giftBean.receiveNickName = receiveNickName.toString();
                    }
                }else if (bean.getType() == 405) {
                    giftBean.giftNum = ((ChatRoomMessageGiftBean) bean).giftMsgVO.giftNum;
                    giftBean.giftName = ((ChatRoomMessageGiftBean) bean).giftMsgVO.giftName;
                    giftBean.giftIcon = ((ChatRoomMessageGiftBean) bean).giftMsgVO.giftIcon;
                    giftBean.receiveNickName = ((ChatRoomMessageGiftBean)bean).receiverList.get(0).receiveNickName;
                    giftBean.isBoxGift = true;
                    giftBean.boxGiftUrl = ((ChatRoomMessageGiftBean) bean).giftBoxIcon;
                }
                giftBean.type = 67;
                giftBean.sendUser = bean.sendUser;
                callback.onGiftMerged(giftBean);
            }
        }

        /**
         * Later matches overwrite earlier ones, so the last match wins. TextUtils.equals also lets
         * a null bannerNo match a session whose bannerNo is null.
         */
        private GiftBannerSession findSession(String bannerNo) {
            GiftBannerSession result = null;
            for (int i = 0; i < sessions.size(); i++) {
                if (TextUtils.equals(sessions.get(i).bannerNo,bannerNo)) {
                    result = sessions.get(i);
                }
            }
            return result;
        }
    }

    /**
     * A single incoming message can trigger several calls, one for each filled-in milestone and
     * then one for the current count.
     */
    public interface GiftMergeCallback{
        void onGiftMerged(BaseBean bean);
    }
}
