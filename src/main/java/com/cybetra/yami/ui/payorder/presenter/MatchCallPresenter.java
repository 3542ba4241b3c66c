/*
 * Asks the gateway API for the call matches of a content string and total price, and hands the
 * outcome to the MatchView. An emitted list is shown after the loading indicator is dismissed. A
 * coded failure opens a dialog, other errors go to ApiSubscriber's own handling, and completion
 * calls showNoMatch.
 */
package com.cybetra.yami.ui.payorder.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.payorder.contract.MatchContract;
import com.cybetra.yami.ui.payorder.bean.MatchCallDataBean;

import java.util.List;

/**
 * 匹配通话
 */
public class MatchCallPresenter extends BasePresenter<MatchContract.MatchView> implements MatchContract.MatchCallback {

    @Override
    public void onMatchCall(String content, long totalPrice) {
        // The content and price are passed through unchanged, and the subscription is registered
        // with bindLifecycle from BasePresenter.
        bindLifecycle(RetrofitClient.getGatewayApi().getMatchCallList(content, totalPrice), new ApiSubscriber<List<MatchCallDataBean>>() {


            @Override
            public void onNext(List<MatchCallDataBean> value) {
                super.onNext(value);
                view.dismissLoading();
                view.showMatchList(value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected void onFailureWithCode(String error, int code) {
                // Coded failures are passed to showDialog with null as the second argument.
                view.showDialog(error, null);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.showNoMatch();
            }

        });
    }

}
