package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

public interface ReportContract {

    interface CancelOrderView extends BaseView {
        void onCancelSuccess(String s);
    }

    interface ReportPresenter {
        void report(String userId, String userName, String content);
    }
}
