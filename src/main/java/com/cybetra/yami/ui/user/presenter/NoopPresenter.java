/*
 * Satisfies the customer level detail contract without doing anything: loadLevelByCustomerId sends
 * no request, so the view gets no callback.
 */
package com.cybetra.yami.ui.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.ui.user.contract.CustomerLevelDetailContract;

public class NoopPresenter extends BasePresenter<CustomerLevelDetailContract.CustomerLevelDetailView> implements CustomerLevelDetailContract.CustomerLevelDetailPresenter {

    @Override
    public void loadLevelByCustomerId(String customerId) {
        // 空实现，不发起请求
    }

}
