/*
 * Uploads an avatar file for a user and saves the profile's nickname, avatar URL and introduction.
 * The view gets the uploaded URL with a message, an upload-success signal and a save-success
 * signal.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

import java.io.File;

public interface AvatarUploadContract {

    interface AvatarUploadView extends BaseView {
        void showUploadResult(String url, String message);
        void onUploadSuccess();

        void showSaveSuccess();
    }

    interface AvatarUploadPresenter {
        void uploadAvatar(String userId, File file);

        void saveProfile(String nickName, String avatarUrl, String introduction);
    }
}
