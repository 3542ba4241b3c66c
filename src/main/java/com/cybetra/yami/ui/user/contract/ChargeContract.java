package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.home.bean.TongLianRule;
import com.cybetra.yami.ui.payorder.bean.DictionaryBean;
import com.cybetra.yami.ui.user.bean.ChargeLuckCount;
import com.cybetra.yami.ui.user.bean.DisplayFirstCharge;
import com.cybetra.yami.ui.user.bean.FirstChargeBonus;
import com.cybetra.yami.ui.user.bean.PayWxInfo;

public interface ChargeContract {

    interface ChargeView extends BaseView {
        void showCustomerCenter(CustomerCenterBean center);

        void showTongLianRule(TongLianRule rule);

        void showDictionary(DictionaryBean dict);

        void showChargeLuckCount(ChargeLuckCount count);

        void showDisplayFirstCharge(DisplayFirstCharge display);

        void showFirstChargeBonus(FirstChargeBonus bonus);

        void showPayWxInfo(PayWxInfo info);

        void showNotice(String message);

        void showError(String message);
    }

    interface ChargePresenter {
        void loadChargeInfo();

        void loadLuckCount(Long userId);

        void submitRecharge(String amount, String channel, String remark);

        void checkFirstCharge();

        void loadPayWxInfo(String orderType);

        void loadFirstCharge(String params);

        void payWithWx(String amount, String payload, String sign);
    }
}
