/*
 * Backs the mini-game invitation list. loadInviteUsers fetches the users of a room of a given
 * type, and inviteUser sends a launch request to one of them. Every view callback has an empty
 * default. A screen that does not override showUsers, finishRefresh or onInviteSent drops those
 * results without any sign.
 */
package com.cybetra.yami.mvp.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.mvp.live.contract.LiveGameListContract;
import com.cybetra.yami.ui.live.model.LiveGameLaunchBean;
import com.cybetra.yami.ui.live.model.LiveUserBean;

import java.util.ArrayList;
import java.util.List;

/** The room's users for a mini-game invitation, and the invitation itself. */
public class LiveGameListPresenter extends BasePresenter<LiveGameListContract.LiveGameListView> implements LiveGameListContract.Presenter {

    @Override
    public void loadInviteUsers(String roomId, String roomType) {
        JSONObject json = new JSONObject();
        json.put("roomId", roomId);
        json.put("roomType", roomType);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getLiveUserList(LaunchPkPresenter.body(json)), new ApiSubscriber<List<LiveUserBean>>() {
            @Override
            protected void onSuccess(List<LiveUserBean> users) {
                // A null list becomes an empty one. A non-null list is copied into a new
                // ArrayList, so the view gets a list of its own.
                view.showUsers(users == null ? new ArrayList<>() : new ArrayList<>(users));
            }

            @Override
            protected void onFailure(String msg) {
                view.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
                // The refresh is ended from this separate hook instead of from onSuccess or
                // onFailure.
                view.finishRefresh();
            }
        });
    }

    @Override
    public void inviteUser(String roomId, int gameType, String customerId) {
        JSONObject json = new JSONObject();
        json.put("roomId", roomId);
        json.put("gameType", gameType);
        json.put("customerId", customerId);
        // The endpoint and body fields are the same as in LiveGamePresenter.launchGame; only the
        // view callback differs.
        bindLifecycle(RetrofitClient.getQuaternaryApi().launchLiveGame(LaunchPkPresenter.body(json)), new ApiSubscriber<LiveGameLaunchBean>() {
            @Override
            protected void onSuccess(LiveGameLaunchBean bean) {
                view.onInviteSent(bean);
            }

            @Override
            protected void onFailure(String msg) {
                view.showToast(msg);
            }
        });
    }
}
