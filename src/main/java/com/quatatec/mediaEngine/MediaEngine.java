/*
 * Abstract entry point that adds listener, role and session-settings methods to the playback and
 * lifecycle interfaces. A single DefaultMediaEngine is held statically: create builds it and
 * getInstance returns it.
 */
package com.quatatec.mediaEngine;

import android.content.Context;

import com.quatatec.mediaEngine.api.EngineControl;
import com.quatatec.mediaEngine.api.EngineLifecycle;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.impl.DefaultMediaEngine;

import java.util.List;

public abstract class MediaEngine implements EngineControl, EngineLifecycle {

    static DefaultMediaEngine instance;

    /**
     * Returns null until create has been called with a non-null context.
     */
    public static MediaEngine getInstance(){
        return instance;
    }

    /**
     * A null context returns null and leaves instance untouched. Once an instance exists, later
     * calls return it and ignore their own appId and debug values.
     */
    public static MediaEngine create(Context context, String appId, boolean debug) {
        if (context != null) {
            if (instance == null) {
                instance = new DefaultMediaEngine(context, appId, debug);
            }
            return instance;
        }
        return null;
    }

    public abstract int addListener(MediaCallback callback);

    public abstract int setClientRole(String roomId, int role);

    public abstract int addListeners(List<MediaCallback> callbacks);

    public abstract int enableAudio(boolean enable);

    /** Stops (true) or resumes (false) hearing one remote user, by voice id. */
    public abstract int muteRemoteAudioStream(int uid, boolean muted);

    public abstract MediaInfo getMediaInfo();

    public abstract void setMediaInfo(MediaInfo mediaInfo);

    public abstract int removeListener(MediaCallback callback);

    public abstract int removeListeners(List<MediaCallback> callbacks);
}
