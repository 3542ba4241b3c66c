/*
 * Plugs app-wide hooks into the framework's ConfigModule setup. It adds a RongMessageDispatcher to
 * the application lifecycles and an ActivityLifecycleHandler to the activity lifecycle callbacks,
 * and leaves global options and fragment callbacks untouched.
 */
package com.cybetra.yami.common.extra;

import android.app.Application;
import android.content.Context;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.cybetra.yami.common.listener.RongMessageDispatcher;

import java.util.List;

public class GlobalConfiguration implements ConfigModule {
    
    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> list) {
        list.add(new RongMessageDispatcher());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> list) {
        list.add(new ActivityLifecycleHandler());
    }

    /**
     * Left empty, so no fragment lifecycle callbacks are registered.
     */
    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> list) {

    }
}
