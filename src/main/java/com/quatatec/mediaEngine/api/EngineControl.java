package com.quatatec.mediaEngine.api;

import org.jetbrains.annotations.NotNull;

/**
 * In DefaultMediaEngine, each of these returns -1 and does nothing until start() has created a
 * backend. start, stop, pause, resume and release are also declared in EngineLifecycle.
 */
public interface EngineControl {

    int adjustAudioMixingVolume(int volume);

    int playEffect(int index, @NotNull String resUrl);

    int playEffect(int index, @NotNull String filePath, int loopbackCycle, double pitch, double pan, double gain, boolean playerContext);

    int setAudioMixingPosition(int position);

    int startAudioMixing(String filePath, int loopback);

    int enableInEarMonitoring(boolean enabled);

    int stopAudioMixing();

    int muteLocalAudioStream(boolean muted);

    int setInEarMonitoringVolume(int volume);

    int pauseAudioMixing();

    int stopEffect(int index);

    int resumeAudioMixing();

    int adjustRecordingSignalVolume(int volume);

    int stopAllEffects();

    int adjustPlaybackSignalVolume(int volume);

    int getAudioMixingDuration();

    int getAudioMixingCurrentPosition();

    int isPaused();

    int start();

    int stop();

    int pause();

    int resume();

    int release();
}
