package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

public interface PendingContract {

    interface PendingView extends BaseView {
        void showError(String message);

        void hideLoading();

        void onLoaded();
    }

    interface PendingPresenter {}
}
