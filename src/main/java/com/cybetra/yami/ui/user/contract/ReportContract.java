/*
 * Cancels an order with a main reason and another reason, and passes a message to the cancel view
 * on success.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

public interface ReportContract {

    interface CancelOrderView extends BaseView {
        void onCancelSuccess(String s);
    }

    interface ReportPresenter {
        void cancelOrderWithReason(String orderId, String mainReason, String otherReason);
    }
}
