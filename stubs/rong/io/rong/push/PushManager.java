// Stand-in for the IM SDK's push part (io.rong.push): plain stand-in; keeps the last token a channel reported.
package io.rong.push;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String token;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void onReceiveToken(Context context, PushType pushType, String token) {
        this.token = token;
    }

    public void onPushRawData(Context context, PushType pushType, String data) {
    }
}
