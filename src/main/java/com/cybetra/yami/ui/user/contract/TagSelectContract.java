/*
 * Handles an identity submission with images. uploadImages takes image paths, and submitIdentity
 * sends the real name, an int credential type, its number and image URLs. The view has callbacks
 * for submitting cards, for the identity submission and for login success.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

import java.util.List;

public interface TagSelectContract {

    interface UserAuthCardView extends BaseView {
        void onLoginSuccess();

        void submitCards(List<String> imgs);

        void onIdentitySubmitted();
    }

    interface TagSelectPresenter {
        void submitIdentity(String customerId, String uid, String realName, int credentialsType, String credentialsNum, List<String> imgUrls);

        void uploadImages(List<String> imgUrls);
    }
}
