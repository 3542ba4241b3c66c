package com.cybetra.yami.ui.user.presenter2;

import com.garrolia.pick.core.json.CustomToast;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.contract.extra.AccountContract;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Checks whether the phone number in UserSession is bound to the current user, and passes the
 * server's Boolean answer to view.onPhoneBindChecked.
 */
public class PhoneBindCheckPresenter extends BasePresenter<AccountContract.View2> implements AccountContract.Callback2 {

    @Override
    public void checkPhoneBind() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userCode", UserSession.getCustomerId());
        params.put("phoneNum", UserSession.getPhone());
        RequestBody json = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getDefaultApi().checkPhoneBind(json), new ApiSubscriber<Boolean>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(Boolean bean) {
                view.onPhoneBindChecked(bean);
            }

            @Override
            protected void onFailureWithCode(String msg, int errorCode) {
                // Codes 4001 to 4004 go to view.openUncancelableNotice() with no toast; every other
                // failure code shows the server message.
                if (errorCode == 4001 || errorCode == 4002 || errorCode == 4003 || errorCode == 4004) {
                    view.openUncancelableNotice();
                } else {
                    CustomToast.show(msg);
                }
            }

            @Override
            protected void onRequestFinished() {
            }
        });

    }
}
