/*
 * Loads two paged treasure lists for a logged-in user: expedition details and received entries.
 * Both build the same body of customer id, page and page size as strings. Both route a missing
 * result into their own onFailureWithCode, so null data and request failures end in the same
 * toast.
 */
package com.cybetra.yami.ui.home.hotchat.expedition.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.TreasureActioneDefiniteOuterModel;
import com.cybetra.yami.ui.chatroom.model.TreasureDetailModel;
import com.cybetra.yami.ui.home.hotchat.expedition.contract.TreasureListContract;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class TreasureListPresenterImpl extends BasePresenter<TreasureListContract.TreasureListView> implements TreasureListContract.TreasureListPresenter {

    @Override
    public void loadTreasureDetails(int page, int pageSize) {
        // A logged-out session sends nothing and calls nothing back.
        if (UserSession.isLoggedIn()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("customerId", UserSession.getCustomerId());
            // Page values are sent as decimal text, so page 2 with size 20 becomes "2" and "20".
            params.put("page", "" + page);
            params.put("pageSize", "" + pageSize);
            RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
            bindLifecycle(RetrofitClient.getQuaternaryApi().getTreasureDetailList(requestBody),
                    new ApiSubscriber<List<TreasureDetailModel>>() {
                        @Override
                        protected void onSuccess(List<TreasureDetailModel> treasureDetailModels) {
                            // A non-null list is shown even when it is empty. Only null falls into
                            // the failure path, with an empty message and code 0, which then
                            // toasts that empty message.
                            if (treasureDetailModels != null) {
                                // 显示宝藏榜信息
                                view.showTreasureDetails(treasureDetailModels);
                            } else {
                                onFailureWithCode("", 0);
                            }
                        }

                        @Override
                        protected void onFailureWithCode(String msg, int code) {
                            super.onFailureWithCode(msg, code);
                            ToastHelper.showToast(msg);
                        }
                    });
        }
    }

    @Override
    public void loadReceivedList(int page, int pageSize) {
        if (UserSession.isLoggedIn()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("customerId", UserSession.getCustomerId());
            params.put("page", "" + page);
            params.put("pageSize", "" + pageSize);
            RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
            // The received list comes wrapped in an outer model, and only its receiveList is
            // handed to the view.
            bindLifecycle(RetrofitClient.getQuaternaryApi().getTreasureReceiveList(requestBody),
                    new ApiSubscriber<TreasureActioneDefiniteOuterModel>() {
                        @Override
                        protected void onSuccess(TreasureActioneDefiniteOuterModel treasureActioneDefiniteOuterModel) {
                            // A null outer model and a null receiveList both take the failure path
                            // and end in the toast.
                            if (treasureActioneDefiniteOuterModel != null && treasureActioneDefiniteOuterModel.receiveList != null) {
                                // 显示宝藏领取信息
                                view.showReceivedList(treasureActioneDefiniteOuterModel.receiveList);
                            } else {
                                onFailureWithCode("", 0);
                            }
                        }

                        @Override
                        protected void onFailureWithCode(String msg, int code) {
                            super.onFailureWithCode(msg, code);
                            ToastHelper.showToast(msg);
                        }
                    });
        }
    }

}
