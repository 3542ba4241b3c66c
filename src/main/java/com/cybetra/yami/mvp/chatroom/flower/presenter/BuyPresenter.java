/*
 * Posts a sunshine purchase for a room to the secondary API as a JSON map of room id, name, amount
 * and room type, all sent as strings. Success reports result 1 and failure reports result 0.
 * onCompleted is called from onRequestFinished, separately from the result.
 */
package com.cybetra.yami.mvp.chatroom.flower.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.mvp.chatroom.flower.contract.BuyContract;

import java.util.HashMap;

/**
 * Buys sunshine for the watering game in a room, paid from the user's balance.
 */
public class BuyPresenter extends BasePresenter<BuyContract.View2> {

    public void buy(String roomId, String roomName, int num, int roomType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("roomName", roomName);
        params.put("num", String.valueOf(num));
        params.put("roomType", String.valueOf(roomType));
        bindLifecycle(RetrofitClient.getSecondaryApi().buySunshine(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<Integer>() {
            @Override
            protected void onSuccess(Integer sunshine) {
                // A null reply falls back to the amount asked for, so buying 5 with a null reply
                // reports (1, 5).
                view.onBuyResult(1, sunshine == null ? num : sunshine);
            }

            @Override
            protected void onFailure(String msg) {
                // The requested num is still passed on a failure, for example (0, 5).
                view.onBuyResult(0, num);
            }

            @Override
            protected void onRequestFinished() {
                view.onCompleted();
            }
        });
    }
}
