// Stand-in for the MVPArms framework (com.jess.arms), not served by the registry: a part that follows the
// application's start and end; ConfigModule.injectAppLifecycle hands them to AppDelegate.
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

public interface AppLifecycles {
    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
