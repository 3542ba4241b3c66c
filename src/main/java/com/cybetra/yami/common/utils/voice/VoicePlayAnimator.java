/*
 * Runs the play/stop toggle for a voice clip and updates its indicator on a RadiusTextView. The
 * view shows a static icon when idle, and an AnimationDrawable plus an optional seconds countdown
 * while playing. Each play method refuses during a call, stops the shared AudioPlayer if it is
 * already playing, and otherwise starts playback with a PlaybackListener. AudioPlayer calls a
 * listener's onCompletion when playback starts and its onPrepared when it stops, so these
 * listeners start the animation in onCompletion and restore the icon in onPrepared. The countdown
 * is an Rx interval that ends when the animation stops or time runs out.
 */
package com.cybetra.yami.common.utils.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;

import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.pili.pldroid.player.PLMediaPlayer;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.home.presenter.HomeConstants;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

import java.util.concurrent.TimeUnit;

/**
 * 控制播放音频动画
 */

public class VoicePlayAnimator {

    private Context context;

    private int durationSeconds;

    private RadiusTextView timeTextView;

    /**
     * This is the shared singleton, so stop() here also stops audio started by any other caller.
     */
    private AudioPlayer audioPlayer;

    private AnimationDrawable voiceAnimation;    // 语音播放动画

    private int iconResId;

    private boolean showTimer = false;

    private Disposable countdownDisposable;

    private VoicePlayAnimator(Context context) {

    }

    public VoicePlayAnimator(final Context context, int drawableResId, int iconResId) {
        this.context = context;
        this.audioPlayer = AudioPlayer.getInstance();
        // The resource must be an animation-list drawable, or this cast throws ClassCastException.
        this.voiceAnimation = (AnimationDrawable) context.getResources().getDrawable(drawableResId);
        this.iconResId = iconResId;
    }

    public void setShowTimer(boolean showTimer) {
        this.showTimer = showTimer;
    }

    public VoicePlayAnimator(Context context, @HomeConstants.HomeMarker int marker) {
        // Marker 0 selects the profile animation and icon; any other marker selects the home
        // receiver pair.
        this(context, marker == 0 ? R.drawable.anim_profile_voice_play : R.drawable.home_anim_voice_receiver_play, marker == 0 ? R.drawable.iv_yuyin : R.drawable.home_voice_play3);
	}

	public VoicePlayAnimator(Context context,String idcardUrl, @HomeConstants.HomeMarker int marker) {
		// Marker 2 selects the communication animation and icon; any other marker uses the home
		// receiver pair.
		this(context, marker == 2 ? R.drawable.home_anim_voice_receiver_play_comm : R.drawable.home_anim_voice_receiver_play, marker == 2 ?R.mipmap.yibo1 :R.drawable.home_voice_play3);
	}

    /**
     * Changes the drawable and icon that later showIcon and startAnimation calls use.
     */
    public void updateIcons(int voice, int iconResId) {
        this.voiceAnimation = (AnimationDrawable) context.getResources().getDrawable(voice);
        this.iconResId = iconResId;
    }

    public void playVoice(String path, int duration, RadiusTextView timeTextView) {
        this.durationSeconds = duration;
        this.timeTextView = timeTextView;

        RongCallSession fin = RongCallClient.getInstance().getCallSession();
        // A Rong call session with an active time above zero counts as an ongoing call, so a toast
        // is shown and nothing plays. The other play methods check DeviceUtils.isBusyInCall
        // instead.
        if (fin != null && fin.getActiveTime() > 0) {
            ToastHelper.showToast("正在通话中");
        } else {
            // Toggle behaviour: if any clip is playing on the shared player, the call stops it
            // instead of starting path, so a second tap stops playback.
            if (audioPlayer.isPlaying()) {
                stop();
            } else {
                startPlayback(path);
            }
        }
    }

    public void playWithListener(String path, AudioPlayer.PlaybackListener listener) {
        if (DeviceUtils.isBusyInCall()) {
            return;
        }
        if (audioPlayer.isPlaying()) {
            stop();
        } else {
            // The caller's listener is passed straight through, with no completion callback and no
            // icon or timer handling.
            audioPlayer.playAudio(path, null, listener);
        }
    }

