/*
 * Loads ranking data for the ranking detail view from one of two endpoints, chosen by whether a
 * room id is given. With no room id, it posts customerId, rankType, and the type as rankBizType to
 * getRankingDetail. With a room id, it posts roomId and type to getRoomRanking, and customerId and
 * rankType are dropped. Both paths pass the UserRankingDTO to showRankingDetail and call
 * finishRefresh on a coded failure.
 */
package com.cybetra.yami.ui.user.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.user.contract.UserRankDetailContract;
import com.cybetra.yami.ui.user.dto.UserRankingDTO;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RoomRankingPresenter extends BasePresenter<UserRankDetailContract.UserRankingView> implements UserRankDetailContract.UserRankDetailPresenter {

    /**
     * Holds the last DTO from the customer-ranking path; the room path does not write it.
     */
    private UserRankingDTO rankingDto;

    @Override
    public void loadRoomRanking(String roomId, String customerId, int rankType, int type) {

        JSONObject jsonObject = new JSONObject();
        // TextUtils.isEmpty treats null and "" alike, so both choose the customer branch; e.g.
        // roomId "" with rankType 1 and type 2 sends customerId, rankType 1 and rankBizType 2.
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

        // This is the same emptiness test as above on an unchanged roomId, so the endpoint always
        // matches the shape of the body just built.
        if(TextUtils.isEmpty(roomId)){
            bindLifecycle(RetrofitClient.getQuaternaryApi().getRankingDetail(body), new ApiSubscriber<UserRankingDTO>() {

                @Override
                public void onNext(UserRankingDTO dto) {
                    super.onNext(dto);
                    rankingDto = dto;
                    view.showRankingDetail(dto);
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
                    view.showRankingDetail(dto);
                }

                @Override
                protected void onFailureWithCode(String message, int code) {
                    super.onFailureWithCode(message, code);
                    view.finishRefresh();
                }

                @Override
                protected void onRequestFinished() {
                    super.onRequestFinished();
                }
            });
        }
    }

}
