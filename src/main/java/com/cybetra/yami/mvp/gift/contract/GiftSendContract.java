package com.cybetra.yami.mvp.gift.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.live.model.ChatRoomGiftSendBean;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.quatatec.lib_component_common.im.ChatRoomMessageGiftBean;

import java.util.List;

/** Sending one gift, hit after hit, to the users on a room's mics. */
public interface GiftSendContract {

    interface View extends BaseView {
        void hideGiftProgress();

        /** The room message a sent gift makes. */
        void postGiftEvent(ChatRoomMessageGiftBean giftBean);

        /** bean.resultCode 204: the balance is short and nothing was sent. */
        void onSendGiftResult(ChatRoomGiftSendBean bean);

        void onSendTimeout(double loveValue);

        /** A hit did not go through, so the series counts one less. */
        void decrementSendType();

        void showBalance(MyBalanceBean balance);

        void onGiftSendResult(ChatRoomMessageGiftBean giftBean, ChatRoomGiftSendBean bean, String msgNo);

        /** The users on the mics now; a gift only goes to those among them. */
        List<CRMicListBean> getMicList();
    }
}
