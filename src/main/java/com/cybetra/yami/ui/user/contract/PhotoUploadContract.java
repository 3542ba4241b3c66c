/*
 * Uploads a voice file, despite the photo names, passing it as a ready-built OkHttp multipart part
 * along with two strings for its source and info.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

import okhttp3.MultipartBody;

public interface PhotoUploadContract {
    interface PhotoUploadView extends BaseView {
        void onVoiceUploaded();
    }

    interface PhotoUploadPresenter {
        void uploadVoiceFile(MultipartBody.Part fileBody, String voice_type_from, String voice_info);
    }
}
