package com.quatatec.mediaEngine.api;

import org.jetbrains.annotations.NotNull;

/**
 * In DefaultMediaEngine, each of these returns -1 and does nothing until start() has created a
 * backend. start, stop, destroy, enableAudio and enableVideo are also declared in EngineLifecycle.
 */
public interface EngineControl {

    int setProfile(int profile);

    int setCustomParameter(int profile, @NotNull String data);

    int configure(int profile, @NotNull String data, int bitrate, double width, double height, double framerate, boolean codec);

    int resetProfile(int profile);

    int setStringOption(String key, int value);

    int setMute(boolean mute);

    int pause();

    int setEnabled(boolean enabled);

    int setVolume(int volume);

    int resume();

    int setRole(int role);

    int release();

    int setMode(int mode);

    int reset();

    int setLevel(int level);

    int getAudioMixingDuration();

    int getMode();

    int getVersion();

    int start();

    int stop();

    int destroy();

    int enableAudio();

    int enableVideo();
}
