/*
 * Defines an identity check: the presenter takes a uid and a customer id, and the view receives
 * the outcome as a single integer status.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

public interface AnchorContract {
    interface UserAuthenticationView extends BaseView {
        void showCheckStatus(int status);
    }

    interface AnchorPresenter {
        void checkIdentity(String uid, String customerId);
    }
}
