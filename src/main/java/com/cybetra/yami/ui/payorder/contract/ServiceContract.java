/*
 * Declares a service submission that sends the order id and service type with user, device,
 * product, platform and network details, a hook binding a TextView to an activity, and error and
 * empty view callbacks.
 */
package com.cybetra.yami.ui.payorder.contract;

import android.app.Activity;
import android.widget.TextView;

import com.cybetra.yami.common.base.BaseView;

/** 服务 MVP 契约。 */
public interface ServiceContract {
    interface ServiceCallback {
        void submitService(String orderId, String serviceType, String userId, String deviceId, String uuid, String productId, String platformInfo, String netInfo);
        void bindServiceView(Activity context, TextView textView);
    }

    interface ServiceView extends BaseView {
        void showServiceError(String msg);
        void showEmpty2();
    }
}
