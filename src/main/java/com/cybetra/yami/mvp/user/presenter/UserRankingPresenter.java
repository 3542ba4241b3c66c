/*
 * Makes two independent requests, both on the quaternary API. One fetches the ranking list, whose
 * onRequestFinished hook calls stopRefreshing. The other fetches the anchor's hour rank and is
 * sent with the room and customer ids.
 */
package com.cybetra.yami.mvp.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.mvp.user.contract.UserRankingContract;
import com.cybetra.yami.ui.live.model.CustomerHourRank;
import com.cybetra.yami.ui.user.dto.UserRankingDTO;

import java.util.HashMap;

/**
 * Loads the user ranking list (same request as the ranking screen) and the anchor's hour rank.
 */
public class UserRankingPresenter extends BasePresenter<UserRankingContract.UserRankingView> implements UserRankingContract.Presenter {

    @Override
    public void loadRankingList(String roomId, String customerId, int rankType, int type) {
        // The body holds customerId, rankType and rankBizType, the last taken from the type
        // argument. An Object map keeps the two ints as Integer values, unlike the String maps
        // used elsewhere.
        HashMap<String, Object> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("rankType", rankType);
        map.put("rankBizType", type);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getRankingList(RetrofitClient.toObjectJsonBody(map)), new ApiSubscriber<UserRankingDTO>() {
            @Override
            protected void onSuccess(UserRankingDTO dto) {
                view.showRankingData(dto);
            }

            @Override
            protected void onRequestFinished() {
                view.stopRefreshing();
            }
        });
    }

    @Override
    public void loadCustomerRank(String roomId, String customerId) {
        // This body is all strings, built with toStringJsonBody.
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("customerId", customerId);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getCustomerHourRank(RetrofitClient.toStringJsonBody(map)), new ApiSubscriber<CustomerHourRank>() {
            @Override
            protected void onSuccess(CustomerHourRank rank) {
                view.onMyRankLoaded(rank);
            }
        });
    }
}
