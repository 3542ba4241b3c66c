/*
 * On the red packet sending screen, the presenter sends with five string values, or through send
 * and cancel, which take no arguments. The view shows the account balance, the send result as a
 * LiveSendRedPBean, and a sent notice.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.LiveSendRedPBean;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;

public interface SendRedPacketContract {

    interface SendRedPacketView extends BaseView {

        /**
         * 显示自己账号余额
         */
        void showBalance(MyBalanceBean myBalanceBean);

        void showSendResult(LiveSendRedPBean data);

        void onSent();
    }

    interface SendRedPacketPresenter {

        void sendRedPacket(String defaultValue, String id, String number, String code, String matchId);

        void cancel();

        void send();
    }
}
