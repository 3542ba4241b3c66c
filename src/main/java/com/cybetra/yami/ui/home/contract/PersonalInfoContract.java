/*
 * Pairs a presenter that loads a user's CustomerHomeBean by id with a view callback that shows it.
 */
package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;

public interface PersonalInfoContract {
    public interface CustomerHomeContract {
        public void loadCustomerHome(String userId);
    }

    public interface CustomerHomeView extends BaseView {
        public void showCustomerHome(CustomerHomeBean data);
    }
}
