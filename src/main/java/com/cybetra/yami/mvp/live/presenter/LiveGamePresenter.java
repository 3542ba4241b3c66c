/*
 * Sends one launch request for a room mini game against a chosen user. The JSON body holds the
 * room id, the game type and that user's id, and is built by LaunchPkPresenter.body. On success
 * the launch bean goes to onLiveGameInvite; on failure only a toast is shown. No state is kept, so
 * each call sends a new request.
 */
package com.cybetra.yami.mvp.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.mvp.live.contract.LiveGameContract;
import com.cybetra.yami.ui.live.model.LiveGameLaunchBean;

/** Starts a room mini game against a user; the invitation goes back to the view. */
public class LiveGamePresenter extends BasePresenter<LiveGameContract.LiveGameInviteListener> implements LiveGameContract.Presenter {

    @Override
    public void launchGame(String roomId, int gameType, String customerId) {
        JSONObject json = new JSONObject();
        json.put("roomId", roomId);
        json.put("gameType", gameType);
        json.put("customerId", customerId);
        bindLifecycle(RetrofitClient.getQuaternaryApi().launchLiveGame(LaunchPkPresenter.body(json)), new ApiSubscriber<LiveGameLaunchBean>() {
            @Override
            protected void onSuccess(LiveGameLaunchBean bean) {
                view.onLiveGameInvite(bean);
            }

            @Override
            protected void onFailure(String msg) {
                view.showToast(msg);
            }
        });
    }
}
