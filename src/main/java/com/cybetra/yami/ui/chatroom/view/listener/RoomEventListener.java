/*
 * Declares the callbacks a room screen implements to receive room events, most of them carrying a
 * message or model bean. Each method covers one event kind, such as mic lists, effects, rank info,
 * admin changes, kick out, background updates or fan upgrades.
 */
package com.cybetra.yami.ui.chatroom.view.listener;

import com.cybetra.yami.ui.chatroom.model.CRMicLoveResultBean;
import com.cybetra.yami.ui.chatroom.model.CRRankInfoBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageEffectsBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageMicListBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageUpdateRoomBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageAdminBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageFansUpgradeBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageKickOutBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageLikeValueBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUpdateRoomBgBean;

public interface RoomEventListener {

    /**
     * These two carry no payload, unlike the message callbacks below.
     */
    void onRoomJoined();

    void hideTopicPanel();

    void onUpdateRoom(MessageUpdateRoomBean bean);

    void onMicList(MessageMicListBean bean);

    void onEffects(MessageEffectsBean bean);

    void onRankInfo(CRRankInfoBean bean);

    /**
     * onPageShowNotice carries no payload either.
     */
    void onPageShowNotice();

    void onLikeValue(MessageLikeValueBean bean);
    /**
     * Admin add and remove share MessageAdminBean, so which method is called tells the two events
     * apart.
     */
    void onAdminAdded(MessageAdminBean bean);
    void onAdminRemoved(MessageAdminBean bean);
    void onKickOut(MessageKickOutBean bean);
    /**
     * Carries a background change as a MessageUpdateRoomBgBean.
     */
    void onUpdateRoomBg(MessageUpdateRoomBgBean bean);
    void onMicLoveResult(CRMicLoveResultBean bean);
    void onFansUpgrade(MessageFansUpgradeBean bean);

}
