/*
 * Reports a completed share to the default API for a reward, then tells the view which platform
 * the share went to. A progress indicator spans the request, and failures are shown as a toast.
 */
package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BaseResponse;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.contract.ShareContract;

import rx.Observable;

public class SharePresenter extends BasePresenter<ShareContract.BindQQView>
        implements ShareContract.SharePresenter {
    @Override
    public void shareReward(String customerId, final SHARE_MEDIA shareMedia, String sharedParam, String sharedFlag) {
        // The reward type is fixed at 10 for every share and is sent as the string "10".
        int rewardType = 10;
        Observable<BaseResponse<String>> observable = RetrofitClient.getDefaultApi()
                .shareReward(customerId, sharedParam, sharedFlag, "" + rewardType);
        bindLifecycle(observable, new ApiSubscriber() {

            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object object) {
                // shareMedia is final so this callback can hand it back. The server's response
                // string is ignored.
                view.onBindResult(shareMedia);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                // This override only calls super, so the base coded-failure handling is kept as it
                // is.
                super.onFailureWithCode(msg, code);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }
}
