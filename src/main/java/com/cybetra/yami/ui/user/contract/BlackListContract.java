/*
 * Pairs a presenter that updates a sign name from a keyword with a view that is told the saved
 * result string.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

/**
 * 黑名单 Contract
 */
public interface BlackListContract {

    interface View2 extends BaseView {
        void onSignSaved(String result);
    }

    interface Presenter {
        void updateSignName(String keyword);
    }
}
