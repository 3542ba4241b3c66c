/*
 * Covers real-name verification, despite its name. The presenter checks an identity and an id
 * number, requests SMS codes, and submits a real name either alone or with three portrait URLs.
 * The view's default no-op methods let each screen override only the callbacks it uses.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

import java.util.List;

public interface MyAlbumContract {

    interface UserAuthView extends BaseView {
        void gotoCardImgPage();

        void showShortToast(String msg);

        /** The SMS-confirmed form (UserAuthenticationCardActivity2) only. */
        default void jumpToScheme(String url) {
        }

        /**
         * The default empty bodies mean a screen without an SMS step need not implement
         * startCountdown or resetCodeButton.
         */
        default void startCountdown() {
        }

        default void resetCodeButton() {
        }

        default void onImagesUploaded(List<String> filePaths) {
        }

        default void gotoAuthentication() {
        }
    }

    interface Presenter {
        void checkIdentity(String customerId, String uid, String idCard);

        void checkIdNumber(String idNumber);

        void submitRealName(String idNumber, String userName, String numberCode, String smsCode);

        void requestVerifyCode(String phone);

        /**
         * Takes the three portraits as URLs, so the images must already be uploaded when this is
         * called.
         */
        void submitRealNameWithPortraits(String idNumber, String userName, String numberCode, String frontPortraitUrl, String backPortraitUrl, String completePortraitUrl, String smsCode);
    }
}
