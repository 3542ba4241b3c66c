/*
 * Stand-in for MVPArms' AppManager (com.jess.arms), which no registry serves: only the message
 * post the app calls. A posted Message goes to the registered HandleListener on the main thread.
 */
package com.jess.arms.integration;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class AppManager {

    public interface HandleListener {
        void handleMessage(AppManager appManager, Message message);
    }

    private static final AppManager INSTANCE = new AppManager();
    private HandleListener handleListener;

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void setHandleListener(HandleListener handleListener) {
        this.handleListener = handleListener;
    }

    /** Hands msg to the HandleListener on the main thread; dropped when none is registered. */
    public static void post(Message msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            HandleListener listener = INSTANCE.handleListener;
            if (listener != null) {
                listener.handleMessage(INSTANCE, msg);
            }
        });
    }
}
