/*
 * Loads the two parts of the party lobby with separate requests. getLabel fetches the room
 * categories for the current customer, and loadHourRank fetches the hourly ranking. The category
 * result decides between showCategories and showLoadError. The ranking is passed through as
 * received, including null, and no failure handler is given for it.
 */
package com.cybetra.yami.mvp.party.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.mvp.party.contract.MainPartyContract;
import com.cybetra.yami.ui.chatroom.model.ChatRoomHourRankBean;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the party categories (an empty or failed reply shows the error panel) and the hourly
 * ranking.
 */
public class MainPartyPresenter extends BasePresenter<MainPartyContract.MainPartyView> {

    public void getLabel() {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        bindLifecycle(RetrofitClient.getQuaternaryApi().getChatTypeInfo(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<List<LiveCategoryBean>>() {
            @Override
            protected void onSuccess(List<LiveCategoryBean> categories) {
                // A null list and an empty list are both treated as errors, so showCategories
                // never receives an empty list.
                if (categories == null || categories.isEmpty()) {
                    view.showLoadError();
                } else {
                    view.showCategories(categories);
                }
            }

            @Override
            protected void onFailure(String message) {
                // The failure message is not shown as a toast; the error panel takes its place.
                view.showLoadError();
            }
        });
    }

    public void loadHourRank() {
        bindLifecycle(RetrofitClient.getQuaternaryApi().getChatRoomHourRank(), new ApiSubscriber<ChatRoomHourRankBean>() {
            @Override
            protected void onSuccess(ChatRoomHourRankBean bean) {
                // A null bean reaches showHourRank unchanged.
                view.showHourRank(bean);
            }
        });
    }
}
