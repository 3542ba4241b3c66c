/*
 * Lets the user record a voice clip by pressing and holding, play back either that clip or the
 * existing skill voice from the intent, and upload the clip through the presenter. The intent's
 * skill record decides the start mode: if it has a voice URL the screen opens with play and
 * re-record controls, otherwise with the hold-to-record button. The chronometer's base marks the
 * start of recording, and getRecordedDuration derives elapsed milliseconds from it. The touch
 * handler, the chronometer tick and a 20 ms progress task all read that value to enforce the 5 s
 * minimum and the 15 s maximum. A successful upload reaches onVoiceUploaded, which posts an event
 * and closes the screen.
 */
package com.cybetra.yami.ui.user.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusRelativeLayout;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.bundle.StringHolder;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.listener.DurationTimer;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.UrlConstants;
import com.cybetra.yami.common.utils.CacheUtils;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.common.utils.voice.VoicePlayAnimator;
import com.cybetra.yami.common.utils.voice.VoiceRecorder;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.widget.springy.SpringAnimationType;
import com.cybetra.yami.common.widget.springy.SpringAnimator;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.user.bean.DaVSkillBean;
import com.cybetra.yami.ui.user.contract.PhotoUploadContract;
import com.cybetra.yami.ui.user.presenter.VoiceUploadPresenter;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import io.reactivex.functions.Consumer;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

import java.io.File;
import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

/**
 * 技能认证-语音认证
 */
