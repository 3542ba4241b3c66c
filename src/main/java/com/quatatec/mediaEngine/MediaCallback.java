package com.quatatec.mediaEngine;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Events raised by the engine. Register a listener through MediaEngine.addListener. Volume reports
 * use the Agora AudioVolumeInfo type.
 */
public interface MediaCallback {

    void onJoinSuccess();

    void onError(int error);

    void onWarning(String message);

    void onEvent(String event, int data);

    void onVideoSize(int[] size);

    void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] info);

    void onLeave();

    void onStateChanged(int state);

    void onFirstFrame();

    void onUserJoined(int uid);

    void onUserOffline(int uid);
}
