package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

/**
 * The settings screen: logout (which first hangs up any call) and the real-name check.
 */
public interface CallContract {

    interface View extends BaseView {
        void openIdentityAuth(int complaintStatus);

        void onLogoutSuccess();
    }

    interface Presenter {
        void hangUpCall(String callId);

        void checkUserIdentity(String id, String customerId);
    }
}
