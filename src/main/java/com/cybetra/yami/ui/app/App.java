package com.cybetra.yami.ui.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cybetra.yami.R;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.userstore.GdtHelper;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.plugins.album.AlbumPlugin;
import com.cybetra.yami.ui.msg.plugins.call.CallPlugin;
import com.cybetra.yami.ui.msg.plugins.camera.CameraPlugin;
import com.cybetra.yami.ui.msg.plugins.emoji.EmojiPlugin;
import com.cybetra.yami.ui.msg.plugins.voice.VoicePlugin;
import com.garrolia.pick.core.json.CustomToast;
import com.jess.arms.base.delegate.AppDelegate;
import com.jess.arms.di.component.AppComponent;
import com.orhanobut.hawk.Hawk;
import com.quatatec.mediaEngine.MediaEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the instance for App.getInstance() and initialises what no other class does.
 */
public class App extends Application {

    private static App instance;

    /** Set once the one-key login check has run in this process, so it is not offered again. */
    public boolean unusedFlag;

    private final List<Activity> activities = new ArrayList<>();

    /** Starts the ConfigModules the manifest names and keeps the AppComponent (activity manager). */
    private AppDelegate appDelegate;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** The room activities open at the moment; ChatRoomActivity adds and removes itself. */
    public List<Activity> getActivities() {
        return activities;
    }

    public AppComponent getAppComponent() {
        return appDelegate.getAppComponent();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appDelegate = new AppDelegate(base);
        appDelegate.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appDelegate.onCreate(this);
        getAppComponent().appManager().setHandleListener(new LoginMessageHandler());
        Hawk.init(this).build();
        UserSession.init(this);
        ImMessageManager.init(this);
        ChatRoomManager.init(this);
        ImMessageManager.registerPlugins(new Class[]{VoicePlugin.class, AlbumPlugin.class, CameraPlugin.class, EmojiPlugin.class, CallPlugin.class});
        CustomToast.init(this, R.layout.tv_corner_toast, android.R.id.message);
        GdtHelper.initGdt(this);
        MediaEngine.create(this, AppEnvironment.appId, false);
    }
}
