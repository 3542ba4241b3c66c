/*
 * The presenter loads a customer home by user id; the view shows the returned CustomerHomeBean.
 */
package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;

public interface UserHomeContract {
    interface Presenter{
        public void loadCustomerHome(String userId);
    }
    interface UserHomeView extends BaseView{
        void showCustomerHome(CustomerHomeBean bean);
    }
}
