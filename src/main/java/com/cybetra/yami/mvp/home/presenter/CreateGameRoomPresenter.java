/*
 * Runs a two-step flow for creating a game room. queryCreatePrivilege stores the game type and
 * asks what the user may create. queryCreatedRoom then asks for the user's existing room under a
 * chosen creation condition. Both requests are built by one body helper that reads the stored
 * gameType, so queryCreatePrivilege must run first or the second request carries type 0. A failure
 * of either request only shows a toast.
 */
package com.cybetra.yami.mvp.home.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.mvp.game.contract.CreateGameRoomContract;
import com.cybetra.yami.ui.game.activity.CreateRoomInfo;
import com.cybetra.yami.ui.home.bean.QueryCreatePrivilegeBean;

import java.util.HashMap;

/**
 * Asks what the user may create for a game type, then for the user's existing room of that type;
 * a refusal is shown as a toast and stops there.
 */
public class CreateGameRoomPresenter extends BasePresenter<CreateGameRoomContract.CreateGameRoomView> {
    /**
     * This is set only by queryCreatePrivilege and is read by body for both requests.
     */
    private int gameType;

    public void queryCreatePrivilege(int gameType) {
        this.gameType = gameType;
        bindLifecycle(RetrofitClient.getQuaternaryApi().queryCreatePrivilege(body(null)), new ApiSubscriber<QueryCreatePrivilegeBean>() {
            @Override
            protected void onSuccess(QueryCreatePrivilegeBean bean) {
                // A null reply becomes a default bean, so the view is still called. Its
                // createRoomCondition is then whatever default the bean holds.
                QueryCreatePrivilegeBean privilege = bean == null ? new QueryCreatePrivilegeBean() : bean;
                view.onPrivilegeLoaded(privilege, privilege.createRoomCondition);
            }

            @Override
            protected void onFailure(String msg) {
                view.showToast(msg);
            }
        });
    }

    public void queryCreatedRoom(int createRoomCondition) {
        bindLifecycle(RetrofitClient.getQuaternaryApi().queryCreatedRoom(body(String.valueOf(createRoomCondition))), new ApiSubscriber<CreateRoomInfo>() {
            @Override
            protected void onSuccess(CreateRoomInfo roomInfo) {
                view.onRoomInfoReady(roomInfo);
            }

            @Override
            protected void onFailure(String msg) {
                view.showToast(msg);
            }
        });
    }

    private okhttp3.RequestBody body(String createRoomCondition) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("gameType", String.valueOf(gameType));
        // The privilege query passes null, so its body has no condition key. The room query sends
        // the condition as a string, so 3 becomes "3".
        if (createRoomCondition != null) {
            params.put("createRoomCondition", createRoomCondition);
        }
        return RetrofitClient.toStringJsonBody(params);
    }
}
