/*
 * Saves the edited nickname, avatar URL and introduction through the default API, bound to the
 * presenter lifecycle. Progress is shown while the request runs, the view is told on success and a
 * toast shows any failure.
 */
package com.cybetra.yami.ui.user.presenter;

import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.contract.AvatarUploadContract;
import com.garrolia.pick.core.json.ToastHelper;

import java.io.File;

/**
 * 个人信息编辑Presenter实现类
 */
public class ProfileEditPresenter extends BasePresenter<AvatarUploadContract.AvatarUploadView>
        implements AvatarUploadContract.AvatarUploadPresenter {

    /**
     * 头像上传
     */
    @Override
    public void uploadAvatar(String avatarUrl, File avatarFile) {
    }

    /**
     * 个人信息编辑
     */
    @Override
    public void saveProfile(String nickName, String avatarUrl, String introduction) {
        // Besides the three edited fields, the request carries the session customer id and the
        // cached user's current sex, which come from UserSession and not from the caller;
        // UserSession.getUser() must return a loaded user here.
        bindLifecycle(RetrofitClient.getDefaultApi().updateUserInfo(
                nickName, avatarUrl, introduction, UserSession.getCustomerId(), UserSession.getUser().sex), new ApiSubscriber<BaseBean>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(BaseBean baseBean) {
                // Called only after the server accepts the update; on failure only the toast is
                // shown.
                view.showSaveSuccess();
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
