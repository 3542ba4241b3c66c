package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

/**
 * The exchange-type picker: it shows its fixed content and loads nothing.
 */
public interface ContractAlpha {

    interface ContractAlphaView extends BaseView {
        void showContent();
    }

    interface ContractAlphaPresenter {
        void loadData();
    }
}
