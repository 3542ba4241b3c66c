/*
 * The detail-page counterpart to CustomerLevelContract: it loads the same CustomerLevelBean type,
 * keyed by customer id, and passes it to its own view method.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.CustomerLevelBean;

public interface CustomerLevelDetailContract {

    interface CustomerLevelDetailView extends BaseView {
        void showCustomerLevelDetail(CustomerLevelBean bean);
    }

    interface CustomerLevelDetailPresenter {
        void loadLevelByCustomerId(String customerId);
    }
}
