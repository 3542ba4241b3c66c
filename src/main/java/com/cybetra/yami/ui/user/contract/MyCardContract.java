/*
 * Uploads a photo file with a type and submits a resulting URL for a customer through one of three
 * submit methods, numbered 0, 1 and 2. The view picks the image source and hears of upload
 * success, upload failure and a new avatar URL.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

import java.io.File;

public interface MyCardContract {

    interface MyCardView extends BaseView {
        void chooseSource();

        void onUploadFailure(String msg);

        void onUploadSuccess(String msg);

        void onAvatarUpdated(String newAvatarUrl);
    }

    interface Presenter {
        void uploadPhoto(File file, String type);

        void submitPhotoType1(String customerId, String url);

        void submitPhotoType2(String customerId, String url);

        void submitPhotoType0(String customerId, String url);
    }
}
