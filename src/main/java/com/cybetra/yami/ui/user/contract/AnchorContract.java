package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

public interface AnchorContract {
    interface UserAuthenticationView extends BaseView {
        void onCommentDelete(int status);
    }

    interface AnchorPresenter {
        void checkIdentity(String uid, String customerId);
    }
}
