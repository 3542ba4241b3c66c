package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.ChargeLuckCount;
import com.cybetra.yami.ui.user.bean.PayWxInfo;

public interface PayWxContract {

    interface RechargeView extends BaseView {
        void showPayError(String message);

        void showChargeLuckCount(ChargeLuckCount bean);

        void showPayWxInfo(PayWxInfo bean);
    }

    interface PayWxPresenter {
        void loadPayInfo(String type);

        void loadPayInfo(String type, String payType, String action);

        void payWithWx(String type, String user, String action);
    }
}
