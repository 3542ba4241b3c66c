/*
 * Implements MediaCallback with empty bodies and drops every event, so it can be passed wherever a
 * callback is required or subclassed to override only the events a caller needs.
 */
package com.quatatec.mediaEngine.adapter;

import com.quatatec.mediaEngine.MediaCallback;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * @describe:空监听器
 */
public class NoOpListener implements MediaCallback {

    @Override
    public void onAnchorLeft() {

    }

    /**
     * QiNiuAudienceEngine calls onError with the live uid on every info event, not only on errors,
     * so this is reached often.
     */
    @Override
    public void onError(int err) {

    }

    @Override
    public void onAudioMixingFinished(String path) {

    }

    @Override
    public void onEvent(String channel, int uid) {

    }

    @Override
    public void onUserMuteAudio(int[] uidAndState) {

    }

    @Override
    public void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos) {

    }

    @Override
    public void onLeave() {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onJoinSuccess() {

    }

    @Override
    public void onUserJoined(int uid) {

    }

    @Override
    public void onUserOffline(int err) {

    }
}
