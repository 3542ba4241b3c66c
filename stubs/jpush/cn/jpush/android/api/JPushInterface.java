// Stand-in for JPush (cn.jpush), a push service not served by the registry: there is no push service here, so alias
// calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private JPushInterface() {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
