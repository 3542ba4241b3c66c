/*
 * Implements the engine facade by forwarding each call to a backend that EngineFactory picks from
 * the engine type in MediaInfo. Until start() runs there is no backend, so forwarding methods
 * return -1 (isPaused returns 0). Listeners and MediaInfo are still stored locally during that
 * time. start() picks or reuses a backend, gives it the stored MediaInfo and listeners, and starts
 * it. Later listener and MediaInfo changes go to that backend as they happen.
 */
package com.quatatec.mediaEngine.impl;

import android.content.Context;

import com.quatatec.mediaEngine.MediaCallback;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.bean.MediaMusicInfo;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DefaultMediaEngine extends MediaEngine {

    /**
     * Null until the first start(). It is replaced only when start() asks for a different engine
     * type.
     */
    private EngineFactory backend;

    private MediaInfo mediaInfo;

    private Context context;
    private String appId;
    private boolean debug;
    /**
     * Local record of callbacks, kept without duplicates by the add methods. It outlives any one
     * backend, so start() can hand the full set to a new backend.
     */
    private ArrayList<MediaCallback> listeners = new ArrayList<>();

    /**
     * Only stores the settings and a default MediaInfo holding an empty MediaMusicInfo; no backend
     * exists yet.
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

    /**
     * Overwrites appId, context and debug on the passed object with the values given at
     * construction. A null argument throws NullPointerException after the field is already set to
     * null, so a later start() throws too. Without a backend, the new info waits for start().
     */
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

    /**
     * Unlike the other forwarders, this reports 0 rather than -1 when there is no backend.
     */
    @Override
    public int isPaused() {

        if (backend == null) {
            return 0;
        }

        return backend.isPaused();
    }

    @Override
    public int getAudioMixingDuration() {

        if (backend == null) {
            return -1;
        }

        return backend.getAudioMixingDuration();
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        if (backend == null) {
            return -1;
        }

        return backend.getAudioMixingCurrentPosition();
    }

    @Override
    public int setClientRole(String roomId, int role) {
        if (backend == null) {
            return -1;
        }

        return backend.setClientRole(roomId, role);
    }

    /**
     * Example: backend is an AgoraEngineImpl and MediaInfo now says type 2. The factory returns a
     * new QiNiuAudienceEngine, and the old backend loses the listeners and is released. With an
     * unchanged type the same instance comes back and nothing is released.
     */
    @Override
    public int start() {

        if (mediaInfo == null) {
            throw new NullPointerException("MediaInfo should not be null or empty");
        }
        // Kept so the old backend can be detached and released after the swap.
        EngineFactory previous = backend;
        backend = EngineFactory.createEngine(mediaInfo.getMEngineType(), backend);
        if (previous != null && previous != backend) {
            previous.removeListeners(listeners);
            previous.release();
        }
        // The full stored listener list is passed again, even to a reused backend.
        backend.setMediaInfo(mediaInfo);
        backend.addListeners(listeners);
        backend.start();
        // Always 0; the result of backend.start() is not passed on.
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
    public int pause() {
        if (backend == null) {
            return -1;
        }

        return backend.pause();
    }

    @Override
    public int restart() {

        if (backend == null) {
            return -1;
        }

        return backend.restart();
    }

    @Override
    public int resume() {
        if (backend == null) {
            return -1;
        }
        return backend.resume();
    }

    /**
     * The backend field stays set after release. A later start() with the same engine type gets
     * this same instance back from EngineFactory and starts it again.
     */
    @Override
    public int release() {
        if (backend == null) {
            return -1;
        }
        return backend.release();
    }

    @Override
    public int startAudioMixing(String filePath, int loopback) {

        if (backend == null) {
            return -1;
        }

        return backend.startAudioMixing(filePath, loopback);
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {


        if (backend == null) {
            return -1;
        }

        return backend.adjustAudioMixingVolume(volume);
    }

    @Override
    public int setAudioMixingPosition(int position) {

        if (backend == null) {
            return -1;
        }

        return backend.setAudioMixingPosition(position);
    }

    @Override
    public int stopAudioMixing() {
        if (backend == null) {
            return -1;
        }
        return backend.stopAudioMixing();
    }

    @Override
    public int pauseAudioMixing() {

        if (backend == null) {
            return -1;
        }

        return backend.pauseAudioMixing();
    }

    @Override
    public int resumeAudioMixing() {

        if (backend == null) {
            return -1;
        }

        return backend.resumeAudioMixing();
    }

    @Override
    public int enableInEarMonitoring(boolean enabled) {
        if (backend == null) {
            return -1;
        }

        return backend.enableInEarMonitoring(enabled);
    }

    @Override
    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (backend == null) {
            return -1;
        }

        return backend.muteRemoteAudioStream(uid, muted);
    }

    @Override
    public int setInEarMonitoringVolume(int volume) {
        if (backend == null) {
            return -1;
        }

        return backend.setInEarMonitoringVolume(volume);
    }

    @Override
    public int playEffect(int index, @NotNull String resUrl) {


        if (backend == null) {
            return -1;
        }

        return backend.playEffect(index, resUrl);
    }

    @Override
    public int playEffect(int index, @NotNull String filePath, int loopbackCycle, double pitch, double pan, double gain, boolean playerContext) {


        if (backend == null) {
            return -1;
        }

        return backend.playEffect(index, filePath, loopbackCycle, pitch, pan, gain, playerContext);
    }

    @Override
    public int stopEffect(int index) {
        if (backend == null) {
            return -1;
        }

        return backend.stopEffect(index);
    }

    @Override
    public int stopAllEffects() {

        if (backend == null) {
            return -1;
        }

        return backend.stopAllEffects();
    }

    @Override
    public int enableAudio(boolean enable) {

        if (backend == null) {
            return -1;
        }

        return backend.enableAudio(enable);
    }

    @Override
    public int muteLocalAudioStream(boolean muted) {
        if (backend == null) {
            return -1;
        }

        return backend.muteLocalAudioStream(muted);
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {

        if (backend == null) {
            return -1;
        }

        return backend.adjustRecordingSignalVolume(volume);
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        if (backend == null) {
            return -1;
        }

        return backend.adjustPlaybackSignalVolume(volume);
    }

    /**
     * The callback is stored even when this returns -1 for a missing backend, so start() will
     * still register it. The backend receives the whole list, not just the new callback.
     */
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

    /**
     * Callbacks already stored are skipped locally. The backend, however, receives the list
     * exactly as given, duplicates and null included.
     */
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

    /**
     * Removing locally first means a later start() will not re-register this callback, even when
     * this returns -1.
     */
    @Override
    public int removeListener(MediaCallback callback) {
        listeners.remove(callback);

        if (backend == null) {
            return -1;
        }
        backend.removeListener(callback);
        return 1;
    }

    /**
     * A null list throws NullPointerException from ArrayList.removeAll before any backend check.
     */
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
