package com.cybetra.yami.common.bundle;

import android.content.Context;

/**
 * Event posted when the server answers HTTP 401 (the login session is no longer valid).
 */
public class ContextCodeHolder {

    public final Context context;
    public final int code;

    public ContextCodeHolder(Context context, int code) {
        this.context = context;
        this.code = code;
    }
}
