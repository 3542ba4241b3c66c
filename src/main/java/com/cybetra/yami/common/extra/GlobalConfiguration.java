package com.cybetra.yami.common.extra;

import android.app.Application;
import android.content.Context;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.a.b.m;
import com.jess.arms.base.delegate.d;
import com.jess.arms.integration.g;
import com.cybetra.yami.common.listener.RongMessageDispatcher;

import java.util.List;

public class GlobalConfiguration implements g {
    
    @Override
    public void a(Context context, m.a_2 builder) {
    }

    @Override
    public void a(Context context, List<d> list) {
        // Each call appends a fresh RongMessageDispatcher to the list the caller supplies.
        list.add(new RongMessageDispatcher());
    }

    @Override
    public void b(Context context, List<Application.ActivityLifecycleCallbacks> list) {
        // Each call adds a new ActivityLifecycleHandler, and every instance has its own density
        // fields.
        list.add(new ActivityLifecycleHandler());
    }

    @Override
    public void c(Context context, List<FragmentManager.FragmentLifecycleCallbacks> list) {

    }
}
