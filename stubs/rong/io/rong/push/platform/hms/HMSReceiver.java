// Stand-in for the IM SDK's push part (io.rong.push): receiver for the Huawei push channel. Plain stand-in.
package io.rong.push.platform.hms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HMSReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
