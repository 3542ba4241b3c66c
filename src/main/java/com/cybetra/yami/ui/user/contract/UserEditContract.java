/*
 * Loads a user's editable info and changes single fields: gender, birthday and zodiac, or deletes
 * the avatar or cover by user id. The view shows the info or single fields, failures, a
 * cover-deleted signal and a minor warning.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.UserEditInfo;

public interface UserEditContract {

    interface UserEditView extends BaseView {
        void showUserEditInfo(UserEditInfo bean);

        void showGender(String gender);

        void onUpdateFailure(String error);

        void showConstellation(String constellation);

        void refreshUserInfo();

        void onCoverDeleted();

        void showMinorWarning();
    }

    interface UserEditPresenter {
        void loadUserInfo(String id);

        /**
         * Takes one string and no user id, unlike the other update methods here.
         */
        void updateGender(String signature);

        void updateBirthday(String userId, String birthday);

        void updateZodiac(String userId, String starcode);

        void deleteAvatar(String userId);

        void deleteCover(String userId);
    }
}
