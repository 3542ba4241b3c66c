/*
 * Holds two pairs of view and presenter. SignInView and SignInPresenter load sign-in status and
 * info, sign in or claim a reward for a given day, and show day counts, switches and noble wear.
 * View2 and Presenter serve the "Me" tab with customer-centre data, task menu, tag and visibility
 * updates, and a global ban status. Both presenters also set a count on a MsgView badge.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.flyco.tablayout.widget.MsgView;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.user.bean.SignInSwitch;

public interface SignInContract {

    interface SignInView extends BaseView {
        void showSignDays(int days);

        void showCustomerInfo(CustomerCenterBean bean);

        void showSignInSwitch(SignInSwitch signInSwitch);

        void showNobleWear(NobleWearInfo info);

        void showSignedCount(int count);

        void showCustomerCenter(CustomerCenterBean info);
    }

    interface SignInPresenter {
        void loadSignInStatus(Long userId);

        void loadSignInInfo();

        /**
         * signIn and claimReward both identify the day by an int supplied by the caller.
         */
        void signIn(String userId, int day);

        void claimReward(String userId, int day);

        /**
         * Takes the badge widget itself, so the count is written to it directly rather than
         * through a view method.
         */
        void setBadge(MsgView badge, int count);
    }

    /** The "Me" tab: what its presenter shows. */
    interface View2 extends BaseView {
        void showCustomerInfo(CustomerCenterBean customerBean);

        void updateNobleIcon(NobleWearInfo nobleInfo);

        void updateTaskMenu(CustomerCenterBean customerInfo);

        void updateTaskTag(int taskState);

        void updateTaskVisibility(int flag);

        void updateSignInState(SignInSwitch bean);
    }

    interface Presenter {
        void setBadgeCount(MsgView tipView, int count);

        void loadCustomerCenter(Long customerId);

        void loadGlobeBanStatus();

        /**
         * loadNewPointTask and loadTaskConfig take the same customer id and int entrance type,
         * matching the entrance type used by UserTaskContract's presenter.
         */
        void loadNewPointTask(String customerId, int entranceType);

        void loadTaskConfig(String customerId, int entranceType);
    }
}
