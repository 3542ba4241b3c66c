/*
 * Plays one audio source at a time on a single PLMediaPlayer, created on first use and shared
 * through getInstance. Output goes to the speaker or the earpiece depending on speakerOn.
 * playAudio installs the callbacks, requests audio focus and prepares asynchronously.
 * onPlayerPrepared then sets up AudioManager, starts playback and stores the caller's
 * PlaybackListener. Prepare, completion, pause, resume and stop all go through dispatchState,
 * which calls that listener and posts an "ON_MUTE_STREAM_VOICE" event. A listener is stored only
 * after preparation finishes, so state changes before the first prepare reach no one.
 */
package com.cybetra.yami.common.utils.voice;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.app.App;

/**
 * 播放音频
 */

public class AudioPlayer {

    private String currentPath;
    private PLMediaPlayer mediaPlayer;
    private AVOptions playerOptions;
    /**
     * Shared instance returned by getInstance; the constructor is public, so callers can still
     * create separate players.
     */
    private static AudioPlayer instance;
    /**
     * dispatchState switches on the literals 1 to 4, which match these four values.
     */
    private final int STATE_PLAYING = 1;
    private final int STATE_PAUSED = 2;
    private final int STATE_RESUMED = 3;
    private final int STATE_STOPPED = 4;

    /**
     * Set only when pause actually paused a playing player, and resume restarts playback only
     * while it is set.
     */
    private boolean paused;
    private PlaybackListener listener;
    private AudioManager audioManager;
    /**
     * Read when preparation finishes, so a change applies from the next playback on.
     */
    private boolean speakerOn = true;

    public AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                instance = new AudioPlayer();
            }
        }
        return instance;
    }

    public void play(String path, PLOnCompletionListener completion) {
        // Passes a base PlaybackListener whose methods do nothing.
        playAudio(path, completion, new PlaybackListener());
    }

    public void playAudio(String path, PLOnCompletionListener completion, PlaybackListener listener) {
        currentPath = path;
        Log.d("FILE_PATH", "playAudio: " +currentPath );
        try {
            if (mediaPlayer == null) {
                playerOptions = new AVOptions();
                playerOptions.setInteger("timeout", 10 * 1000);
                playerOptions.setInteger("mediacodec", 2);
                // The player is reused across calls, so these options apply only when it is first
                // created or after release.
                mediaPlayer = new PLMediaPlayer(App.getInstance(), playerOptions);
            }
            mediaPlayer.setOnPreparedListener(mp -> onPlayerPrepared(listener, mp));
            // The listener stored here still belongs to the previous playback. For example, if
            // clip A is playing and playAudio is called for clip B, A's listener gets onPrepared
            // and is cleared, and no listener is stored until B is prepared.
            dispatchState(STATE_STOPPED);
            // The caller's completion callback runs first, then the stopped state is dispatched to
            // the current listener.
            mediaPlayer.setOnCompletionListener(() -> {
                if (completion != null) completion.onCompletion();
                dispatchState(STATE_STOPPED);
            });
            AudioManager audioManager = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    /**
     * With the speaker off, audio goes to the earpiece through the voice-call stream and
     * communication mode; with it on, through the speaker in normal mode. Communication mode stays
     * set until a later prepare with the speaker on switches back to normal.
     */
    private void onPlayerPrepared(final PlaybackListener listener, int mp) {
        if (audioManager == null) {
            audioManager = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }
        // 关闭扬声器时走听筒
        if (!speakerOn) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setSpeakerphoneOn(true);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        mediaPlayer.start();
        // The listener is stored before dispatching, so the STATE_PLAYING branch calls the new
        // listener's onCompletion and posts mute true.
        this.listener = listener;
        dispatchState(STATE_PLAYING);
    }

    public void pause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                paused = true;
            }
        }
        // Pausing dispatches code 3, which calls onResume and posts mute false, even when nothing
        // was playing.
        dispatchState(STATE_RESUMED);
    }

    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                paused = false;
            }
        }
        // Code 4 calls the listener's onPrepared and then clears it.
        dispatchState(STATE_STOPPED);
    }

    public void resume() {
        if (mediaPlayer != null) {
            if (paused) {
                mediaPlayer.start();
                paused = false;
            }
        }
        // Resuming dispatches code 2, which calls onPause and posts mute true.
        dispatchState(STATE_PAUSED);
    }

    /**
     * Releases the player without dispatching any state or clearing the listener. The next
     * playAudio creates a new player with fresh options.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Returns 0 when no player exists; otherwise it returns the value PLMediaPlayer reports, in
     * that player's units.
     */
    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    public long getPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
    }

    /**
     * Does nothing when no listener is stored, for example before the first prepare or after a
     * stop dispatch.
     */
    private void dispatchState(int state) {
        if (listener == null) {
            return;
        }
        switch (state) {
            case 1:
                EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
                listener.onCompletion(mediaPlayer);
                break;
            case 2:
                listener.onPause(mediaPlayer);
                EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
                break;
            case 3:
                listener.onResume(mediaPlayer);
                EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", false);
                break;
            case 4:
                listener.onPrepared(mediaPlayer);
                // Clearing the listener means each one receives at most one stop notification;
                // later dispatches return early until a new listener is prepared.
                this.listener = null;
                EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", false);
                break;
        }
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Every method is a no-op, so subclasses override only the callbacks they need.
     */
    public static class PlaybackListener {
        public void onPrepared(PLMediaPlayer mediaPlayer) {
        }

        public void onCompletion(PLMediaPlayer mediaPlayer) {

        }

        public void onPause(PLMediaPlayer mediaPlayer) {

        }

        public void onResume(PLMediaPlayer mediaPlayer) {

        }
    }

    /**
     * VoicePlayAnimator's playWithCallback notifies this callback when playback starts and when it
     * stops.
     */
    public interface PlayStateCallback {
        void onStart();

        void onStop();
    }
}
