/*
 * Shows a voice clip as a play/stop icon, an animated voice icon and a seconds label, and plays it
 * through the shared AudioPlayer instance. setData must run before togglePlay, because it supplies
 * the url that togglePlay checks and the duration that the label and countdown use. togglePlay
 * either returns the view to idle through resetPlayback or hands the url to the player with
 * callbacks that call resetPlayback or showPlaying. Whether the frame animation is running serves
 * as the playing flag for both togglePlay and each countdown tick.
 */
package com.cybetra.yami.ui.payorder.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pili.pldroid.player.PLMediaPlayer;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.common.utils.voice.ObservableSchedulerTransformer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class DymPlayVoiceView extends LinearLayout {
    private Context context;
    ImageView playIcon;
    TextView secondsText;
    ImageView voiceIcon;
    String voiceUrl;
    int duration;
    private AnimationDrawable voiceAnimation;
    private AudioPlayer player;
    private Disposable timerDisposable;


    public DymPlayVoiceView(Context context) {
        super(context);
        init(context);
    }

    public DymPlayVoiceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    /**
     * The label is the number followed by two apostrophes, so a 12 second clip shows 12''.
     */
    public void setData(String voiceUrl, int time) {
        this.voiceUrl = voiceUrl;
        this.duration = time;
        secondsText.setText(time + "''");
    }

    public void init(Context context) {
        player = AudioPlayer.getInstance();
        voiceAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.home_anim_voice_receiver_play_comm_new);
        this.context = context;
        View  itemView =
                LayoutInflater.from(context).inflate(R.layout.viewdym_playvoice, this, true);
        secondsText = itemView.findViewById(R.id.tv_seconds);
        playIcon = itemView.findViewById(R.id.img_play);
        voiceIcon = itemView.findViewById(R.id.ivbo);
    }

    /**
     * Does nothing during a phone call or when no url is set. While the animation runs, a tap
     * pauses the player and restores the idle look instead of starting playback again.
     */
    public void togglePlay() {
        if (DeviceUtils.isBusyInCall()) {
            return;
        }
        if (!TextUtils.isEmpty(voiceUrl)) {
            if (voiceAnimation.isRunning()) {
                player.pause();
                resetPlayback();
                return;
            }
            player.playAudio(voiceUrl, this::onPlayFinished, new AudioPlayer.PlaybackListener() {
                @Override
                public void onPrepared(PLMediaPlayer mp) {
                    resetPlayback();
                }

                @Override
                public void onCompletion(PLMediaPlayer mp) {
                    showPlaying(secondsText);
                }
            });
        }
    }

    private void onPlayFinished() {
        resetPlayback();
    }

    /**
     * timerDisposable is null until startTimer has run once, so dispose then throws and the empty
     * catch absorbs it.
     */
    public void resetPlayback() {
        playIcon.setImageResource(R.drawable.icon_dy_voice_play);
        secondsText.setText(duration + "''");
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        try {
            timerDisposable.dispose();
        } catch (Exception e) {

        }

    }

    private void showPlaying(TextView duration) {
        playIcon.setImageResource(R.drawable.icon_dy_voice_stop);
        voiceIcon.setImageDrawable(voiceAnimation);
        voiceAnimation.start();
        startTimer();
    }

    /**
     * Emits 0 through duration once per second, with the first tick at once, mapped to seconds
     * left: a duration of 5 gives 5, 4, 3, 2, 1, 0, and completion then restores 5.
     */
    private void startTimer() {
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(duration + 1)
                .map(this::remainingSeconds)
                .compose(new ObservableSchedulerTransformer<>())
                .subscribe(this::onTimerTick, DymPlayVoiceView::onError, this::onTimerComplete);
    }

    private Long remainingSeconds(Long seconds) throws Exception {
        return duration - seconds;
    }

    /**
     * If the animation was stopped elsewhere, the timer cancels itself and shows the full length
     * again.
     */
    private void onTimerTick(Long seconds) throws Exception {
        if (!voiceAnimation.isRunning()) {
            timerDisposable.dispose();
            setDurationText(duration);
        } else {
            setDurationText(seconds);
        }
    }

    private void onTimerComplete() throws Exception {
        setDurationText(duration);
    }

    private static void onError(Throwable throwable) throws Exception {

    }

    /**
     * The parameter shadows the field: this.duration is the clip length. For clips of 10 seconds
     * or more, single-digit values get two leading spaces to keep the width, e.g. length 15 at 9
     * left shows "  9''".
     */
    private void setDurationText(long duration) {
        if (secondsText != null) {
            if(context != null) {
                if (this.duration>9&& duration < 10) {
                    secondsText.setText("  "+duration + "''");
                } else {
                    secondsText.setText(duration + "''");
                }
            }
        }
    }
}
