/*
 * Switches AuthVoiceRecordView's play button between the playing and idle icons as AudioPlayer
 * reports start and stop; it keeps no state of its own.
 */
package com.cybetra.yami.ui.user.module.skill;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.voice.AudioPlayer;

/** Shows on the play button whether the recorded take is playing. */
class PlayCallback implements AudioPlayer.PlayStateCallback {
    private final AuthVoiceRecordView view;

    PlayCallback(AuthVoiceRecordView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        view.img_play.setImageResource(R.drawable.icon_voice_playing);
    }

    @Override
    public void onStop() {
        view.img_play.setImageResource(R.drawable.icon_voice_play);
    }
}
