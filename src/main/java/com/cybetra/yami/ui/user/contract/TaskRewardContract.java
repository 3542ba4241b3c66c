package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

public interface TaskRewardContract {

    interface TaskRewardView extends BaseView {
        void onSaveSuccess(String msg);
    }

    interface TaskRewardPresenter {
        void claimReward(String taskId, int rewardType);

        void claimRewardExtended(String taskId, int rewardType, boolean extended);
    }
}
