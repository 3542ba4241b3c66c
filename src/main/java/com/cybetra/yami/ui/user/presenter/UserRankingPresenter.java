/*
 * Loads a ranking list for the rank view, choosing the endpoint by whether a room id is given.
 * With no room id, it posts customerId, rankType, and type as rankBizType to getRankingList. With
 * a room id, it posts roomId and type to getRoomRanking. Either result goes to showRanking. A
 * coded failure calls finishRefresh on the customer path but showEmptyState on the room path.
 */
package com.cybetra.yami.ui.user.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.user.contract.UserRankContract;
import com.cybetra.yami.ui.user.dto.UserRankingDTO;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserRankingPresenter extends BasePresenter<UserRankContract.UserRankView> implements UserRankContract.UserRankPresenter {

    /**
     * Only the customer-ranking path writes this, storing its latest DTO.
     */
    private UserRankingDTO rankingDto;

    @Override
    public void loadRanking(String roomId,String customerId,int rankType, int type) {

        JSONObject jsonObject = new JSONObject();
        // A null or "" roomId picks the customer fields; e.g. roomId "88" with type 1 sends only
        // roomId "88" and type 1, leaving out customerId and rankType.
        if(TextUtils.isEmpty(roomId)){
            jsonObject.put("customerId", customerId);
            jsonObject.put("rankType",rankType);
            jsonObject.put("rankBizType",type);
        }else{
            jsonObject.put("roomId",roomId);
            jsonObject.put("type",type);
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toJSONString());
        AppLogger.info("body="+jsonObject.toJSONString());

        // This repeats the emptiness test on an unchanged roomId, so the endpoint always matches
        // the body built above.
        if(TextUtils.isEmpty(roomId)){
            bindLifecycle(RetrofitClient.getQuaternaryApi().getRankingList(body), new ApiSubscriber<UserRankingDTO>() {

                @Override
                public void onNext(UserRankingDTO dto) {
                    super.onNext(dto);
                    rankingDto = dto;
                    view.showRanking(dto);
                }

                @Override
                protected void onFailureWithCode(String message, int code) {
                    super.onFailureWithCode(message, code);
                    view.finishRefresh();
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                }

                @Override
                protected void onRequestFinished() {
                    super.onRequestFinished();
                }
            });
        }else{
            bindLifecycle(RetrofitClient.getQuaternaryApi().getRoomRanking(body), new ApiSubscriber<UserRankingDTO>() {

                @Override
                public void onNext(UserRankingDTO dto) {
                    super.onNext(dto);
                    view.showRanking(dto);
                }

                @Override
                protected void onFailureWithCode(String message, int code) {
                    super.onFailureWithCode(message, code);
                    // On the room path a coded failure shows the empty state instead of ending a
                    // refresh.
                    view.showEmptyState();
                }

                @Override
                protected void onRequestFinished() {
                    super.onRequestFinished();
                }
            });
        }
    }
}
