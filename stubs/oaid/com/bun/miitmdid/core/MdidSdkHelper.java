// Stand-in for the MSA OAID SDK (com.bun.miitmdid), a device-identifier service not served by the registry: starts the SDK (see MdidSdk).
package com.bun.miitmdid.core;

import android.content.Context;

public final class MdidSdkHelper {
    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        return new MdidSdk().InitSdk(context, listener);
    }
}
