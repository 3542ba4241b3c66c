package com.cybetra.yami.ui.user.utils;

import com.cybetra.yami.ui.payorder.bean.CouponBean;

/**
 * Hands the coupon picked on the coupon screen back to the order dialog that asked for it.
 */
public class CouponManager {
    private static final CouponManager instance = new CouponManager();
    private CouponSelectListener couponSelectListener;

    public static CouponManager getInstance() {
        return instance;
    }

    public void setCouponSelectListener(CouponSelectListener listener) {
        couponSelectListener = listener;
    }

    public void setSelectedCoupon(CouponBean bean) {
        if (couponSelectListener != null) {
            couponSelectListener.onCouponSelected(bean);
        }
    }

    public interface CouponSelectListener {
        void onCouponSelected(CouponBean bean);
    }
}
