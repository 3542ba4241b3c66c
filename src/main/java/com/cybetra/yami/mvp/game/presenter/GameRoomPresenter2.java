/*
 * Requests one page of the user's game rooms from the quaternary API, sending page and pageSize as
 * strings in a JSON body. The list goes to the view along with the page number that was asked for.
 */
package com.cybetra.yami.mvp.game.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.mvp.game.contract.GameRoomContract;
import com.cybetra.yami.ui.home.bean.GameRoomBean;

import java.util.HashMap;
import java.util.List;

/**
 * Pages through the game rooms the signed-in user owns or is in (pages count from 1).
 */
public class GameRoomPresenter2 extends BasePresenter<GameRoomContract.GameRoomView> {

    public void loadGameRooms(final int page, int pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        bindLifecycle(RetrofitClient.getQuaternaryApi().getMyGameRooms(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<List<GameRoomBean>>() {
            @Override
            protected void onSuccess(List<GameRoomBean> result) {
                // The requested page is echoed with the result. On failure, showGameRooms is never
                // called.
                view.showGameRooms(page, result);
            }
        });
    }
}
