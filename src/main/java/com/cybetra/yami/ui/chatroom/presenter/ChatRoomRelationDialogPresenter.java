/*
 * Each method builds a small string map and turns it into a JSON body with toStringJsonBody. It
 * then calls the quaternary API through bindLifecycle, so the request is tied to the presenter's
 * lifecycle. Results reach the view only through the subscriber callbacks.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.contract.ChatRoomRelationDialogContract;
import com.cybetra.yami.ui.chatroom.model.PreFollowBean;
import com.garrolia.pick.core.json.ToastHelper;

import java.util.HashMap;

/**
 * Asks where a summoning partner is, and refuses further summons from them.
 */
public class ChatRoomRelationDialogPresenter extends BasePresenter<ChatRoomRelationDialogContract.ChatRoomRelationView> {

    /**
     * Here customerId carries the partner's id. rejectUser instead sends the session user as
     * customerId and the partner as targetId.
     */
    public void preFollow(String customerId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        bindLifecycle(RetrofitClient.getQuaternaryApi().preFollow(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<PreFollowBean>() {
            @Override
            protected void onSuccess(PreFollowBean bean) {
                // A null body is dropped, and the view gets no call. No failure override is made
                // here, so a failed request gets only ApiSubscriber's default handling.
                if (bean != null) {
                    view.onSuccess(bean);
                }
            }
        });
    }

    /** The dialog closes once the refusal is stored. */
    public void rejectUser(String targetId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("targetId", targetId);
        bindLifecycle(RetrofitClient.getQuaternaryApi().rejectUser(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean done) {
                // The Boolean result is not checked, so a false reply still closes the dialog.
                view.closeDialog();
            }

            @Override
            protected void onFailure(String msg) {
                // On failure the dialog stays open and only the message is shown.
                ToastHelper.showToast(msg);
            }
        });
    }
}
