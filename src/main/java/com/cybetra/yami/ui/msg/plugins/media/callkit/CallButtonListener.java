package com.cybetra.yami.ui.msg.plugins.media.callkit;

import android.view.View;

/**
 * The buttons of the audio and video call panels (AudioUI, VideoUI), handled by the call screen.
 */
public interface CallButtonListener {

    void onHangupBtnClick(View view);

    void onReceiveBtnClick(View view);

    void onHandFreeButtonClick(View view);

    void onMuteButtonClick(View view);

    void onMinimizeClick(View view);

    void onSwitchCameraClick(View view);

    void onSwitchToAudioClick(View view);
}
