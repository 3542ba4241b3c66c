/*
 * Backs the send-red-packet screen. cancel loads the user's balance from the tertiary API for
 * display, and sendRedPacket posts the packet details with the session identity to the quaternary
 * API. send has an empty body. No state is kept between calls; each request reads UserSession when
 * it is made.
 */
package com.cybetra.yami.ui.live.presenter;

import android.text.TextUtils;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.contract.SendRedPacketContract;
import com.cybetra.yami.ui.live.model.LiveSendRedPBean;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;

import java.util.HashMap;

import com.cybetra.yami.common.base.BaseResponse;
import rx.Observable;
import okhttp3.RequestBody;

public class SendRedPacketPresenter extends BasePresenter<SendRedPacketContract.SendRedPacketView> implements SendRedPacketContract.SendRedPacketPresenter {

    @Override
    public void cancel() {
        // The balance is looked up by the session customer id. A failure leaves the shown balance
        // unchanged, since the failure handlers are empty.
        Observable<BaseResponse<MyBalanceBean>> flowable = RetrofitClient.getTertiaryApi().getMyBalance(UserSession.getCustomerId());
        bindLifecycle(flowable, new ApiSubscriber<MyBalanceBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(MyBalanceBean myBalanceBean) {
                view.showBalance(myBalanceBean);
            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    @Override
    public void send() {

    }

    @Override
    public void sendRedPacket(String roomId, String envelopeAmount,String envelopeFlag, final String envelopeNum, String envelopeSign) {
        String customerId = UserSession.getCustomerId();
        String uid = UserSession.getUid();
        HashMap<String,String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("customerId", customerId);
        params.put("uid", uid);
        params.put("envelopeAmount", envelopeAmount);
        // Every value goes out as a string, including amount and count, in the form the caller
        // supplied.
        params.put("envelopeFlag", envelopeFlag);
        params.put("envelopeNum", envelopeNum);
        // envelopeSign is added only when envelopeFlag is exactly "1". For any other flag, null
        // included, the key is left out. For example, flag "1" with sign "x" adds envelopeSign=x,
        // while flag "0" sends only the six fields above.
        if(TextUtils.equals("1",envelopeFlag)) {
            params.put("envelopeSign", envelopeSign);
        }
        RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
        Observable<BaseResponse<LiveSendRedPBean>> flowable = RetrofitClient.getQuaternaryApi().sendRedPacket(requestBody);
        bindLifecycle(flowable, new ApiSubscriber<LiveSendRedPBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(LiveSendRedPBean liveSendRedPBean) {
                view.showSendResult(liveSendRedPBean);
            }

            @Override
            protected void onFailure(String msg) {

            }

            // A coded failure both toasts and calls onSent, so the view also hears of this failure
            // path. A plain failure does neither.
            @Override
            protected void onFailureWithCode(String msg, int code) {
                ToastHelper.showToast(msg);
                view.onSent();
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }
}
