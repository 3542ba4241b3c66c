/*
 * Fetches two independent parts of the game tab, each with an empty JSON body: the game list from
 * the home config, and the online player info. The two calls share no state and can be made in
 * either order. Only success is handled; this class gives no failure handler.
 */
package com.cybetra.yami.mvp.home.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.mvp.home.contract.GameTabView;
import com.cybetra.yami.ui.home.bean.GameHomeTopConfigBean;
import com.cybetra.yami.ui.home.bean.GameOnlineInfoBean;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the game tab's tiles (the games on offer) and the number of players of each game.
 */
public class GameTabPresenter extends BasePresenter<GameTabView.GameTabListener> {

    public void fetchGameConfig() {
        bindLifecycle(RetrofitClient.getQuaternaryApi().getGameHomeConfig(RetrofitClient.toStringJsonBody(new HashMap<>())),
                new ApiSubscriber<GameHomeTopConfigBean>() {
                    @Override
                    protected void onSuccess(GameHomeTopConfigBean result) {
                        // A null reply passes null to showBanners rather than an empty list, so
                        // the view must accept null.
                        view.showBanners(result == null ? null : result.gameList);
                    }
                });
    }

    public void fetchGameInfo() {
        bindLifecycle(RetrofitClient.getQuaternaryApi().getGameOnlineInfo(RetrofitClient.toStringJsonBody(new HashMap<>())),
                new ApiSubscriber<List<GameOnlineInfoBean>>() {
                    @Override
                    protected void onSuccess(List<GameOnlineInfoBean> result) {
                        // The list is passed on unchanged, including when it is null.
                        view.showOnlineInfo(result);
                    }
                });
    }
}
