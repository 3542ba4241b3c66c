/*
 * Handles a sent mini-game invitation from the host's side. cancelInvite withdraws the invitation,
 * and inviteAgain sends a new one to the same user. Both send the same three-field JSON body, and
 * both only show a toast on failure.
 */
package com.cybetra.yami.mvp.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.mvp.live.contract.LiveGameInviteContract;
import com.cybetra.yami.ui.live.model.LiveGameLaunchBean;

/** The host's sent mini-game invitation: withdrawn, or sent to the same user again. */
public class LiveGameInvitePresenter extends BasePresenter<LiveGameInviteContract.LiveGameInviteView> implements LiveGameInviteContract.Presenter {

    @Override
    public void cancelInvite(String roomId, int gameType, String receiveId) {
        // The cancel endpoint takes the same room, game type and receiver fields as the launch
        // endpoint, so one helper builds both bodies.
        bindLifecycle(RetrofitClient.getQuaternaryApi().cancelLiveGame(LaunchPkPresenter.body(body(roomId, gameType, receiveId))), new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object response) {
                // The reply body of the cancel is ignored; the view only learns that it succeeded.
                view.onInviteFinished();
            }

            @Override
            protected void onFailure(String msg) {
                view.showToast(msg);
            }
        });
    }

    @Override
    public void inviteAgain(String roomId, int gameType, String receiveId) {
        // This uses the same launch endpoint as LiveGameListPresenter and LiveGamePresenter. The
        // new launch bean goes to onInviteRestart.
        bindLifecycle(RetrofitClient.getQuaternaryApi().launchLiveGame(LaunchPkPresenter.body(body(roomId, gameType, receiveId))), new ApiSubscriber<LiveGameLaunchBean>() {
            @Override
            protected void onSuccess(LiveGameLaunchBean bean) {
                view.onInviteRestart(bean);
            }

            @Override
            protected void onFailure(String msg) {
                view.showToast(msg);
            }
        });
    }

    /**
     * Both callers pass receiveId into the customerId parameter, so the customerId field holds the
     * invited user's id.
     */
    private static JSONObject body(String roomId, int gameType, String customerId) {
        JSONObject json = new JSONObject();
        json.put("roomId", roomId);
        json.put("gameType", gameType);
        json.put("customerId", customerId);
        return json;
    }
}
