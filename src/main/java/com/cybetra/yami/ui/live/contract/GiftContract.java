/*
 * Connects a gift panel view to the presenter that loads gift tabs, prop details and the balance,
 * and that sends gifts. The presenter's send methods take a list of CRMicListBean, which is the
 * same type the view returns from getMicList. Send outcomes return through showGiftSend and
 * showGiftSendResult, the second with an error message string. Balance changes arrive through
 * showBalance or deductBalance, and openRecharge lets the presenter move the user to recharging.
 */
package com.cybetra.yami.ui.live.contract;

import android.content.Context;
import android.widget.ImageView;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageGiftBean;
import com.cybetra.yami.ui.live.model.ChatBoxGiftBean;
import com.cybetra.yami.ui.live.model.ChatRoomGiftSendBean;
import com.cybetra.yami.ui.live.model.GiftAssembleListBean;
import com.cybetra.yami.ui.live.model.GiftBean;
import com.cybetra.yami.ui.live.model.GiftListBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.model.PropDetailBean;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;

import java.util.List;

public interface GiftContract {

    interface GiftView extends BaseView {

        /**
         * 显示礼物列表
         */
        void showGiftList(List<GiftBean> gifts);

        /**
         * 刷新礼物列表
         */
        void refreshGifts();

        /**
         * 显示礼物列表标签
         */
        void showGiftListTabs(List<GiftListBean> giftListBeans);

        /**
         * 显示送礼
         */
        void showGiftSend(ChatRoomGiftSendBean chatRoomGiftSendBean);

        /**
         * 显示礼物信息
         */
        void showPropDetail(PropDetailBean anchorGift);

        /**
         * 显示礼物发送结果
         */
        void showGiftSendResult(ChatRoomGiftSendBean chatRoomGiftSendBean, String errorMsg);

        /**
         * 显示礼物消息
         */
        void showGiftMessage(ChatRoomMessageGiftBean giftSend);

        /**
         * 显示余额
         */
        void showBalance(MyBalanceBean myBalanceBean);

        /**
         * 扣除余额
         */
        void deductBalance(double balance);

        /**
         * Returns the view's mic list. This is the only GiftView method that hands a value back to
         * the presenter.
         */
        List<CRMicListBean> getMicList();
        /**
         * 打开充值页
         */
        void openRecharge();

        /**
         * 显示空页面
         */
        void showEmpty();

        void showChatBoxGifts(List<ChatBoxGiftBean> boxGiftBeans);
    }


    interface GiftPresenter {

        /**
         * Takes the ImageView to fill, so the presenter writes into a view it does not own.
         */
        void loadRoomAvatar(CRBean anchor, ImageView giftHoldLeft);

        /**
         * 打开礼物列表
         */
        void openGiftDialog(Context context);

        void loadGiftList(CRBean crBean);

        /**
         * sendGiftToMic and sendGiftWithPrice share their first eight parameters in the same
         * order, and sendGiftWithPrice adds a double balance and a message identifier. hitIndex
         * and giftMsgNo are both strings, so swapping them still compiles.
         */
        void sendGiftToMic(LiveUserCardBean clickUserCardBean, boolean isSendAll, CRBean anchor, List<CRMicListBean> micList, GiftListBean giftListBean, GiftAssembleListBean giftAssembleListBean, String hitIndex, String giftMsgNo);

        void sendGiftWithPrice(LiveUserCardBean clickUserCardBean, boolean isSendAll, CRBean anchor, List<CRMicListBean> micList, GiftListBean giftListBean, GiftAssembleListBean giftAssembleListBean, String hitIndex, String giftMsgNo, double giftBalance, String msgIdentifier);

        void loadPropDetail(String roomId, String giftNo, String giftName);

        void loadBalance();
    }
}
