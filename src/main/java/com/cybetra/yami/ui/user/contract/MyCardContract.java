package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

import java.io.File;

public interface MyCardContract {

    interface MyCardView extends BaseView {
        void showCardUrl(String url);

        void showResult(String message);

        void showError(String message);

        void hideLoading();
    }

    interface Presenter {
        void uploadPhoto(File file, String type);

        void submitPhotoType1(String customerId, String url);

        void submitPhotoType2(String customerId, String url);

        void submitPhotoType0(String customerId, String url);
    }
}
