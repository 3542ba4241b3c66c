/*
 * Builds a coupon claim by pairing the secondary API's receiveCoupon Observable, for a coupon id
 * and phone number, with an ApiSubscriber whose four callbacks do nothing. Nothing here
 * subscribes; the pair is returned to the caller.
 */
package com.cybetra.yami.common.utils;

import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.bean.ReceiveCouponBean;

import rx.Observable;

public class CouponRequestHelper {
    public static CouponRequest requestReceiveCoupon(String couponId, String phoneNumber) {
        return new CouponRequest(
                RetrofitClient.getSecondaryApi().receiveCoupon(couponId, phoneNumber),
                new ApiSubscriber<ReceiveCouponBean>() {
                    @Override
                    public void onStartRequest() {

                    }
                    @Override
                    protected void onSuccess(ReceiveCouponBean resultBean) {
                    }
                    @Override
                    protected void onFailure(String msg) {

                    }
                    @Override
                    protected void onRequestFinished() {

                    }
                });
    }

    /**
     * A plain holder with public raw-typed fields, so users must cast the emitted item themselves.
     */
    public static class CouponRequest {
        public Observable observable;
        public ApiSubscriber callback;
        public CouponRequest(Observable observable, ApiSubscriber callback) {
            this.observable = observable;
            this.callback = callback;
        }
    }
}
