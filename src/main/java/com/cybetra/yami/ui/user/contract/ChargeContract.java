/*
 * Describes a recharge screen. The presenter loads an order string or Wx pay parameters for a
 * charge type, amount and channel, and it also loads the dictionary, customer-centre data, rule
 * info, the TongLian rule and a lucky-count figure for an amount. The view receives each result
 * through its own callback, and setPaymentEnabled takes the pay type as a string.
 */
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
        void onOrderInfoReady(String orderInfo);

        void launchWechatPay(PayWxInfo payInfo);

        void onDictionaryLoaded(DictionaryBean dictionaryBean);

        /**
         * Receives the pay type as a plain string; which options it turns on is left to the view.
         */
        void setPaymentEnabled(String payType);

        void showRechargeAmount(CustomerCenterBean bean);

        void setTongLianShown(TongLianRule info);

        void showFirstChargeBanner(DisplayFirstCharge display);

        void showFirstChargeDialog(FirstChargeBonus chargeBonus);

        void submitLuckCountRecharge(ChargeLuckCount luckCount);
    }

    interface ChargePresenter {
        /**
         * loadChargeInfo and loadWxPayInfo take the same charge type, amount and channel, so one
         * selection on screen can feed either payment route.
         */
        void loadChargeInfo(String chargeType, String money, String channel);

        void loadLuckCount(String money);

        void loadData();

        void loadWxPayInfo(String chargeType, String money, String channel);

        void loadRuleInfo(String nobleId);

        void loadCustomerCenter(Long customerId);

        void loadTongLianRule();
    }
}
