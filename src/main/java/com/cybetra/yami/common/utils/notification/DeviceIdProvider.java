package com.cybetra.yami.common.utils.notification;

import android.content.Context;

import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.SharedPrefs;

/**
 * The push client id of this install and the customer it is bound to. No push service is
 * connected here: the client id is the install's device id.
 */
public class DeviceIdProvider {
    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    public String getClientId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public void bindCustomerId(Context context, String customerId) {
        if (context != null) SharedPrefs.putString(context, "push_bound_customer_id", customerId == null ? "" : customerId);
    }

    public void bind(Context context, String customerId) {
        bindCustomerId(context, customerId);
    }
}
