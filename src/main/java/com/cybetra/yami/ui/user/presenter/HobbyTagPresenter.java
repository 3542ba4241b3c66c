/*
 * Loads the hobby tag list for the session customer and saves a chosen tag, both through the
 * default API bound to the presenter lifecycle. Each request shows progress in onStartRequest and
 * hides it in onRequestFinished, and reports failures as a toast. On success each calls one view
 * method: showHobbyTags with the list, or saveSelectedHobbies after a save.
 */
package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.HobbyTag;
import com.cybetra.yami.ui.user.contract.HobbyTagContract;

import java.util.List;

/**
 * 爱好标签Presenter实现类
 */
public class HobbyTagPresenter extends BasePresenter<HobbyTagContract.HobbyTagView>
        implements HobbyTagContract.HobbyTagPresenter {

    /**
     * 加载爱好标签列表
     */
    @Override
    public void loadHobbyTags() {
        // The customer id is read from UserSession when this runs, so the list belongs to whoever
        // is logged in at that moment.
        bindLifecycle(RetrofitClient.getDefaultApi().getHobbyTags(UserSession.getCustomerId()), new ApiSubscriber<List<HobbyTag>>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(List<HobbyTag> hobbyTagList) {
                view.showHobbyTags(hobbyTagList);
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
     * 保存爱好标签
     */
    @Override
    public void saveHobbyTag(String hobbyTagId) {
        // Sends a single tag id per request, paired with the session customer id.
        bindLifecycle(RetrofitClient.getDefaultApi().saveHobbyTag(UserSession.getCustomerId(), hobbyTagId), new ApiSubscriber<Object>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object o) {
                // The view is called only after the server accepts the save; on failure it is not
                // called and only the toast appears.
                view.saveSelectedHobbies();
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
