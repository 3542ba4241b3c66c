/*
 * Interface for notifications from the media engine; DefaultMediaEngine stores these callbacks and
 * hands them to its backend on start and whenever listeners are added.
 */
package com.quatatec.mediaEngine;

import io.agora.rtc.IRtcEngineEventHandler;

public interface MediaCallback {

    void onAnchorLeft();

    void onError(int error);

    void onAudioMixingFinished(String path);

    void onEvent(String event, int data);

    void onUserMuteAudio(int[] uidAndState);

    void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] info);

    void onLeave();

    void onStateChanged(int state);

    void onJoinSuccess();

    void onUserJoined(int uid);

    void onUserOffline(int uid);
}
