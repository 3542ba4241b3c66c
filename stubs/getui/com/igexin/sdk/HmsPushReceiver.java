// Stand-in for Getui push (com.igexin), a push service not served by the registry: its receiver for Huawei push.
package com.igexin.sdk;

import com.huawei.hms.support.api.push.PushReceiver;

public class HmsPushReceiver extends PushReceiver {
}
