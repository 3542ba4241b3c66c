package com.zenbevio.ui;

import com.quatatec.mediaEngine.adapter.NoOpListener;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The game screen's media listener: hands the speakers' volumes to the activity.
 */
public class MicStateListener extends NoOpListener {

    private final UnityGameActivity activity;

    public MicStateListener(UnityGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] info) {
        activity.onAudioVolumeChanged(info);
    }
}
