package com.quatatec.mediaEngine.impl;

import android.content.Context;

import com.quatatec.mediaEngine.MediaCallback;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.bean.MediaMusicInfo;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Delegates to a backend that exists only after start(). Before that, most calls return -1.
 * Listeners are kept here so they can be handed to the backend when it is created.
 */
public class DefaultMediaEngine extends MediaEngine {

    private EngineFactory backend;

    private MediaInfo mediaInfo;

    private Context context;
    private String appId;
    private boolean debug;
    /**
     * Holds listeners in registration order with no duplicates. The list outlives any backend that
     * start() replaces.
     */
    private ArrayList<MediaCallback> listeners = new ArrayList<>();

    /**
     * The default MediaInfo lets start() run before setMediaInfo. appId, context and debug are
     * copied into a MediaInfo only by setMediaInfo, not onto this default.
     */
    public DefaultMediaEngine(Context context, String appId, boolean debug) {
        this.context = context;
        this.appId = appId;
        this.debug = debug;
        mediaInfo = new MediaInfo();
        mediaInfo.setMediaMusicInfo(new MediaMusicInfo());
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
        this.mediaInfo.setAppId(appId);
        this.mediaInfo.setContext(context);
        this.mediaInfo.setDebug(debug);
        if (backend == null)
            return;
        backend.setMediaInfo(mediaInfo);

    }

    @Override
    public int getVersion() {

        // Returns 0, not -1, when there is no backend.
        if (backend == null) {
            return 0;
        }

        return backend.getVersion();
    }

    @Override
    public int getAudioMixingDuration() {

        if (backend == null) {
            return -1;
        }

        return backend.getAudioMixingDuration();
    }

    @Override
    public int getMode() {
        if (backend == null) {
            return -1;
        }

        return backend.getMode();
    }

    @Override
    public int setParameter(String key, int value) {
        if (backend == null) {
            return -1;
        }

        return backend.setParameter(key, value);
    }

    @Override
    public int start() {

        if (mediaInfo == null) {
            throw new NullPointerException("MediaInfo should not be null or empty");
        }
        backend = EngineFactory.createEngine(mediaInfo.getMEngineType(), backend);
        backend.setMediaInfo(mediaInfo);
        backend.addListeners(listeners);
        backend.start();
        return 0;
    }

    @Override
    public int stop() {
        if (backend == null) {
            return -1;
        }

        return backend.stop();
    }

    @Override
    public int destroy() {
        if (backend == null) {
            return -1;
        }

        return backend.destroy();
    }

    @Override
    public int enableLocalPreview() {

        if (backend == null) {
            return -1;
        }

        return backend.enableLocalPreview();
    }

    @Override
    public int enableAudio() {
        if (backend == null) {
            return -1;
        }
        return backend.enableAudio();
    }

    @Override
    public int enableVideo() {
        if (backend == null) {
            return -1;
        }
        return backend.enableVideo();
    }

    @Override
    public int setStringOption(String key, int value) {

        if (backend == null) {
            return -1;
        }

        return backend.setStringOption(key, value);
    }

    @Override
    public int setProfile(int profile) {


        if (backend == null) {
            return -1;
        }

        return backend.setProfile(profile);
    }

    @Override
    public int resetProfile(int profile) {

        if (backend == null) {
            return -1;
        }

        return backend.resetProfile(profile);
    }

    @Override
    public int pause() {
        if (backend == null) {
            return -1;
        }
        return backend.pause();
    }

    @Override
    public int resume() {

        if (backend == null) {
            return -1;
        }

        return backend.resume();
    }

    @Override
    public int release() {

        if (backend == null) {
            return -1;
        }

        return backend.release();
    }

    @Override
    public int setMute(boolean mute) {
        if (backend == null) {
            return -1;
        }

        return backend.setMute(mute);
    }

    @Override
    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (backend == null) {
            return -1;
        }

        return backend.muteRemoteAudioStream(uid, muted);
    }

    @Override
    public int setVolume(int volume) {
        if (backend == null) {
            return -1;
        }

        return backend.setVolume(volume);
    }

    @Override
    public int setCustomParameter(int profile, @NotNull String data) {


        if (backend == null) {
            return -1;
        }

        return backend.setCustomParameter(profile, data);
    }

    @Override
    public int configure(int profile, @NotNull String data, int bitrate, double width, double height, double framerate, boolean codec) {


        if (backend == null) {
            return -1;
        }

        return backend.configure(profile, data, bitrate, width, height, framerate, codec);
    }

    @Override
    public int setRole(int role) {
        if (backend == null) {
            return -1;
        }

        return backend.setRole(role);
    }

    @Override
    public int reset() {

        if (backend == null) {
            return -1;
        }

        return backend.reset();
    }

    @Override
    public int setRecording(boolean enable) {

        if (backend == null) {
            return -1;
        }

        return backend.setRecording(enable);
    }

    @Override
    public int setEnabled(boolean enable) {
        if (backend == null) {
            return -1;
        }

        return backend.setEnabled(enable);
    }

    @Override
    public int setMode(int mode) {

        if (backend == null) {
            return -1;
        }

        return backend.setMode(mode);
    }

    @Override
    public int setLevel(int level) {
        if (backend == null) {
            return -1;
        }

        return backend.setLevel(level);
    }

    @Override
    public int addListener(MediaCallback callback) {
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
        if (backend == null) {
            return -1;
        }
        backend.addListeners(listeners);
        return 1;
    }

    @Override
    public int addListeners(List<MediaCallback> callbacks) {
        if (callbacks != null) {
            for (final MediaCallback callback : callbacks) {
                if (!listeners.contains(callback)) {
                    listeners.add(callback);
                }
            }
        }
        if (backend == null) {
            return -1;
        }
        backend.addListeners(callbacks);

        return 1;
    }

    @Override
    public int removeListener(MediaCallback callback) {
        listeners.remove(callback);

        if (backend == null) {
            return -1;
        }
        backend.removeListener(callback);
        return 1;
    }

    @Override
    public int removeListeners(List<MediaCallback> callbacks) {
        listeners.removeAll(callbacks);

        if (backend == null) {
            return -1;
        }
        backend.removeListeners(callbacks);

        return 1;
    }
}
