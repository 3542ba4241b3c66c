package com.cybetra.yami.ui.user.contract;

import android.content.Context;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.User;

public interface UserInfoContract {

    interface UserInfoView extends BaseView {
        void showPair(String msgA, String msgB);

        void showMessage(String message);

        void showSaveResult(String message, int code);

        void showNickNameError(String msgA);

        void showBirthdayError(String message);

        void showLocationError(String message);

        void showUserInfo(User user, String msgA);

        void showUpdatedUser(User user, String msgA);

        void showCodeError(String message, int code);

        void showError(String message);
    }

    interface UserInfoPresenter {
        void loadUserInfo(String userId);

        void updateNickName(String msgA, String msgB);

        void updateBirthday(String userId, String msgB, String msgC);

        void updateLocation(String msgA, String msgB, String msgC, String msgD);

        void updateOccupation(String msgA, String msgB, String msgC, String msgD, String msgE);

        void updateSettings(String userId, String msgB, String msgC, String msgD, String msgE, String msgF, boolean msgG);

        void updateUserInfo(Context context, String userId, String msgB, String msgC, String msgD);
    }
}
