/*
 * Sends an Alipay account binding request and reports the result to the view. The account number,
 * real name and type go to bindAliAccount on the tertiary API. A returned BindAliAccountBean is
 * passed to the view's showBindAliAccount, and a failure message is shown as a toast. No progress
 * indicator is shown, because onStartRequest and onRequestFinished are left empty.
 */
package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.bean.BindAliAccountBean;
import com.cybetra.yami.ui.user.contract.BindAliContract;

import rx.Observable;

public class AliAccountPresenter extends BasePresenter<BindAliContract.BindAlipayView>
        implements BindAliContract.BindAliPresenter {

    @Override
    public void bindAliAccount(String aliNo, String realName, String type) {
        // All three arguments are forwarded without checks, so any validation of the account
        // number or name has to happen before this call.
        Observable<BaseResponse<BindAliAccountBean>> observable = RetrofitClient.getTertiaryApi().bindAliAccount(aliNo, realName, type);
        bindLifecycle(observable, new ApiSubscriber<BindAliAccountBean>() {

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(BindAliAccountBean bindAliAccountBean) {
                // The bean is passed to the view unchanged.
                view.showBindAliAccount(bindAliAccountBean);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

}
