package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.ChargeLuckCount;
import com.cybetra.yami.ui.user.bean.PayWxInfo;

public interface PayWxContract {

    interface RechargeView extends BaseView {
        void onAlipayOrderReady(String orderInfo);

        void startWxPay(PayWxInfo payWxInfo);

        void showLuckCount(ChargeLuckCount entity);
    }

    interface PayWxPresenter {
        void loadPayInfo(String type);

        void loadPayInfo(String type, String payType, String action);

        void payWithWx(String type, String user, String action);
    }
}
