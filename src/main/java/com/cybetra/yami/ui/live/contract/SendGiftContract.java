/*
 * Connects a gift sending view to its presenter for one chosen receiver. Unlike GiftContract,
 * whose send methods take a mic list, this contract addresses a single SelectSendUserGiftBean. The
 * presenter loads tabs, the balance and prop details, and sends gifts. The view gets results
 * through showGiftSend, showGiftSendCount with its combo count, showGiftSendResult and the balance
 * methods, with openRecharge and showEmpty as fallbacks.
 */
package com.cybetra.yami.ui.live.contract;

import android.content.Context;
import android.widget.ImageView;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.GiftAssembleListBean;
import com.cybetra.yami.ui.live.model.GiftBean;
import com.cybetra.yami.ui.live.model.GiftListBean;
import com.cybetra.yami.ui.live.model.GiftSendBean;
import com.cybetra.yami.ui.live.model.PropDetailBean;
import com.cybetra.yami.ui.live.model.RoomBoxGiftBean;
import com.cybetra.yami.ui.live.model.SelectSendUserGiftBean;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;

import java.util.List;

public interface SendGiftContract {

    interface SendGiftView extends BaseView {

        /**
         * 显示礼物列表
         */
        void showGiftList(List<GiftBean> gifts);

        /**
         * 显示礼物列表标签
         */
        void showGiftTabs(List<GiftListBean> gifts);

        /**
         * 显示余额
         */
        void showBalance(MyBalanceBean myBalanceBean);

        /**
         * 扣除余额
         */
        void deductBalance(double balance);

        /**
         * 显示礼物信息
         */
        void showPropDetail(PropDetailBean anchorGift);

        /**
         * 显示礼物发送结果
         */
        void showGiftSendResult(GiftSendBean bean, String result);

        /**
         * Takes the sent bean together with an int combo count.
         */
        void showGiftSendCount(GiftSendBean giftSend, int combo);

        /**
         * 显示送礼
         */
        void showGiftSend(GiftSendBean giftSend);

        void showRoomBoxGift(RoomBoxGiftBean giftSend);

        /**
         * 打开充值页
         */
        void openRecharge();

        /**
         * 显示空页面
         */
        void showEmpty();

    }

    interface SendGiftPresenter {

        /**
         * 打开礼物列表
         */
        void openDialog(Context context);

        void loadUserAvatar(SelectSendUserGiftBean receiver, ImageView giftHoldLeft);

        /**
         * sendGift and sendGiftToUser both take the receiver, tab, selected gift, hitIndex and
         * bannerMsgNo. sendGift adds a balance, a gift count and a message identifier, while
         * sendGiftToUser instead takes a room id right after the receiver.
         */
        void sendGift(SelectSendUserGiftBean giftRecevierBean, GiftListBean giftList, GiftAssembleListBean selectGift, String hitIndex, String bannerMsgNo, double balance, int giftCount, String msgIdentifier);

        void loadGiftTabs(String roomId);

        void loadBalance();

        void sendGiftToUser(SelectSendUserGiftBean giftRecevierBean, String roomId, GiftListBean giftBeanSelect, GiftAssembleListBean giftAssembleReceive, String hitIndex, String bannerMsgNo);

        /**
         * The third string here is comeFrom, where GiftPresenter.loadPropDetail takes a gift name
         * in that position.
         */
        void loadPropDetail(String roomId, String giftBaseNo, String comeFrom);
    }
}
