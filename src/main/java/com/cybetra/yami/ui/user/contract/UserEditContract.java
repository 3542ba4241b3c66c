package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.UserEditInfo;

public interface UserEditContract {

    interface UserEditView extends BaseView {
        void showUserEditInfo(UserEditInfo bean);
        void hideLoading();
        void onSaveSuccess();
        void onSaveFailed();
        void showError(String loading);
        void showAvatarUrl(String avatar);
        void showSaveSuccess(String s);
    }

    interface UserEditPresenter {
        void loadUserInfo(String id);

        void updateNickName(String id, String nickName);

        void updateGender(String signature);

        void updateAvatar(String avatar);

        void updateSignature(String id, String birthday);

        void updateBirthday(String birthday);
    }
}
