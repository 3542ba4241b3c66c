/*
 * Requests one page of mic earnings for a customer in a room and hands the result to the view. The
 * body is built as a fastjson object and sent as UTF-8 JSON. A success shows the earnings, and a
 * failure with a code shows the empty state.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.chatroom.contract.MicEarningContract;
import com.cybetra.yami.ui.chatroom.model.ChatRoomMicEarningBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MicEarningPresenter extends BasePresenter<MicEarningContract.MicEarningView> implements MicEarningContract.MicEarningCallback {
    @Override
    public void loadMicEarning(String customerId, String roomId, int pageIndex, int pageSize) {

        // pageIndex and pageSize are put in as numbers, so the JSON carries them unquoted, unlike
        // the string maps the other presenters send.
        JSONObject container = new JSONObject();
        container.put("customerId", customerId);
        container.put("roomId", roomId);
        container.put("pageIndex", pageIndex);
        container.put("pageSize", pageSize);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), container.toJSONString());
        // The full request JSON, including customerId, is logged before the call is bound.
        AppLogger.info(container.toJSONString());

        bindLifecycle(RetrofitClient.getQuaternaryApi().getMicEarning(requestBody), new ApiSubscriber<ChatRoomMicEarningBean>() {
            @Override
            protected void onRequestFinished() {
                super.onRequestFinished();
            }

            @Override
            protected void onSuccess(ChatRoomMicEarningBean chatRoomMicEarningBean) {
                super.onSuccess(chatRoomMicEarningBean);
                view.showMicEarning(chatRoomMicEarningBean);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
                // Only the coded failure path shows the empty state; the other failure callbacks
                // keep the ApiSubscriber defaults.
                view.showEarningEmpty();
            }
        });
    }

}
