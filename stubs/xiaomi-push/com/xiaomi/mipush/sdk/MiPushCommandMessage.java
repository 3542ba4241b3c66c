// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk), a push service not served by the registry: the answer to a push
// command such as registering.
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
}
