/*
 * Requests the medal list for the current session customer, optionally scoped to the current
 * anchor, and hands a successful result to the MedalListener given at construction; cancel
 * releases the pending request.
 */
package com.cybetra.yami.ui.live.im.room;

import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.im.contract.MedalListener;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.MedalListBean;

import java.util.HashMap;

import okhttp3.RequestBody;

public class MedalApi {
    private SubscriptionManager httpRequester = new SubscriptionManager();
    private MedalListener listener;

    public MedalApi(MedalListener listener) {
        this.listener = listener;
    }

    public void loadMedals(boolean withAnchor) {
        HashMap<String, String> map = new HashMap<>();
        // When withAnchor is true the current anchor info must be set, since its customer id is
        // read with no null check.
        if (withAnchor) {
            map.put("anchorCustomerId", UserInfoHolder.getCurrentAnchorInfo().getCustomerId());
        }
        map.put("customerId", UserSession.getCustomerId());
        RequestBody body = RetrofitClient.toStringJsonBody(map);

        httpRequester.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().getMedalList(body), new ApiSubscriber<MedalListBean>() {
            @Override
            protected void onSuccess(MedalListBean medalListBean) {
                // Failures are ignored, so the listener hears only of success.
                listener.onMedalList(medalListBean);
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }


    public void cancel() {
        // Unlike LiveGiftApi there is no retry counter to reset here.
        httpRequester.release();
    }
}
