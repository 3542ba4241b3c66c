// Stand-in for the IM SDK's push part (io.rong.push): receiver for the Xiaomi push channel. Plain stand-in.
package io.rong.push.platform.mi;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiMessageReceiver extends PushMessageReceiver {
}
