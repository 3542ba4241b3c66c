/*
 * A red packet presenter stores an id through a setter and a getter. The view shows the receive
 * result as a ReceiveRedpInfoBean.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.ReceiveRedpInfoBean;

public interface RedPacketContract {

    interface RedPacketView extends BaseView {

        void showReceiveResult(ReceiveRedpInfoBean receiveRedpInfoBean);

    }

    interface RedPacketPresenter {

        void setRedPacketId(String redPacketId);

        String getRedPacketId();
    }
}
