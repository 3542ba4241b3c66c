/*
 * A view for a waiting step that can offer a retry, deliver a result string or dismiss itself; its
 * presenter declares no methods.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

public interface PendingContract {

    interface PendingView extends BaseView {
        void showRetry();

        void onResult(String result);

        void dismiss();
    }

    interface PendingPresenter {}
}
