/*
 * Requests one page of game rooms and hands the result to the view, tagged with the caller's page
 * number. No failure handler is given here.
 */
package com.cybetra.yami.mvp.home.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.mvp.home.contract.GameRoomView;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;

import java.util.HashMap;
import java.util.List;

/**
 * Pages through the open game rooms, hottest first.
 */
public class GameRoomPresenter extends BasePresenter<GameRoomView.GameRoomListener> {

    public void getGameRooms(final int page, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        // The caller counts pages from 0, but the request counts from 1, so page 0 asks for
        // pageIndex 1. The view gets the 0-based page back unchanged.
        params.put("pageIndex", String.valueOf(page + 1));
        params.put("pageSize", String.valueOf(pageSize));
        bindLifecycle(RetrofitClient.getQuaternaryApi().getGameRoomList(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<List<LiveRoomBean>>() {
            @Override
            protected void onSuccess(List<LiveRoomBean> result) {
                view.onRoomsLoaded(page, result);
            }
        });
    }
}
