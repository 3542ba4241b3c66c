package com.cybetra.yami.common.utils.media;

import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnCompletionListener;

/**
 * Plays one voice clip at a time through the shared AudioPlayer and tells a Callback when it starts
 * and ends. Starting another clip or stopping ends the current one.
 */
public class PlayerManager {

    public interface Callback {
        void onPrepared(long duration);

        void onCompletion(boolean isComplete);

        void onError(Exception e);
    }

    private static final PlayerManager INSTANCE = new PlayerManager();

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public void play(String path, PLOnCompletionListener completion, final Callback callback) {
        // AudioPlayer reports the playing state through onCompletion and the stopped state through onPrepared.
        AudioPlayer.getInstance().playAudio(path, completion, new AudioPlayer.PlaybackListener() {
            @Override
            public void onCompletion(PLMediaPlayer mediaPlayer) {
                callback.onPrepared(mediaPlayer.getDuration());
            }

            @Override
            public void onPrepared(PLMediaPlayer mediaPlayer) {
                callback.onCompletion(true);
            }
        });
    }

    public void stopPlay() {
        AudioPlayer.getInstance().stop();
    }
}