public class AuthVoiceNActivity extends BaseActivity<VoiceUploadPresenter> implements PhotoUploadContract.PhotoUploadView {

    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.record_ing_tv)
    TextView mRecordingTv;
    @BindView(R.id.record_ing_iv)
    ImageView mRecordingIv;
    @BindView(R.id.record_ing_pressed_ly)
    LinearLayout mRecordingPressedLy;
    @BindView(R.id.stop_record_ly)
    LinearLayout mStopRecordLy;
    @BindView(R.id.play_record_tv)
    TextView mPlayRecordTv;
    @BindView(R.id.restore_record_tv)
    TextView restoreRecordTv;
    @BindView(R.id.btn_complete)
    TextView mCommitTv;
    @BindView(R.id.recorder_donut_progress)
    DonutProgress mProgressView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_content)
    LinearLayout mTopPlayLy;
    @BindView(R.id.img_issue)
    ImageView mImgIssue;
    @BindView(R.id.ll_voice_number)
    RadiusRelativeLayout mLlVoiceNumber;
    @BindView(R.id.view_blank)
    View mViewBlank;
    @BindView(R.id.my_voice_tips)
    TextView myVoiceTips;
    @BindView(R.id.tv_voice_number)
    TextView mTvVoiceNumber;
    /**
     * Created once in initView. onRecordTouch uses it to check permissions and
     * requestRecordPermissions uses it to ask for them.
     */
    private RxPermissions rxPermissions;
    /**
     * Shared recorder instance; onClick reads its output path as the file to play or upload.
     */
    private VoiceRecorder voiceRecorder;
    /**
     * The "im" folder under the app cache, created in initViews; each new recording gets a file
     * named by the current millisecond time with an .mp3 suffix.
     */
    private File recordDir;
    /**
     * True from startRecording until resetRecording; the tick handler and the finger-up branch act
     * only while it is set.
     */
    private boolean isRecording;
    /**
     * True when the passed skill record already has a non-empty voice URL.
     */
    private boolean hasSkillVoice;
    /**
     * The duration in milliseconds sampled at the last chronometer tick while recording; the
     * upload step derives whole seconds from it. It is not updated when recording stops.
     */
    private long recordTime;
    /**
     * Both limits are in milliseconds (15000 and 5000); the maximum is also the progress ring's
     * max.
     */
    private final int maxRecordMillis = 15 * 1_000;
    private final int minRecordMillis = 5 * 1_000;
    /**
     * Set to false when skill-voice playback reports start and to true when it reports stop; the
     * click toggles read it together with the shared player's own playing state.
     */
    private boolean isPlaying;
    private int voiceType; // extra_voice_type_from
    /**
     * This only decides which toast text onVoiceUploaded shows.
     */
    private boolean isAuthType;  //voiceType = 1
    /**
     * Prevents the enlarge animation from restarting during one press; resetRecording clears it.
     */
    private boolean isAnimating = false;
    /**
     * Created in onResume if absent, so it exists before the argument link calls start on it.
     */
    private DurationTimer listener;
    DaVSkillBean skillBean;

    /**
     * Replaced on every showTipPopup; handler message 1 dismisses whichever popup is current.
     */
    PopupWindow tipPopup;

    /**
     * Created lazily by the first playSkillVoice call and reused afterwards.
     */
    VoicePlayAnimator voicePlayer;

    @BindView(R.id.chronometer)
    Chronometer mChronometer;
    /**
     * Only the latest task is kept; starting a new one cancels the previous one, and
     * resetRecording and onDestroy cancel it too.
     */
    TimerTask progressTask;
    /**
     * A single background timer thread for the progress task; onDestroy cancels it, and a
     * cancelled Timer accepts no further tasks.
     */
    Timer timer = new Timer();
    /**
     * Bound to the main looper, so both messages run on the UI thread and can touch views.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 auto-closes the tip popup 3 s after showTipPopup. Message 2 is the delayed
            // recording start posted by startRecording.
            if (msg.what == 1) {
                try {
                    if (tipPopup != null && tipPopup.isShowing()){
                        tipPopup.dismiss();
                    }
                } catch (Exception e) {
                }
            }
            else if (msg.what == 2){
                if (mChronometer != null) {
                    // Resetting the base here means the first 500 ms of the press are not counted.
                    // For example, if the finger lifts at 400 ms, message 2 has been removed,
                    // nothing was started, and the measured 400 ms falls below the minimum, so the
                    // take is cancelled.
                    mChronometer.setBase(SystemClock.elapsedRealtime());
                    mChronometer.start();
                }
                startProgressTimer();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_voice_new;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        presenter.attachView(this);
        if (mChronometer != null){
            ViewUtils.applyTextStyle(mChronometer);
        }
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        initViews();
    }

    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the extra is missing, which leaves isAuthType false.
            voiceType = bundle.getInt("extra_voice_type_from");
            skillBean = (DaVSkillBean) bundle.getSerializable("extra_voice_info");
        }
        isAuthType = voiceType == 1;

        File cacheDir = CacheUtils.getCacheDir(this);
        recordDir = new File(cacheDir, "/im");
        FileUtils.createOrExistsDir(recordDir);

        if (skillBean != null && !TextUtils.isEmpty(skillBean.skillScore)){
            mTvVoiceNumber.setText(skillBean.skillScore);
        }

        voiceRecorder = VoiceRecorder.getInstance();

        // The ring's max is in milliseconds, so the progress task can pass raw elapsed time.
        mProgressView.setMax(maxRecordMillis);
        if (mChronometer != null) {
            mChronometer.setFormat("%s");
            mChronometer.setOnChronometerTickListener(this::onChronometerTick);
        }

        // onRecordTouch always returns false. The empty click listener below makes the layout
        // clickable, so its own touch handling consumes ACTION_DOWN. Without that, later ACTION_UP
        // or ACTION_CANCEL events would not reach onRecordTouch and the parent could get the tap.
        mRecordingPressedLy.setOnTouchListener(this::onRecordTouch);
        mRecordingPressedLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止误触发外层
            }
        });

        // With no skill record, neither layout's visibility is changed, so both keep their
        // visibility from the layout file.
        if (skillBean != null) {
            hasSkillVoice = !TextUtils.isEmpty(skillBean.skillVoiceUrl);

            mStopRecordLy.setVisibility(hasSkillVoice ? View.VISIBLE : View.GONE);
            mRecordingPressedLy.setVisibility(hasSkillVoice ? View.GONE : View.VISIBLE);
            if (hasSkillVoice) {
                mTitleBar.setTitle("修改技能");
                try {
                    if (mChronometer != null){
                        // Shows whole seconds as a minute-free time: 7 becomes "00:07" and 12
                        // becomes "00:12". Any exception while setting the text is ignored.
                        mChronometer.setText(skillBean.skillVoiceTime >= 10 ? "00:" + skillBean.skillVoiceTime :
                                "00:0" + skillBean.skillVoiceTime);
                    }
                } catch (Exception e) {
                }

                mLlVoiceNumber.setVisibility(View.VISIBLE);
                mViewBlank.setVisibility(View.GONE);
                skillNameTv.setText(skillBean.name);
                // Shows the price in red followed by the unit text in grey, built as HTML font
                // tags.
                priceTv.setText(Html.fromHtml("<font color=\"" + "#FF0000" + "\">"
                        + skillBean.price + "</font><font color=\"" + "#727375" + "\">" + "  音符/" + skillBean.unit + "</font>"));
                mTvVoiceNumber.setText(skillBean.skillVolume);

                // The duration string passes through NumberFormatUtils.clampLevel and gets two
                // single quotes appended.
                voiceTv.setText(NumberFormatUtils.clampLevel(skillBean.skillVoiceTime+"")+"''");
                // Toggles skill-voice playback. On the first click nothing is playing, so it mutes
                // and plays, and onStart clears isPlaying. On a second click while the clip plays,
                // isPlaying is false, so playback stops and the mute flag is posted as false.
                mTopPlayLy.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onViewClick(View view) {
                        if (isFinishing()) {
                            return;
                        }
                        boolean playing = AudioPlayer.getInstance().isPlaying();
                        if (playing) {
                            if (!isPlaying) {
                                AudioPlayer.getInstance().stop();
                                EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE",false);
                            } else {
                                EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE",true);
                                playSkillVoice();
                            }
                        } else {
                            EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE",true);
                            playSkillVoice();
                        }
                    }
                });
            } else {
                mViewBlank.setVisibility(View.VISIBLE);
                mLlVoiceNumber.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on each chronometer tick. Once 15000 ms is reached it finishes the take. The enable
     * step comes after finishRecording, so it overrides the disabled state that resetRecording
     * applies. The base is unchanged by finishing, so the duration stays at or above 5000 and the
     * commit button ends up enabled.
     */
    private void onChronometerTick(Chronometer chronometer) {
        if (isFinishing()) {
            return;
        }

        if (isRecording) {
            recordTime = getRecordedDuration();
            if (recordTime >= maxRecordMillis) {
                finishRecording();
            }
            boolean isDisable = getRecordedDuration() >= minRecordMillis;
            mCommitTv.setBackgroundResource(isDisable ? R.drawable.gradient_action_23dp_bg : R.drawable.gradient_disable_23dp_bg);
            mCommitTv.setEnabled(isDisable);
        }
    }

    private boolean onRecordTouch(View v, MotionEvent event) {
        // While the device is busy in a call, touches are ignored and no recording starts.
        if (DeviceUtils.isBusyInCall()) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // All three permissions must already be granted. If not, the permissions are
                // requested and this press records nothing, so the user has to press again after
                // granting them.
                if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)
                        && rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                        && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startRecording();
                } else {
                    requestRecordPermissions();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drops a pending delayed start, so a release within 500 ms never starts the
                // chronometer or the progress task.
                handler.removeMessages(2);
                if (isRecording) {
                    // For example, a 3 s hold is cancelled with a toast. cancelRecording resets
                    // the base to now, so the next check finds about 0 ms and leaves the commit
                    // button disabled. A 7 s hold is finished instead and enables the button.
                    if (getRecordedDuration() < minRecordMillis) {
                        cancelRecording();
                        ToastHelper.showToast("请录制大于5秒的语音");
                    }else {
                        finishRecording();
                    }
                    boolean isDisable = getRecordedDuration() >= minRecordMillis;
                    mCommitTv.setBackgroundResource(isDisable ? R.drawable.gradient_action_23dp_bg : R.drawable.gradient_disable_23dp_bg);
                    mCommitTv.setEnabled(isDisable);
                }
                break;
        }

        return false;
    }

    /**
     * Stops any current playback and resets the chronometer text to the clip's full length. It
     * then plays the skill voice URL through voicePlayer, which is given voiceTv and the duration.
     * The callbacks swap the play icon and flip isPlaying, and both do nothing once the activity
     * is finishing.
     */
    private void playSkillVoice() {
        stopPlayback();

        try {
            if (skillBean != null) {
                if (mChronometer != null){
                    mChronometer.setText(skillBean.skillVoiceTime >= 10 ? "00:" + skillBean.skillVoiceTime :
                            "00:0" + skillBean.skillVoiceTime);
                }
            }
        } catch (Exception e) {
        }

        if (voicePlayer == null){
            voicePlayer = new VoicePlayAnimator(context,"",2);
            voicePlayer.setShowTimer(true);
        }
        // voicePlayer is created before this check, so it may exist even when there is nothing to
        // play.
        if (skillBean == null) return;
        voicePlayer.playWithCallback(skillBean.skillVoiceUrl, skillBean.skillVoiceTime, voiceTv, new AudioPlayer.PlayStateCallback() {
            @Override
            public void onStart() {
                if (isFinishing()){
                    return;
                }
                imgPlay.setImageResource(R.mipmap.yuyin_play);
                isPlaying = false;
            }

            @Override
            public void onStop() {
                if (isFinishing()){
                    return;
                }
                imgPlay.setImageResource(R.mipmap.yuyin_pause);
                isPlaying = true;
            }
        });
    }

    /**
     * If the shared player is running, a true isPlaying restarts playback of filePath and a false
     * one stops it, and isPlaying is cleared in both cases. If nothing is running, it mutes and
     * starts playback.
     */
    private void togglePlay(String filePath) {
        boolean playing = AudioPlayer.getInstance().isPlaying();
        if (playing) {
            if (isPlaying) {
                EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE",true);
                startPlayback(filePath);
            } else {
                stopPlayback();
                EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE",false);
            }

            isPlaying = false;
        } else {
            EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE",true);
            startPlayback(filePath);
        }
    }

    /**
     * Shows the pause icon in red and runs the chronometer from zero as a playback clock.
     * onPlaybackStopped is passed as the player's callback to restore the play icon.
     */
    private void startPlayback(String filePath) {
        if (mPlayRecordTv != null) {
            setTopDrawable(mPlayRecordTv, R.drawable.iv_zanting);
            mPlayRecordTv.setTextColor(context.getResources().getColor(R.color.color_FF2F31));
        }
        if (mChronometer != null) {
            mChronometer.setBase(SystemClock.elapsedRealtime());
            mChronometer.start();
        }
        AudioPlayer.getInstance().play(filePath, this::onPlaybackStopped);
    }

    private void onPlaybackStopped() {
        if (mPlayRecordTv != null) {
            setTopDrawable(mPlayRecordTv, R.drawable.iv_bofang);
            mPlayRecordTv.setTextColor(context.getResources().getColor(R.color.color_727375));
        }

        if (mChronometer != null) {
            mChronometer.stop();
        }
    }

    /**
     * Stops the shared player itself and then applies the same visual reset as onPlaybackStopped.
     */
    private void stopPlayback() {
        AudioPlayer.getInstance().stop();
        if (mPlayRecordTv != null) {
            setTopDrawable(mPlayRecordTv, R.drawable.iv_bofang);
            mPlayRecordTv.setTextColor(context.getResources().getColor(R.color.color_727375));
        }

        if (mChronometer != null) {
            mChronometer.stop();
        }
    }

    @OnClick({R.id.img_issue, R.id.argument_tv, R.id.btn_complete, R.id.restore_record_tv, R.id.play_record_tv, R.id.ll_argument})
    public void onClick(View view) {
        // Rapid repeated clicks are dropped before any branch runs.
        if (CommonUtils.isQuickClick()) return;
        // Read before the switch, so the play and upload branches both start from the recorder's
        // current output path.
        String filePath = voiceRecorder.getOutputPath();
        switch (view.getId()) {
            case R.id.img_issue:
                showTipPopup();
                break;
            case R.id.play_record_tv:
                // 正在通话中不允许播放
                boolean inCall = false;
                RongCallSession session = RongCallClient.getInstance().getCallSession();
                // A call counts as active when a call session exists and its active time is
                // positive.
                if (session != null && session.getActiveTime() > 0) {
                    inCall = true;
                }
                if (inCall) {
                    ToastHelper.showToast("正在通话中");
                    return;
                }
                // A non-empty remote voice URL takes priority over the local file. The re-record
                // branch clears that URL, so after re-recording the local take is played.
                if (skillBean != null && !TextUtils.isEmpty(skillBean.skillVoiceUrl)) {
                    filePath = skillBean.skillVoiceUrl;
                }
                togglePlay(filePath);
                if (hasSkillVoice){
                }
                break;
            case R.id.btn_complete:
                // Nothing is uploaded when the output path is empty or when there is no skill
                // record.
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    long dura = 0;
                    StringBuilder sb = new StringBuilder();
                    // The sampled milliseconds are turned into whole seconds. Example: 7340 has 4
                    // digits, so sb becomes "7" followed by "000", giving 7000. Because 7340 is
                    // greater than 7000, 1000 is added to make 8340, which gives 8 s. An exact
                    // 7000 stays at 7 s. With 12340, the threshold is 10000, so 1000 is added and
                    // the result is 13 s.
                    if (recordTime > 0) {
                        int weiShu = String.valueOf(recordTime).length();
                        weiShu = weiShu - 1;
                        sb.append(String.valueOf(recordTime).substring(0, 1));
                        sb.append(String.format("%0" + weiShu + "d", 0));
                    }
                    if (recordTime > 0 && recordTime > Long.parseLong(sb.toString())) {
                        recordTime += 1000;
                    }
                    BigDecimal bigDecimal = new BigDecimal(recordTime/1000 > 0 ? recordTime/1000 : 0).setScale(0, 0);
                    // The uploaded duration is capped at 15 seconds and sent as a string.
                    dura = bigDecimal.intValue() > 15 ? 15 : bigDecimal.intValue();
                    if (skillBean != null) {
                        presenter.uploadVoiceFile(body, skillBean.skillId, dura+"");
                    }
                }
                break;
            case R.id.restore_record_tv:
                // Switches back to the record button, zeroes the chronometer and clears any remote
                // URL so that later playback uses the new local take.
                mStopRecordLy.setVisibility(View.GONE);
                mRecordingPressedLy.setVisibility(View.VISIBLE);
                if (mChronometer != null) {
                    mChronometer.setBase(SystemClock.elapsedRealtime());
                }
                resetRecording();

                if (skillBean != null) {
                    skillBean.skillVoiceUrl = "";
                }
                break;
            case R.id.argument_tv:
                // Ignored while recording. Otherwise it starts the duration listener created in
                // onResume and then opens the protocol page through the scheme router.
                if (isRecording) return;
                listener.start();
                SchemeRouter.open(this, UrlConstants.PROTOCOL_SOUND);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener == null){
            listener = new DurationTimer();
        }
    }

    /**
     * Posts the mute flag, then starts recording into a fresh timestamped file and sets
     * isRecording. It then sets the chronometer base to the moment of the press. The chronometer
     * and progress timer only start 500 ms later through handler message 2, which a quick release
     * cancels.
     */
    private void startRecording() {
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE",true);
        File output = new File(recordDir, System.currentTimeMillis() + ".mp3");
        FileUtils.createOrExistsFile(output);
        voiceRecorder.startRecording(output);
        isRecording = true;

        startRecordingAnimation();
        if (mChronometer != null) {
            mChronometer.setBase(SystemClock.elapsedRealtime());
        }
        handler.sendEmptyMessageDelayed(2,500);
        if (hasSkillVoice){
        }
    }

    /**
     * Cancels any earlier task, then schedules a new one every 20 ms on the timer thread. Each run
     * switches to the UI thread and sets the ring to the elapsed milliseconds. For example, 6000
     * ms gives 6000 of 15000. Updates stop once the elapsed time exceeds 15000.
     */
    public void startProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel();
        }
        progressTask = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(() -> {
                    updateProgress();
                });
            }

            private void updateProgress() {
                long recordedDuration = 0;
                if (mChronometer != null) {
                    recordedDuration = SystemClock.elapsedRealtime() - mChronometer.getBase();
                }

                if (recordedDuration <= maxRecordMillis) {
                    mProgressView.setProgress((int) recordedDuration);
                }
            }
        };
        timer.schedule(progressTask, 0, 20);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressTask != null) {
            progressTask.cancel();
        }
        timer.cancel();
    }

    /**
     * Elapsed milliseconds since the chronometer base, or 0 without a chronometer. The value keeps
     * growing after the chronometer is stopped until the base is reset.
     */
    private long getRecordedDuration() {
        return mChronometer != null ? SystemClock.elapsedRealtime() - mChronometer.getBase() : 0;
    }

    /**
     * Sets the recording label on every call, but runs the 1.0 to 1.333 spring scale only once per
     * press because of isAnimating.
     */
    private void startRecordingAnimation() {
        mRecordingTv.setText("正在录音");
        if (!isAnimating) {
            if (isFinishing()) {
                return;
            }
            //录音按钮放大动画
            SpringAnimator scaleXYAnimator = new SpringAnimator(SpringAnimationType.SCALEXY, 35f, 3f, 1.0f, 1.3333334f);
            scaleXYAnimator.setStartDelay(0);
            scaleXYAnimator.start(mRecordingIv);
            isAnimating = true;
        }
    }

    /**
     * Stops the recorder and resets the base to now, which makes the measured duration roughly
     * zero before the shared reset runs and the mute flag is cleared.
     */
    private void cancelRecording() {
        if (voiceRecorder != null) {
            voiceRecorder.stopRecording();
        }
        if (mChronometer != null) {
            mChronometer.setBase(SystemClock.elapsedRealtime());
        }

        resetRecording();
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE",false);
    }

    /**
     * Resets the UI first, which cancels the progress task and stops the chronometer, and then
     * stops the recorder. The base is not reset, so callers can still read the full duration. The
     * play and re-record controls appear 200 ms later.
     */
    private void finishRecording() {
        resetRecording();
        voiceRecorder.stopRecording();
        new Handler(Looper.getMainLooper()).postDelayed(() -> showRecordingControls(), 200);
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE",false);
    }

    private void showRecordingControls() {
        if (isFinishing()) {
            return;
        }
        // The delayed call may run after the views have gone away, so it returns early if any of
        // them is null.
        if (mRecordingPressedLy == null || mStopRecordLy == null || mPlayRecordTv == null) {
            return;
        }

        mRecordingPressedLy.setVisibility(View.GONE);
        mStopRecordLy.setVisibility(View.VISIBLE);

        mRecordingPressedLy.setAlpha(1);
        AnimatorSet layoutSet = new AnimatorSet();
        ObjectAnimator animatorLeft;
        ObjectAnimator animatorRight;

        if (isFinishing()) {
            return;
        }

        // Measuring with UNSPECIFIED gives a width for the play button even though it has only
        // just become visible and has not been laid out.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mPlayRecordTv.measure(w, h);

        if (isFinishing()) {
            return;
        }

        // The offset is half the button's measured width plus 45 dp. For example, a 100 px button
        // at density 3 gives 50 + 135 = 185 px. Play slides in from the right and re-record from
        // the left, both ending at their layout positions over 300 ms.
        int a = mPlayRecordTv.getMeasuredWidth() / 2;
        a += DensityUtils.dp2px(context, 45f);
        animatorLeft = ObjectAnimator.ofFloat(mPlayRecordTv, "translationX", a, 0);
        animatorRight = ObjectAnimator.ofFloat(restoreRecordTv, "translationX", -a, 0);
        animatorLeft.setRepeatMode(ValueAnimator.REVERSE);
        animatorRight.setRepeatMode(ValueAnimator.REVERSE);
        layoutSet.setDuration(300L);
        layoutSet.play(animatorLeft).with(animatorRight);

        if (isFinishing()) {
            return;
        }

        layoutSet.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback when the screen leaves the foreground.
        AudioPlayer.getInstance().stop();
    }

    /**
     * Shared by cancel and finish. It cancels progress updates, clears both flags, stops the
     * chronometer and zeroes the ring. It also restores the idle label, icon and play style, stops
     * playback and disables the commit button. Finally it shrinks the record icon back with a 50
     * ms delay.
     */
    private void resetRecording() {
        if (progressTask != null) {
            progressTask.cancel();
        }

        isRecording = false;
        isAnimating = false;
        if (mChronometer != null) {
            mChronometer.stop();
        }
        mProgressView.setProgress(0);
        mRecordingTv.setText("长按录音");
        mRecordingIv.setImageResource(R.drawable.iv_luyin);

        if (mPlayRecordTv != null) {
            setTopDrawable(mPlayRecordTv, R.drawable.iv_bofang);
            mPlayRecordTv.setTextColor(context.getResources().getColor(R.color.color_727375));
        }
        //如果录音语音还在播放则关闭
        AudioPlayer.getInstance().stop();
        mCommitTv.setBackgroundResource(R.drawable.gradient_disable_23dp_bg);
        mCommitTv.setEnabled(false);

        //录音按钮恢复原大小动画
        SpringAnimator springAnimator = new SpringAnimator(SpringAnimationType.SCALEXY, 35f, 3f, 1.3333334f, 1.0f);
        springAnimator.setStartDelay(50);
        springAnimator.start(mRecordingIv);
    }

    /**
     * Replaces only the top compound drawable, using the drawable's intrinsic size.
     */
    private void setTopDrawable(TextView tv, int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        if (tv != null) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * Called by the presenter after a successful upload. isAuthType selects the toast text before
     * the screen closes.
     */
    @Override
    public void onVoiceUploaded() {
        postVoiceSavedEvent();
        ToastHelper.showToast(isAuthType ? "认证已提交，请等待审核！" : "保存成功");
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void postVoiceSavedEvent() {
        AppLogger.info("successful");
        // Posts an empty StringHolder on the default event bus for any subscriber listening for
        // that type.
        EventBus.getDefault().post(new StringHolder());
    }

    /**
     * Shows a 248 x 62 dp popup below the issue icon without taking focus. The transparent
     * background lets touches outside close it. Message 1, sent 3 s later, closes it
     * automatically.
     */
    private void showTipPopup() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.voice_popup_window,null);
        TextView textView = contentView.findViewById(R.id.title);
        textView.setAlpha(0.8F);

        int width = DensityUtils.dp2px(context, 248);
        int height = DensityUtils.dp2px(context, 62);
        tipPopup = new PopupWindow(contentView,width,height,false);
        tipPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tipPopup.setOutsideTouchable(true);
        tipPopup.setTouchable(true);
        tipPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        tipPopup.showAsDropDown(mImgIssue,0, 0);
        handler.sendEmptyMessageDelayed(1,3000);

        // Closing the popup by hand removes the pending message 1, so the timer cannot close a
        // popup that is opened later.
        tipPopup.setOnDismissListener(this::dismissTipPopup);
    }

    private void dismissTipPopup(){
        handler.removeMessages(1);
    }

    @Override
    public void onDuration(long duration) {
        super.onDuration(duration);
    }

    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.skill_name_tv)
    TextView skillNameTv;
    /**
     * playSkillVoice hands this view to voicePlayer along with the clip duration.
     */
    @BindView(R.id.voice_tv)
    RadiusTextView voiceTv;
    @BindView(R.id.special_desc_tv)
    TextView specialDescTv;
    @BindView(R.id.ll_argument)
    LinearLayout llArgument;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.argument_ly)
    LinearLayout argumentLy;
    @BindView(R.id.argument_tv)
    TextView argumentTv;
    @BindView(R.id.img_arg)
    ImageView img_arg;

    /**
     * 申请录音所需权限
     * Manifest.permission.RECORD_AUDIO
     * Manifest.permission.READ_EXTERNAL_STORAGE,
     * Manifest.permission.WRITE_EXTERNAL_STORAGE
     */
    private void requestRecordPermissions() {
        // Granting the permissions starts nothing by itself. A denial sends message code 3 with
        // the permission text through EventBusUtils.
        String[] perms = new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        rxPermissions.request(perms)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handlePermissionResult((Boolean) o);
                    }
                    public void handlePermissionResult(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            //已授权
                        } else {
                            //未授权
                            EventBusUtils.sendMessageWithObject(3, "需要获取录制音频权限");
                        }
                    }
                });
    }
}
