/*
 * Loads the occupation list and saves a chosen occupation for the logged-in user, both through the
 * default API bound to the presenter lifecycle. Each request shows progress at start and hides it
 * when finished, and shows failures as a toast. On success the list goes to showOccupations, and a
 * save ends in sendResultAndFinish.
 */
package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.Occupation;
import com.cybetra.yami.ui.user.contract.OccupationContract;

import java.util.List;

/**
 * 职业Presenter实现类
 */
public class OccupationPresenter extends BasePresenter<OccupationContract.OccupationView>
        implements OccupationContract.OccupationPresenter {

    /**
     * 加载职业列表
     */
    @Override
    public void loadOccupations() {
        // The customer id is read from the cached user object rather than
        // UserSession.getCustomerId(), so UserSession.getUser() must return a loaded user before
        // this is called.
        bindLifecycle(RetrofitClient.getDefaultApi().getOccupations((UserSession.getUser().customerId)), new ApiSubscriber<List<Occupation>>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(List<Occupation> occupationList) {
                view.showOccupations(occupationList);
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

    /**
     * 保存职业
     */
    @Override
    public void saveOccupation(String occupationId, String occupationName) {
        // Sends the chosen occupation id together with the cached user's customer id, which again
        // needs UserSession.getUser() to hold a user.
        bindLifecycle(RetrofitClient.getDefaultApi().saveOccupation((UserSession.getUser().customerId), occupationId),
                new ApiSubscriber<Object>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object o) {
                // Reached only when the server reports success; a failed save does not call the
                // view and shows only the toast.
                view.sendResultAndFinish();
            }

            @Override
            protected void onFailure(String message) {
                ToastHelper.showToast(message);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }
}
