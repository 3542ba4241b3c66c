package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.contract.FollowContract;

public class PhoneVerifyPresenter extends BasePresenter<FollowContract.View2> implements FollowContract.Presenter {
    @Override
    public void updateNickname(final String userId) {
        // The session customer id is sent with userId. A failure goes to showNicknameError with
        // the message instead of a toast.
        bindLifecycle(RetrofitClient.getDefaultApi().verifyPhone(UserSession.getCustomerId(), userId), new ApiSubscriber() {

            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object result) {
                view.onNicknameUpdated(userId);
            }

            @Override
            protected void onFailure(String message) {
                view.showNicknameError(message);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

    @Override
    public void unfollow(final String operatorNumber) {
        // operatorNumber fills the fifth sendCode slot. On success, updateNickname runs verifyPhone with
        // the same value, so two requests run in sequence, each with its own progress dialog.
        bindLifecycle(RetrofitClient.getDefaultApi().sendCode("", "", "", "", operatorNumber, 10), new ApiSubscriber() {

            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object result) {
                updateNickname(operatorNumber);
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
