/*
 * Pairs a presenter that submits a user id, content and contact with a view that is told only of
 * success.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

public interface ThirdPartyContract {

    interface View2 extends BaseView {
        void showSuccess();
    }

    interface Presenter {
        void submitFeedback(String userId, String content, String contact);
    }
}
