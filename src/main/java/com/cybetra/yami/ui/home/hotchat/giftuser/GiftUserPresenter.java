package com.cybetra.yami.ui.home.hotchat.giftuser;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the gift recipients offered in the hot chat: the people the user follows, or the users a
 * keyword finds. A refused request shows its message and an empty list.
 */
public class GiftUserPresenter extends BasePresenter<GiftUserContract.View> {

    public void loadGiftUsers() {
        bindLifecycle(RetrofitClient.getDefaultApi().getGiftUsers(UserSession.getCustomerId(), "1", 1, 100), new Recipients());
    }

    public void searchGiftUsers(String keyword) {
        bindLifecycle(RetrofitClient.getDefaultApi().searchGiftUsers(keyword, UserSession.getCustomerId(), "0", "50"), new Recipients());
    }

    private class Recipients extends ApiSubscriber<List<GiftUserBean>> {
        @Override
        protected void onSuccess(List<GiftUserBean> users) {
            view.showGiftUsers(users == null ? new ArrayList<>() : users);
        }

        @Override
        protected void onFailure(String msg) {
            view.showToast(msg);
            view.showGiftUsers(new ArrayList<>());
        }
    }
}
