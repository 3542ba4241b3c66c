/*
 * Asks the server for the jump status of a room, sending the room's id, type, name and type
 * details along with the logged-in customer id. A successful reply goes to the view through
 * showJumpStatus. A failure with a code shows the server message as a toast, and the other
 * callbacks do nothing.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.contract.JumpStatusContract;
import com.cybetra.yami.ui.chatroom.model.JumpStatusBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class RoomJumpPresenter extends BasePresenter<JumpStatusContract.JumpStatusView> implements JumpStatusContract.JumpStatusCallback{


    public RoomJumpPresenter(JumpStatusContract.JumpStatusView rootView) {
        super(rootView);
    }

    @Override
    public void checkJumpStatus(String roomId, String roomType, String roomName,String  typeId, String typeName) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("roomId", roomId);
        map.put("roomType", roomType);
        map.put("roomName", roomName);
        map.put("typeId", typeId);
        map.put("typeName", typeName);
        // The customer id comes from UserSession, not from the caller, so the check is always made
        // for the logged-in user.
        map.put("customerId", UserSession.getCustomerId());
        // checkable is always sent as the string "1", like every value in this string map.
        map.put("checkable", "1");

        RequestBody body = RetrofitClient.toStringJsonBody(map);
        bindLifecycle(RetrofitClient.getSecondaryApi().checkJumpStatus(body), new ApiSubscriber<JumpStatusBean>() {
            @Override
            protected void onSuccess(JumpStatusBean bean) {
                view.showJumpStatus(bean);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                ToastHelper.showToast(msg);
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String message) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }
}
