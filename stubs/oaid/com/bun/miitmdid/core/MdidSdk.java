// Stand-in for the MSA OAID SDK (com.bun.miitmdid), a device-identifier service not served by the registry: no device here offers an
// OAID: InitSdk answers "device not supported" and tells the listener so, with no supplier.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {
    public static final int ERROR_DEVICE_NOSUPPORT = 1008612;

    public int InitSdk(Context context, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return ERROR_DEVICE_NOSUPPORT;
    }
}
