/*
 * Fetches the current customer's bespoke message list each time onResult runs and hands it to the
 * bound view. Every failure path gives the view an empty list instead of an error, so the view
 * only has to render a list.
 */
package com.cybetra.yami.ui.msg.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.msg.bean.BespokeMsgBean;
import com.cybetra.yami.ui.msg.view.BespokeMsgContract;

import java.util.ArrayList;
import java.util.List;

public class BespokeMsgPresenter extends BasePresenter<BespokeMsgContract.View2> implements BespokeMsgContract.Callback2 {
    @Override
    public void onResult() {
        // The request is keyed by the customer id read from UserSession when onResult runs.
        bindLifecycle(RetrofitClient.getDefaultApi().getBespokeMsgList(UserSession.getCustomerId()), new ApiSubscriber<List<BespokeMsgBean>>() {
            @Override
            protected void onSuccess(List<BespokeMsgBean> bespokeMsgBeans) {
                view.showBespokeMsgs(bespokeMsgBeans);
            }

            @Override
            protected void onFailure(String s) {
                // Both failure callbacks pass a new empty list, so the view gets the same kind of
                // argument on success and on failure.
                view.showBespokeMsgs(new ArrayList<>());
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                view.showBespokeMsgs(new ArrayList<>());
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            public void onStartRequest() {

            }
        });
    }
}
