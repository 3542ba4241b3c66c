package com.cybetra.yami.mvp.home.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.mvp.home.contract.EditRoomTitleContract;

import java.util.HashMap;

/**
 * Sends a game room's new title; the view hears of it only when the server accepts it, a refusal
 * is shown as a toast.
 */
public class EditRoomTitlePresenter extends BasePresenter<EditRoomTitleContract.EditRoomTitleView> {

    public void modifyRoomTitle(String roomId, final String title) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("roomId", roomId);
        params.put("roomTitle", title);
        bindLifecycle(RetrofitClient.getQuaternaryApi().modifyRoomTitle(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object result) {
                view.onModifySuccess(title);
            }

            @Override
            protected void onFailure(String message) {
                view.showToast(message);
            }
        });
    }
}
