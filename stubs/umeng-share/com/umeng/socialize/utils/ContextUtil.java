// Stand-in for Umeng share (com.umeng.socialize), a share/sign-in service not served by the registry: the application context the
// SDK keeps; until the SDK has been handed one it is the running application's.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context c) {
        if (c != null) {
            context = c.getApplicationContext();
        }
    }

    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return context;
    }
}
