/*
 * Starts payment for a customer, price and sku, producing either an order string or Wx pay
 * parameters, and loads the lucky-count value for a charge amount.
 */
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
        /**
         * requestWxPay and loadPayWxInfo take identical arguments, so a screen can switch payment
         * route without changing what it collects.
         */
        void requestWxPay(String customerId, String payPrice, String sku);

        void loadPayWxInfo(String customerId, String payPrice, String sku);

        void loadLuckCount(String chargeAmount);
    }
}
