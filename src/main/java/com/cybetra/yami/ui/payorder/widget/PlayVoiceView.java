/*
 * Plays a voice clip on tap through the shared AudioPlayer, showing its length, an animated icon
 * beside the text and a one-second countdown. The running state of the AnimationDrawable is the
 * playing flag: togglePlay pauses and resets when it is running, and starts playback otherwise. An
 * optional listener hears about the reset and about every countdown tick.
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
import com.cybetra.yami.ui.home.bean.DavListInfoBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 语音控件 语音播放的圆点
 *
 */

public class PlayVoiceView extends LinearLayout {
    TextView durationView;
    String voiceUrl;
    int duration;
    ImageView playIcon;

    /**
     * onPlayFinished is called from the player's onPrepared callback, and onCountdown is called on
     * each tick while the animation runs.
     */
    OnPlayListener listener;
    private Disposable timerDisposable;
    private Context context;
    private AnimationDrawable voiceAnimation;
    private AudioPlayer audioPlayer;
    List<DavListInfoBean> listInfos;

    public void setListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public void setData(String voiceUrl, int duration) {
        this.voiceUrl = voiceUrl;
        this.duration = duration;
        durationView.setText(duration + "''");
    }

    /**
     * Same as the two-argument form, but also keeps the given list.
     */
    public void setData(List<DavListInfoBean> listInfos, String voiceUrl, int duration) {
        this.listInfos = listInfos;
        this.voiceUrl = voiceUrl;
        this.duration = duration;
        durationView.setText(duration + "''");
    }

    public PlayVoiceView(Context context) {
        super(context);
        initViews(context);
    }
    public PlayVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void initViews(Context context) {
        audioPlayer = AudioPlayer.getInstance();
        voiceAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_voice_play);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_playvoice, this, true);
        durationView = view.findViewById(R.id.tv_seconds);
        playIcon = view.findViewById(R.id.img_play);
    }

    /**
     * Does nothing during a phone call or when no URL is set.
     */
    public void togglePlay() {
        if (DeviceUtils.isBusyInCall()) {
            return;
        }
        if (TextUtils.isEmpty(voiceUrl)) {
            return;
        }
        if (voiceAnimation.isRunning()) {
            audioPlayer.pause();
            stopPlay();
        } else {
            // The reset and the listener's onPlayFinished run from onPrepared, and the animation
            // and countdown start from onCompletion.
            audioPlayer.playAudio(voiceUrl, this::onPlayStopped, new AudioPlayer.PlaybackListener() {
                @Override
                public void onPrepared(PLMediaPlayer mediaPlayer) {
                    stopPlay();
                    if (listener != null) {
                        listener.onPlayFinished();
                    }
                }

                @Override
                public void onCompletion(PLMediaPlayer mediaPlayer) {
                    startAnimation(durationView);
                }
            });
        }
    }

    private void onPlayStopped() {
        stopPlay();
    }

    public void stopPlay() {
        playIcon.setImageResource(R.drawable.icon_voice_play);
        durationView.setText(duration + "''");
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        // timerDisposable stays null until the first countdown, and the catch absorbs the
        // exception from disposing it before then.
        try {
            timerDisposable.dispose();
        } catch (Exception e) {

        }
    }

    private void startAnimation(TextView view) {
        playIcon.setImageResource(R.drawable.icon_voice_playing);
        // Draws the animation as the left drawable of the duration text.
        view.setCompoundDrawablesWithIntrinsicBounds(voiceAnimation, null, null, null);
        voiceAnimation.start();
        startTimer();
    }

    private void startTimer() {
        // Emits 0 to duration once a second, and countdown maps these to duration down to 0.
        // Example: duration 5 gives 5, 4, 3, 2, 1, 0, then onCountdownEnd restores 5.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(duration + 1)
                .map(this::countdown)
                .compose(new ObservableSchedulerTransformer<Long>())
                .subscribe(this::onTick, PlayVoiceView::handleError, this::onCountdownEnd);
    }

    private Long countdown(Long aLong) throws Exception {
        return duration - aLong;
    }

    private void onTick(Long aLong) throws Exception {
        // If playback was stopped elsewhere, the timer and animation end, the full length is
        // shown, and the listener gets no tick.
        if (!voiceAnimation.isRunning()) {
            timerDisposable.dispose();
            if (voiceAnimation != null) {
                voiceAnimation.stop();
            }
            setDurationText(duration);
        } else {
            setDurationText(aLong);
            if (listener != null) {
                // Passes the remaining seconds shown in the text, e.g. 4 on the second tick of a
                // 5-second clip.
                listener.onCountdown(NumberFormatUtils.parseIntSafe(aLong + ""));
            }
        }
    }

    private static void handleError(Throwable throwable) throws Exception {
    }

    private void onCountdownEnd() throws Exception {
        setDurationText(duration);
    }

    private void setDurationText(long time) {
        if (durationView == null || context == null) {
            return;
        }
        // Two-digit lengths pad single-digit values with two spaces, e.g. "  8''" for duration 15,
        // to keep the text width steady.
        if (duration > 9 && time < 10) {
            durationView.setText("  " + time + "''");
        } else {
            durationView.setText(time + "''");
        }
    }

    public interface OnPlayListener {
        void onPlayFinished();

        void onCountdown(int count);
    }
}
