/*
 * Each loader builds an isToday body with day, posts it to the secondary API under bindLifecycle
 * and hands the reply to its own view callback. The egg and flower loaders differ only in endpoint
 * and callback.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.live.model.EggUserBean;
import com.cybetra.yami.ui.live.model.WaterFlowerRankBean;

import java.util.HashMap;
import java.util.List;

/** Asks for a room game's ranking; "1" is today's, "0" yesterday's. */
public class GameRankPresenter extends BasePresenter<GameRankContract.View> implements GameRankContract.Presenter {

    /**
     * A new map per call; loadEggRank(false), for example, sends a body holding isToday with the
     * value "0".
     */
    private static HashMap<String, String> day(boolean isToday) {
        HashMap<String, String> map = new HashMap<>();
        map.put("isToday", isToday ? "1" : "0");
        return map;
    }

    @Override
    public void loadEggRank(boolean isToday) {
        bindLifecycle(RetrofitClient.getSecondaryApi().getEggRank(RetrofitClient.toStringJsonBody(day(isToday))), new ApiSubscriber<List<EggUserBean>>() {
            @Override
            protected void onSuccess(List<EggUserBean> data) {
                // The list reaches the view as received, null included.
                view.getRankSuccess(data);
            }
        });
    }

    @Override
    public void loadWaterFlowerRank(boolean isToday) {
        bindLifecycle(RetrofitClient.getSecondaryApi().getWaterFlowerRank(RetrofitClient.toStringJsonBody(day(isToday))), new ApiSubscriber<List<WaterFlowerRankBean>>() {
            @Override
            protected void onSuccess(List<WaterFlowerRankBean> data) {
                // Same handling as the egg ranking, through the flower callback.
                view.getWaterFlowerRankSuccess(data);
            }
        });
    }
}
