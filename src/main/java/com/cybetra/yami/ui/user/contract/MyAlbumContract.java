package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

import java.util.List;

public interface MyAlbumContract {

    interface UserAuthView extends BaseView {
        void showPhotoUrl(String url);

        void showPhotos(List<String> urls);

        void onAddSuccess();

        void onDeleteSuccess();

        void onUpdateSuccess();

        void showError(String message);

        void hideLoading();
    }

    interface Presenter {
        void checkIdentity(String customerId, String uid, String idCard);

        void checkIdNumber(String idNumber);

        void submitRealName(String idNumber, String userName, String numberCode, String smsCode);

        void requestVerifyCode(String phone);

        void submitRealNameWithPortraits(String idNumber, String userName, String numberCode, String frontPortraitUrl, String backPortraitUrl, String completePortraitUrl, String smsCode);
    }
}
