/*
 * Presenter for the charge history screen; loadData has an empty body, so it sends no request and
 * never calls the view.
 */
package com.cybetra.yami.ui.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.ui.user.contract.ContractAlpha;

public class ChargeHistoryPresenter extends BasePresenter<ContractAlpha.ContractAlphaView> implements ContractAlpha.ContractAlphaPresenter {
    @Override
    public void loadData() {

    }
}
