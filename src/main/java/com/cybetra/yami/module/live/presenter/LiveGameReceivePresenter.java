/*
 * Posts the invited user's reply to a mini-game invitation and reports the outcome to the view.
 * replyInvite packs the room, game type, invitation id and the three flags into one JSON object,
 * wraps it with LaunchPkPresenter.body and sends it through the quaternary API. On success the
 * view gets onInviteClosed. On failure the view only shows the server message, and onInviteClosed
 * is not called.
 */
package com.cybetra.yami.module.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.module.live.contract.LiveGameReceiveContract;
import com.cybetra.yami.mvp.live.presenter.LaunchPkPresenter;

/** Sends the invited user's answer to a room mini-game invitation; the dialog closes once it is taken. */
public class LiveGameReceivePresenter extends BasePresenter<LiveGameReceiveContract.LiveGameReceiveView> implements LiveGameReceiveContract.Presenter {

    @Override
    public void replyInvite(String roomId, int gameType, String launchId, boolean accept, boolean checked, boolean close) {
        JSONObject json = new JSONObject();
        json.put("roomId", roomId);
        json.put("gameType", gameType);
        json.put("launchId", launchId);
        // All six fields are sent whatever accept is, and the flags go out as JSON booleans rather
        // than strings.
        json.put("accept", accept);
        json.put("checked", checked);
        json.put("close", close);
        bindLifecycle(RetrofitClient.getQuaternaryApi().replyLiveGame(LaunchPkPresenter.body(json)), new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object response) {
                view.onInviteClosed();
            }

            @Override
            protected void onFailure(String msg) {
                view.showToast(msg);
            }
        });
    }
}
