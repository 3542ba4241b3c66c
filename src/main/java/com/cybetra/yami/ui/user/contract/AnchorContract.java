package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

public interface AnchorContract {
    interface UserAuthenticationView extends BaseView {
        void showAnchorStatus(int status);
    }

    interface AnchorPresenter {
        void verifyAnchor(String payType, String title);
    }
}