    /**
     * The duration and view are stored even when the busy check below returns early.
     */
    public void playWithCallback(String path, int duration, RadiusTextView timeTextView, AudioPlayer.PlayStateCallback callback) {
        this.durationSeconds = duration;
        this.timeTextView = timeTextView;

        if (DeviceUtils.isBusyInCall()) {
            return;
        }

        if (audioPlayer.isPlaying()) {
            stop();
        } else {
            playWithStateCallback(path, callback);
        }
    }

    public void stop() {
        audioPlayer.stop();
    }

    private void startPlayback(String path) {
        if (DeviceUtils.isBusyInCall()) {
            return;
        }
        // An empty or null path starts nothing.
        if (!TextUtils.isEmpty(path)) {
            // The completion callback restores the icon when the clip ends on its own.
            audioPlayer.playAudio(path, () -> resetIcon(), new AudioPlayer.PlaybackListener() {
                @Override
                public void onPrepared(PLMediaPlayer mediaPlayer) {
                    showIcon(iconResId);
                }

                @Override
                public void onCompletion(PLMediaPlayer mediaPlayer) {
                    startAnimation(timeTextView);
                }
            });
        }
    }

    private void resetIcon() {
        showIcon(iconResId);
    }

    private void playWithStateCallback(String path, AudioPlayer.PlayStateCallback callback) {
        if (DeviceUtils.isBusyInCall()) {
            return;
        }
        if (!TextUtils.isEmpty(path)) {
            // Posts the mute event before preparing; AudioPlayer posts it again once playback
            // starts.
            EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
            this.audioPlayer.playAudio(path, () -> restoreIcon(), new AudioPlayer.PlaybackListener() {
                @Override
                public void onPrepared(PLMediaPlayer mediaPlayer) {
                    showIcon(iconResId);
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onCompletion(PLMediaPlayer mediaPlayer) {
                    startAnimation(timeTextView);
                    if (callback != null) {
                        callback.onStop();
                    }
                }
            });
        }
    }

    private void restoreIcon() {
        showIcon(iconResId);
    }

    private void startAnimation(RadiusTextView timeTextView) {
        // Needs a non-null timeTextView; unlike showIcon, this method does not check for null.
        timeTextView.setCompoundDrawablesWithIntrinsicBounds(voiceAnimation, null, null, null);
        voiceAnimation.start();
        startCountdown();
    }

    /**
     * Does not dispose the countdown itself; the next tick sees that the animation is no longer
     * running and ends the countdown.
     */
    private void showIcon(int iconResId) {
        if (voiceAnimation != null)
            voiceAnimation.stop();
        if (timeTextView != null) {
            showRemainingTime(this.durationSeconds);
            timeTextView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
    }

    public void stopAnimation(RadiusTextView timeTextView) {
        if (voiceAnimation != null)
            voiceAnimation.stop();
        if (timeTextView != null) {
            showRemainingTime(this.durationSeconds);
            timeTextView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        // The catch also covers the case where no countdown has started yet and the disposable is
        // still null.
        try {
            this.countdownDisposable.dispose();
        } catch (Exception e) {

        }
    }

    private void startCountdown() {
        // With durationSeconds 5, the interval emits 0 to 5 (take 6), which map to 5, 4, 3, 2, 1,
        // 0, so the label counts down from 5 at once.
        this.countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(durationSeconds + 1)
                .map(aLong -> remainingSeconds(aLong))
                .compose(new ObservableSchedulerTransformer<>())
                .subscribe(aLong -> onCountdownTick(aLong), VoicePlayAnimator::onCountdownError, () -> onCountdownEnd());
    }

    private Long remainingSeconds(Long aLong) throws Exception {
        return durationSeconds - aLong;
    }

    private void onCountdownTick(Long seconds) throws Exception {
        // If the animation has stopped because playback ended or was stopped, the countdown is
        // disposed and the full duration is shown again.
        if (!voiceAnimation.isRunning()) {
            countdownDisposable.dispose();
            showRemainingTime(durationSeconds);
        } else {
            showRemainingTime(seconds);
        }
    }

    /**
     * Countdown errors are ignored, which leaves the label at its last value.
     */
    private static void onCountdownError(Throwable throwable) throws Exception {
        // do nothing
    }

    private void onCountdownEnd() throws Exception {
        // After 0 has been shown, the label goes back to the full duration.
        showRemainingTime(durationSeconds);
    }

    private void showRemainingTime(long seconds) {
        if (showTimer && this.timeTextView != null && this.context != null) {
            // Shows the seconds followed by two apostrophes; 5 shows as 5''.
            this.timeTextView.setText(seconds + "''");
        }
    }
}
