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
    @Override
    public MediaInfo getMediaInfo() {
        return null;
    }

    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {

    }


    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public int start() {
        return 0;
    }

    @Override
    public int stop() {
        return 0;
    }

    @Override
    public int destroy() {
        return 0;
    }

    @Override
    public int enableAudio() {
        return 0;
    }

    @Override
    public int enableVideo() {
        return 0;
    }

    @Override
    public int enableLocalPreview() {
        return 0;
    }

    @Override
    public int setParameter(String s, int i) {
        return 0;
    }

    @Override
    public int pause() {
        return 0;
    }

    @Override
    public int setEnabled(boolean l) {
        return 0;
    }

    @Override
    public int setRole(int clientRole) {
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
    public int setLevel(int level) {
        return 0;
    }

    @Override
    public int setMode(int position) {
        return 0;
    }

    @Override
    public int setVolume(int level) {
        return 0;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public int getAudioMixingDuration() {
        return 0;
    }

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
    public int setStringOption(String key, int volume) {
        return 0;
    }

    @Override
    public int setRecording(boolean value) {
        return 0;
    }

    @Override
    public int reset() {
        return 0;
    }

    @Override
    public int configure(int videoSize, @NotNull String channel, int rotation, double frameRate, double speed, double vol, boolean paused) {
        return 0;
    }

    @Override
    public int setProfile(int profile) {
        return 0;
    }

    @Override
    public int resetProfile(int state) {
        return 0;
    }

    @Override
    public int setMute(boolean value) {
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    @Override
    public int setCustomParameter(int itemId, @NotNull String itemValue) {
        return 0;
    }

}
