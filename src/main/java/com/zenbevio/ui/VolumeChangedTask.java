package com.zenbevio.ui;

import com.garrolia.pick.core.json.GsonUtil;
import com.zenbevio.bean.SpeakState;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Runs on the UI thread with the media engine's volume report and tells the game (9001) who is speaking: one entry a
 * reported user, by voice id, speaking when the volume is above zero. The engine reports this user as uid 0.
 */
class VolumeChangedTask implements Runnable {

    private final UnityGameActivity activity;
    private final IRtcEngineEventHandler.AudioVolumeInfo[] infos;

    VolumeChangedTask(UnityGameActivity activity, IRtcEngineEventHandler.AudioVolumeInfo[] infos) {
        this.activity = activity;
        this.infos = infos;
    }

    @Override
    public void run() {
        if (activity.speakBean == null || infos == null) {
            return;
        }
        activity.speakStates.clear();
        for (IRtcEngineEventHandler.AudioVolumeInfo info : infos) {
            SpeakState state = new SpeakState();
            state.setvId(info.uid == 0 ? activity.agoraId : String.valueOf(info.uid));
            state.setSpeak(info.volume > 0);
            activity.speakStates.add(state);
        }
        activity.speakBean.setSpeakList(activity.speakStates);
        activity.sendToUnity(GsonUtil.toJson(activity.speakBean));
    }
}
