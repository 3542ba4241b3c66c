/*
 * Pairs presenter requests with view callbacks. Level data arrives as a CustomerLevelBean and
 * privileges as a GodHowePrivilegesBean. A privilege change reports success with its type and
 * status, or failure with no arguments. updateSkill has no view callback in this contract.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.GodHowePrivilegesBean;
import com.cybetra.yami.ui.user.bean.CustomerLevelBean;

/**
 * "My level": the user's level and experience, and the god-level privilege switches.
 */
public interface UserLevelContract {

    interface View extends BaseView {
        void customerLevelSuccess(CustomerLevelBean bean);

        void getGodPrivilegesSuccess(GodHowePrivilegesBean bean);

        void setGodPrivilegesStateSuccess(int type, int status);

        void setGodPrivilegesStateFailure();
    }

    interface Presenter {
        void queryCustomerLevel(String customerId);

        void queryGodHowePrivileges();

        void setGodPrivilegesState(int type, int status);

        void updateSkill();
    }
}
