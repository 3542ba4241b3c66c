/*
 * Loads a room's user ranking from the quaternary API and shows it. The room id, type and bizType
 * go into a fastjson object, so the two ints are serialized as JSON numbers, unlike the
 * string-valued maps sent by the other presenters. The subscriber overrides onNext rather than
 * onSuccess and sends each result through handleRanking. handleRanking keeps the base onNext
 * behaviour, stores the result in userRanking, then calls showRanking.
 */
package com.cybetra.yami.ui.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.user.contract.RankingContract;
import com.cybetra.yami.ui.user.dto.UserRankingDTO;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

public class UserRankingPresenter2 extends BasePresenter<RankingContract.ChatRankingTreasureView> implements RankingContract.RankingPresenter {

    /**
     * The latest ranking received; handleRanking overwrites it on each result.
     */
    private UserRankingDTO userRanking;


    /**
     * 加载用户排行
     */
    @Override
    public void loadRanking(String roomId, int type, int bizType) {

        JSONObject bodyJson = new JSONObject();
        bodyJson.put("roomId", roomId);
        bodyJson.put("type",type);
        bodyJson.put("bizType",bizType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toJSONString());
        // Logs the exact JSON that is sent.
        AppLogger.info("body=" + bodyJson.toJSONString());
        Observable<BaseResponse<UserRankingDTO>> observable = RetrofitClient.getQuaternaryApi().getUserRanking(body);

        bindLifecycle(observable, new ApiSubscriber<UserRankingDTO>() {
            @Override
            public void onNext(UserRankingDTO userRankingDTO) {
                handleRanking(userRankingDTO);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                // Among the shown callbacks, finishRefresh runs only on a coded failure, after the
                // base handling.
                view.finishRefresh();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            protected void onRequestFinished() {
                super.onRequestFinished();

            }


            public void handleRanking(UserRankingDTO user) {
                // Calling super.onNext first keeps ApiSubscriber's own onNext processing, which
                // the override above would otherwise replace.
                super.onNext(user);
                userRanking = user;
                view.showRanking(user);
            }
        });

    }

}
