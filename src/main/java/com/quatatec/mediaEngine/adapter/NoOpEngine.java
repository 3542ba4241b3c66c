/*
 * Supplies an EngineFactory whose every operation does nothing: getters return null or 0 and
 * setters drop their argument. Engines such as QiNiuAudienceEngine extend it and override only
 * what they support, so any call they leave alone still returns 0 here instead of failing.
 */
package com.quatatec.mediaEngine.adapter;

import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.MediaCallback;
import com.quatatec.mediaEngine.impl.EngineFactory;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @describe:空引擎
 */
public class NoOpEngine extends EngineFactory {
    /**
     * Null means no session info, so callers must check before reading fields from it.
     */
    @Override
    public MediaInfo getMediaInfo() {
        return null;
    }

    /**
     * The argument is ignored, so a later getMediaInfo on this class still returns null.
     */
    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {

    }


    /**
     * 0 is also the value QiNiuAudienceEngine stores after resume, so this reads as not paused.
     */
    @Override
    public int isPaused() {
        return 0;
    }

    /**
     * Returns 0, the same code QiNiuAudienceEngine gives for a successful start, even though
     * nothing plays.
     */
    @Override
    public int start() {
        return 0;
    }

    @Override
    public int stop() {
        return 0;
    }

    @Override
    public int pause() {
        return 0;
    }

    @Override
    public int resume() {
        return 0;
    }

    @Override
    public int release() {
        return 0;
    }

    @Override
    public int restart() {
        return 0;
    }

    @Override
    public int setClientRole(String roomId, int role) {
        return 0;
    }

    @Override
    public int stopAudioMixing() {
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    @Override
    public int stopEffect(int index) {
        return 0;
    }

    @Override
    public int pauseAudioMixing() {
        return 0;
    }

    @Override
    public int resumeAudioMixing() {
        return 0;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    @Override
    public int setInEarMonitoringVolume(int volume) {
        return 0;
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        return 0;
    }

    @Override
    public int getAudioMixingDuration() {
        return 0;
    }

    /**
     * The listener methods register nothing and return 0; QiNiuAudienceEngine overrides them to
     * keep a list and return 1.
     */
    @Override
    public int addListener(MediaCallback listener) {
        return 0;
    }

    @Override
    public int addListeners(List<MediaCallback> listeners) {
        return 0;
    }

    @Override
    public int removeListener(MediaCallback listener) {
        return 0;
    }

    @Override
    public int removeListeners(List<MediaCallback> listeners) {
        return 0;
    }

    @Override
    public int startAudioMixing(String filePath, int loopback) {
        return 0;
    }

    @Override
    public int enableAudio(boolean value) {
        return 0;
    }

    @Override
    public int stopAllEffects() {
        return 0;
    }

    /**
     * Every argument is ignored, including the file path marked not-null.
     */
    @Override
    public int playEffect(int index, @NotNull String filePath, int loopbackCycle, double pitch, double pan, double gain, boolean playerContext) {
        return 0;
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    @Override
    public int setAudioMixingPosition(int position) {
        return 0;
    }

    @Override
    public int enableInEarMonitoring(boolean enabled) {
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    @Override
    public int playEffect(int index, @NotNull String resUrl) {
        return 0;
    }

}
