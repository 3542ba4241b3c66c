package com.zenbevio.ui;

import io.agora.rtc.IRtcEngineEventHandler;

/** The same report to the game as VolumeChangedTask, for the speakers' volume update. */
class VolumeUpdateTask extends VolumeChangedTask {

    VolumeUpdateTask(UnityGameActivity activity, IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        super(activity, speakers);
    }
}
