/*
 * Callbacks telling the refund screen that an application or an agreement succeeded.
 */
package com.cybetra.yami.module.refund.contract;

import com.cybetra.yami.common.base.BaseView;

public interface RefundContract {

    interface RefundView extends BaseView {
        void onRefundApplied();

        void onRefundAgreed();
    }
}
