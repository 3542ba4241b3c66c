/*
 * Fetches a customer's coupon list of a given type from the secondary API and passes it to the
 * view. The type and customer id are sent as a JSON body. On success the view's loading state is
 * dismissed before the coupons are shown. On a coded failure the base handling runs, then a dialog
 * opens with the server message.
 */
package com.cybetra.yami.ui.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.payorder.bean.CouponBean;
import com.cybetra.yami.ui.user.contract.CouponContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import rx.Observable;

public class CouponPresenter extends BasePresenter<CouponContract.CouponView>
        implements CouponContract.CouponPresenter {

    @Override
    public void loadCoupons(String type, String customerId) {

        // customerId comes from the caller rather than UserSession, so the caller chooses whose
        // coupons are loaded.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("customerId", customerId);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        Observable<BaseResponse<List<CouponBean>>> observable = RetrofitClient.getSecondaryApi().getCouponList(body);
        bindLifecycle(observable, new ApiSubscriber<List<CouponBean>>() {

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(List<CouponBean> couponBeans) {
                // dismissLoading is called only on this path. The failure path opens a dialog
                // without calling it.
                view.dismissLoading();
                view.showCoupons(couponBeans);

            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                // The base handling runs first, so any shared error processing finishes before the
                // dialog appears.
                view.showDialog(msg, null);
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

}
