package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

import okhttp3.MultipartBody;

public interface PhotoUploadContract {
    interface PhotoUploadView extends BaseView {
        void onUploaded();
    }

    interface PhotoUploadPresenter {
        void uploadPhoto(MultipartBody.Part body, String userId, String photoPath);
    }
}
