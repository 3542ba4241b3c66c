/*
 * Loads headline pre-send info and sends a headline through the quaternary API, binding each
 * request to the presenter's lifecycle. Both methods act only for a logged-in user; when logged
 * out they make no request and never call the view. Results go to the View2 view: pre-send info is
 * passed on as received, a send result only when it is non-null, and any failure message from
 * either call is shown as a toast.
 */
package com.cybetra.yami.ui.home.hotchat;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.HeadLinePreSendBean;
import com.cybetra.yami.ui.chatroom.model.HeadLineSendBean;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;

import java.util.HashMap;

import okhttp3.RequestBody;

public class HeadLinePresenter extends BasePresenter<HeadLineContract.View2> implements HeadLineContract.Presenter {
    @Override
    public void loadPreSendInfo() {
        if (UserSession.isLoggedIn()) {
            bindLifecycle(RetrofitClient.getQuaternaryApi().getHeadLinePreSendInfo(UserSession.getCustomerId()), new ApiSubscriber<HeadLinePreSendBean>() {
                @Override
                protected void onSuccess(HeadLinePreSendBean data) {
                    // Passed through even when null, unlike the send result below.
                    view.showPreSendInfo(data);
                }

                @Override
                protected void onFailure(String msg) {
                    view.showToast(msg);
                }
            });
        }
    }

    @Override
    public void sendHeadLine(int id, String text, int lastPrice) {
        if (UserSession.isLoggedIn()) {
            // customerId is taken from the cached channel id, not from the session's customer id.
            HashMap<String, Object> map = new HashMap<>();
            map.put("customerId", UserInfoHolder.getCachedChannelId());
            map.put("headId", id);
            map.put("content", text);
            map.put("price", lastPrice);

            // The map becomes a JSON object body holding headId, content and price as values of
            // their own types, not as strings.
            RequestBody json = RetrofitClient.toObjectJsonBody(map);
            bindLifecycle(RetrofitClient.getQuaternaryApi().sendHeadLine(json), new ApiSubscriber<HeadLineSendBean>() {
                @Override
                protected void onSuccess(HeadLineSendBean data) {
                    // A null response leaves the view without a result callback.
                    if (data != null) {
                        view.showSendResult(data);
                    }
                }

                @Override
                protected void onFailure(String msg) {
                    view.showToast(msg);
                }
            });
        }
    }
}
