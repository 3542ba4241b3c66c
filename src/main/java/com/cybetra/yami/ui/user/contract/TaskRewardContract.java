/*
 * Runs a risk check on a profile's nickname and sex, with a flag for an avatar change, or on a
 * nickname and gender alone, and reports a save message to the view.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

public interface TaskRewardContract {

    interface TaskRewardView extends BaseView {
        void onSaveSuccess(String msg);
    }

    interface TaskRewardPresenter {
        void checkProfileRisk(String nickName, int sex, boolean isChangeAvatar);

        void checkNicknameRisk(String nickName, int gender);
    }
}
