/*
 * Loads coupons filtered by type and status strings and hands the whole list to the view in one
 * call.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.payorder.bean.CouponBean;

import java.util.List;

public interface CouponContract {

    interface CouponView extends BaseView {
        void showCoupons(List<CouponBean> result);
    }

    interface CouponPresenter {
        void loadCoupons(String type, String status);
    }

}
