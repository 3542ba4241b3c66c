/*
 * All four requests go to the quaternary API with a JSON body built by params and are bound to the
 * presenter's lifecycle. saveNamingCustomer calls queryNaming on success, so queryNamingSuccess
 * then shows the naming as the server stored it. cancelNaming reports nothing back to the view.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.live.model.ChatRoomNamingBean;
import com.cybetra.yami.ui.user.dto.UserRankingDTO;

import java.util.HashMap;

/** Loads the room's ranking, finds a user by app ID, and sets or cancels the room's naming user. */
public class MogulSelectPresenter extends BasePresenter<MogulSelectContract.View> {

    /**
     * Arguments alternate key and value: params("roomId", "42", "isLive", "1") gives a map with
     * roomId 42 and isLive 1. An odd count throws ArrayIndexOutOfBoundsException at kv[i + 1], and
     * a repeated key keeps its last value.
     */
    private static HashMap<String, String> params(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /** The room's ranking of rankType's period; type 2 ranks by coins sent. */
    public void queryRankList(boolean isLive, boolean isFmRoom, String roomId, int rankType, int type) {
        // Booleans go as "1"/"0" and ints as decimal text, since the map holds only strings.
        HashMap<String, String> map = params("roomId", roomId, "rankType", String.valueOf(rankType), "type", String.valueOf(type),
                "isLive", isLive ? "1" : "0", "isFmRoom", isFmRoom ? "1" : "0");
        bindLifecycle(RetrofitClient.getQuaternaryApi().getRoomRanking(RetrofitClient.toStringJsonBody(map)), new ApiSubscriber<UserRankingDTO>() {
            @Override
            protected void onSuccess(UserRankingDTO data) {
                view.updateRankView(data);
            }
        });
    }

    public void searchUser(String appId) {
        bindLifecycle(RetrofitClient.getQuaternaryApi().queryNamingByAppId(RetrofitClient.toStringJsonBody(params("appId", appId))), new ApiSubscriber<ChatRoomNamingBean>() {
            @Override
            protected void onSuccess(ChatRoomNamingBean data) {
                view.queryByAppIdSuccess(data);
            }
        });
    }

    public void cancelNaming(String customerId) {
        // The bare subscriber passes no result on, so the view learns of the change only by
        // querying again.
        bindLifecycle(RetrofitClient.getQuaternaryApi().cancelRoomNaming(RetrofitClient.toStringJsonBody(params("customerId", customerId))), new ApiSubscriber<Object>());
    }

    public void saveNamingCustomer(boolean isLive, final String roomId, String customerId) {
        HashMap<String, String> map = params("roomId", roomId, "customerId", customerId, "isLive", isLive ? "1" : "0");
        bindLifecycle(RetrofitClient.getQuaternaryApi().saveRoomNaming(RetrofitClient.toStringJsonBody(map)), new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object data) {
                // Reloading from the server shows the naming as stored, not as picked locally.
                queryNaming(roomId);
            }

            @Override
            protected void onFailure(String msg) {
                // Only this request turns a failure into a toast; the others leave it to
                // ApiSubscriber.
                view.showToast(msg);
            }
        });
    }

    public void queryNaming(String roomId) {
        bindLifecycle(RetrofitClient.getQuaternaryApi().queryRoomNaming(RetrofitClient.toStringJsonBody(params("roomId", roomId))), new ApiSubscriber<ChatRoomNamingBean>() {
            @Override
            protected void onSuccess(ChatRoomNamingBean data) {
                view.queryNamingSuccess(data);
            }
        });
    }
}
