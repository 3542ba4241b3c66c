/*
 * Fetches a customer's level by user id and shows it as one CustomerLevelBean, the same bean type
 * the detail contract in this package uses.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.CustomerLevelBean;

public interface CustomerLevelContract {

    interface CustomerLevelView extends BaseView {
        void showCustomerLevel(CustomerLevelBean bean);
    }

    interface CustomerLevelPresenter {
        void loadCustomerLevel(String userId);
    }
}
