/*
 * Loads the details of a received red packet for the RedPacketView in two steps. getRedPacketId
 * reads an id from the activity intent and caches it in a field, and setRedPacketId then sends
 * that id with the session uid and customer id. The order matters, because setRedPacketId uses
 * only the cached field and returns early while it is empty.
 */
package com.cybetra.yami.ui.live.presenter;

import android.text.TextUtils;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.contract.RedPacketContract;
import com.cybetra.yami.ui.live.model.ReceiveRedpInfoBean;

import java.util.HashMap;

import com.cybetra.yami.common.base.BaseResponse;
import rx.Observable;
import okhttp3.RequestBody;

public class RedPacketReceivePresenter extends BasePresenter<RedPacketContract.RedPacketView> implements RedPacketContract.RedPacketPresenter {

    private String targetCustomerId;

    @Override
    public String getRedPacketId() {
        // The extra is cached as well as returned, and this cached value is the one setRedPacketId
        // sends. activity must already be set, or this line throws NullPointerException.
        targetCustomerId = activity.getIntent().getStringExtra("dynamic_target_customer_id");
        return targetCustomerId;
    }

    @Override
    public void setRedPacketId(String redPacketId) {
        // No request is made until getRedPacketId has stored a non-empty id.
        if(TextUtils.isEmpty(targetCustomerId))return;
        HashMap<String,String> params = new HashMap<>();
        // The cached id goes out under the key sendNo.
        params.put("sendNo", targetCustomerId);
        params.put("uId", UserSession.getUid());
        params.put("customerId", UserSession.getCustomerId());
        RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
        Observable<BaseResponse<ReceiveRedpInfoBean>> flowable = RetrofitClient.getQuaternaryApi().getReceiveRedPacketInfo(requestBody);
        // Only a successful response reaches the view. All failure callbacks are empty, so a
        // failed lookup shows nothing.
        bindLifecycle(flowable, new ApiSubscriber<ReceiveRedpInfoBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(ReceiveRedpInfoBean receiveRedpInfoBean) {
                view.showReceiveResult(receiveRedpInfoBean);
            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }
}
