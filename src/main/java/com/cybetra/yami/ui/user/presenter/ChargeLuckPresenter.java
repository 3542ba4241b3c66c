/*
 * Fetches the luck count for a charge amount for the current session customer from the secondary
 * API and passes it to the view, with the request tied to the presenter lifecycle through
 * bindLifecycle.
 */
package com.cybetra.yami.ui.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.ChargeLuckCount;
import com.cybetra.yami.ui.user.contract.LuckCountContract;

import java.util.HashMap;

import okhttp3.RequestBody;

public class ChargeLuckPresenter extends BasePresenter<LuckCountContract.LuckCountView> implements LuckCountContract.LuckCountPresenter {


    @Override
    public void loadLuckCount(String money) {
        // Body fields are customerId from UserSession and amount as the raw string passed in,
        // turned into a request body by RetrofitClient.toStringJsonBody.
        // WalletPresenter.loadLuckCount sends the same request but routes the result to a
        // different view method.
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("amount", money);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getSecondaryApi().getChargeLuckCount(body), new ApiSubscriber<ChargeLuckCount>() {
            // Only success is handled here; start, finish and failure use ApiSubscriber's own
            // behavior.
            @Override
            protected void onSuccess(ChargeLuckCount response) {
                view.showLuckCount(response);
            }
        });
    }
}
