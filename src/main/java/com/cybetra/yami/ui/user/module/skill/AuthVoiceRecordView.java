/*
 * Long-press voice recorder widget: holding the press area starts a VoiceRecorder writing a
 * timestamped .mp3 in the storage dir's im folder, and a Chronometer based at the press time
 * measures the take. Releasing before 5 s cancels and resets; releasing later, or a tick reaching
 * 15 s, stops it, keeps the path and whole seconds, swaps the press area for the playback layout
 * and reports to RecordCallback. The playback layout plays the take through the injected
 * VoicePlayAnimator or discards it. setDaVSkillBean preloads an existing take. setRecordCallback must be
 * called before any record or reset.
 */
package com.cybetra.yami.ui.user.module.skill;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.FileUtils;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.AppDirUtils;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.voice.VoiceRecorder;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.common.utils.voice.VoicePlayAnimator;
import com.cybetra.yami.ui.user.bean.DaVSkillBean;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 *  自定义View实现录音功能
 *
 */

public class AuthVoiceRecordView extends RelativeLayout implements View.OnClickListener{
    /**
     * Kept from the constructor and cast to Activity for RxPermissions, so the view must be
     * inflated with an Activity context.
     */
    private  Context context;
    @BindView(R.id.recorder_donut_progress)
    DonutProgress mProgressView;
    @BindView(R.id.chronometer)
    Chronometer mChronometer;
    @BindView(R.id.record_ing_pressed_ly)
    LinearLayout mRecordingPressedLy;
    @BindView(R.id.record_ing_tv)
    TextView mRecordingTv;
    @BindView(R.id.record_ing_iv)
    ImageView mRecordingIv;
    @BindView(R.id.stop_record_ly)
    LinearLayout mStopRecordLy;
    @BindView(R.id.voice_tv)
    RadiusTextView voiceTv;
    @BindView(R.id.ll_play_record)
    LinearLayout ll_play_record;
    @BindView(R.id.restore_record_tv)
    ImageView restore_record_tv;
    @BindView(R.id.img_play)
    ImageView img_play;
    private RxPermissions rxPermissions;
    TimerTask progressTask;
    private File voiceDir;
    private VoiceRecorder recorder;
    private boolean recording;
    /**
     * Limits in milliseconds, compared against getVoiceLength; the max also sets the donut's max,
     * so its progress runs on a 0 to 15000 scale.
     */
    private final int maxDurationMs = 15000;
    private final int minDurationMs = 5000;
    /**
     * One Timer while the view is attached; each startProgressTimer schedules a fresh task on it.
     */
    Timer progressTimer = new Timer();
    /**
     * Path and whole seconds of the current take, set when a take finishes or from
     * setDaVSkillBean, and handed to the VoicePlayAnimator on play.
     */
    private String voicePath;
    private int voiceSeconds;
    private RecordCallback recordCallback;
    private VoicePlayAnimator playVoiceHelper;

    public AuthVoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    private View rootView;
    /**
     * Runs on the main looper; message 2 is queued 500 ms after recording starts and removed on
     * release.
     */
    Handler handler = new RecordHandler(this, Looper.getMainLooper());
    private void initView() {
        // Passing this as root attaches the layout to the view, so the bind below finds the child
        // views.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_record_voice, this);
        ButterKnife.bind(rootView);
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(((Activity) context));
        }
        File dataStorage = AppDirUtils.getStorageDir(context);
        // Recordings are written to an im subfolder of the app storage dir.
        voiceDir = new File(dataStorage, "/im");
        mProgressView.setMax(maxDurationMs);
        recorder = VoiceRecorder.getInstance();
        ll_play_record.setOnClickListener(this);
        restore_record_tv.setOnClickListener(this);
        bindListeners();
    }
    /**
     * Elapsed ms since the chronometer base, which showRecordingState sets at start; e.g. base
     * 10000 and now 16200 gives 6200. Returns 0 when the chronometer is not bound.
     */
    private long getVoiceLength() {
        if (mChronometer != null) {
            return SystemClock.elapsedRealtime() - mChronometer.getBase();
        }
        return 0;
    }

    private void bindListeners() {
        if (mChronometer != null) {
            // A bare "%s" format leaves the plain mm:ss text, which the tick listener splits.
            mChronometer.setFormat("%s");
            mChronometer.setOnChronometerTickListener(chronometer -> {
                if (recording) {
                    String time = chronometer.getText().toString();
                    // An mm:ss text splits into two parts, so "00:07" shows 录音中7s; a three-part
                    // h:mm:ss text keeps the default label.
                    String[] split = time.split(":");
                    if (split.length == 2) {
                        mChronometer.setText("录音中" + Integer.parseInt(split[1]) + "s");
                    }
                    // 达到15秒上限时自动结束录音
                    if (getVoiceLength() >= maxDurationMs) {
                        // Seconds truncate, so 15400 ms shows 15''. The callback length is read
                        // after stopRecording, which stops but does not rebase the chronometer, so
                        // it still counts from the start.
                        voicePath = recorder.getOutputPath();
                        voiceSeconds = (int) (getVoiceLength() / 1000);
                        voiceTv.setText(voiceSeconds + "''");
                        stopRecording();
                        recordCallback.onRecordFinished(getVoiceLength(), voicePath);
                    }
                }
            });
        }

        mRecordingPressedLy.setOnTouchListener((v, event) -> {
            // A fast repeat press is ignored entirely, before any recording logic runs.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && CommonUtils.isQuickClick()) return false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // All three permissions must already be granted; otherwise the press only
                    // requests them and the user has to press again.
                    if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO) && rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        startRecording();
                    } else {
                        getPermissions();
                    }
                    // Returning false leaves the event to the click listener set below, which
                    // keeps the view receiving the rest of the gesture.
                    return false;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // Removes the pending message 2 whether or not recording started, so a release
                    // within 500 ms of the press drops it.
                    handler.removeMessages(2);
                    if (!recording) {
                        return false;
                    }

                    // True when the take is shorter than 5 s: releasing at 3200 ms cancels and
                    // toasts, while 5000 ms or more stops and reports.
                    boolean durReached = getVoiceLength() < minDurationMs;
                    if (durReached) {
                        cancelRecording();
                        ToastHelper.showToast("请录制大于5秒的语音");
                    } else {
                        stopRecording();
                    }
                    // Only a stopped take reaches onRecordFinished; a cancelled one only triggers
                    // onRecordReset through resetRecordState.
                    if (!durReached) {
                        voicePath = recorder.getOutputPath();
                        voiceSeconds = (int) (getVoiceLength() / 1000);
                        voiceTv.setText(voiceSeconds + "''");
                        recordCallback.onRecordFinished(getVoiceLength(), voicePath);
                    }
                    return false;
                }
                default:
                    break;
            }
            return false;
        });

        mRecordingPressedLy.setOnClickListener(v -> {
            // 设置点击监听使控件可点击,从而接收完整的触摸事件序列
        });
    }

    /**
     * Returns the press area to idle: cancels the progress task, clears the recording flag, stops
     * and hides the chronometer, zeroes the donut and stops any playback. Stop, cancel and discard
     * all run it, so every path calls onRecordReset, and a successful stop does so before
     * onRecordFinished.
     */
    private void resetRecordState() {
        if (progressTask != null) progressTask.cancel();
        recording = false;
        if (mChronometer != null)
            mChronometer.stop();
        mProgressView.setProgress(0);
        mRecordingTv.setText("长按录音");
        mRecordingTv.setVisibility(View.VISIBLE);
        mChronometer.setVisibility(View.GONE);
        mChronometer.setText("录音中");
        mRecordingIv.setImageResource(R.drawable.iv_luyin);
        AudioPlayer.getInstance().stop();
        recordCallback.onRecordReset();
    }


    private void startRecording() {
        // Posted true before recording; stopRecording and cancelRecording post false, so each
        // start is paired with one release.
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE",true);
        // Named by the current epoch millis, so each take gets a new file.
        File voiceFile = new File(voiceDir, System.currentTimeMillis() + ".mp3");
        FileUtils.createOrExistsFile(voiceFile);
        recorder.startRecording(voiceFile);
        recording = true;
        showRecordingState();
        handler.removeMessages(2);
        // The earlier message 2 is removed first, so at most one is pending.
        handler.sendEmptyMessageDelayed(2, 500);
    }

    private void showRecordingState() {
        mRecordingTv.setText("正在录音");
        mRecordingTv.setVisibility(GONE);
        mChronometer.setVisibility(VISIBLE);
        mChronometer.stop();
        // Base is now, so getVoiceLength counts from the start of this take.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.setText("录音中");
    }

    private void stopRecording() {
        // After resetting and stopping the recorder, the playback layout replaces the press area;
        // the chronometer base is kept, so callers still read the take length from it.
        resetRecordState();
        recorder.stopRecording();
        mRecordingPressedLy.setVisibility(GONE);
        mRecordingPressedLy.setAlpha(1f);
        mStopRecordLy.setVisibility(VISIBLE);
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE",false);
    }

    private void cancelRecording() {
        // Rebasing to now makes getVoiceLength read near 0 after a cancel.
        if (recorder != null) recorder.cancelRecording();
        if (mChronometer != null)
            mChronometer.setBase(SystemClock.elapsedRealtime());
        resetRecordState();
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE",false);
    }

    /**
     * 启动进度任务,每20毫秒执行一次
     */
    public void startProgressTimer() {
        // The old task is cancelled first, so only one runs on the shared Timer; a cancelled
        // TimerTask cannot be scheduled again, so a new instance is made each time.
        if (progressTask != null) progressTask.cancel();
        progressTask = new RecordProgressTask(this);
        if (progressTimer == null) progressTimer = new Timer();
        progressTimer.schedule(progressTask, 0, 20);
    }

    private void playRecord() {
        // Needs setPlayVoiceHelper first; plays voicePath for voiceSeconds and passes voiceTv to
        // the player.
        playVoiceHelper.playWithCallback(voicePath,voiceSeconds,voiceTv,new PlayCallback(this));
    }

    public void stopPlayback() {
        AudioPlayer.getInstance().stop();
        if (mChronometer != null){
            mChronometer.stop();
        }
    }

    /**
     * True when the playback layout is showing, meaning a take exists, recorded or preloaded.
     */
    public boolean getRecordLy() {
        return mStopRecordLy.getVisibility() == VISIBLE;
    }

    public String getRecordPath() {
        // Reads the recorder's path, not voicePath, so a preloaded skillVoiceUrl is not returned
        // here.
        return recorder.getOutputPath();
    }


    private void getPermissions() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Grant results go to PermissionConsumer with this message; recording does not start from
        // here.
        rxPermissions.request(permissions).subscribe(new PermissionConsumer(this, "需要获取录制音频权限"));
    }


    @Override
    public void onClick(View v) {
        if (CommonUtils.isQuickClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_play_record:
                // Playback is refused while a RongCloud call session has an active time.
                RongCallSession callSession = RongCallClient.getInstance().getCallSession();
                if (callSession != null && callSession.getActiveTime() > 0) {
                    ToastHelper.showToast("正在通话中");
                    return;
                }
                playRecord();
                break;
            case R.id.restore_record_tv:
                // Discard shows the press area again, rebases the chronometer, resets, and clears
                // the bean's voice URL so a preloaded take is dropped too.
                mStopRecordLy.setVisibility(View.GONE);
                mRecordingPressedLy.setVisibility(View.VISIBLE);
                if (mChronometer != null)
                    mChronometer.setBase(SystemClock.elapsedRealtime());
                resetRecordState();
                if (skillBean != null) {
                    skillBean.skillVoiceUrl = "";
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bean passed to setDaVSkillBean; its skillVoiceUrl is cleared on discard.
     */
    DaVSkillBean skillBean;
    public void setDaVSkillBean(DaVSkillBean skillBean) {
        this.skillBean = skillBean;
        voicePath = skillBean.skillVoiceUrl;
        voiceSeconds = skillBean.skillVoiceTime;
        // Any non-empty skillVoiceUrl counts as an existing take; null or empty shows the press
        // area.
        boolean hasRecord= !TextUtils.isEmpty(voicePath);
        mStopRecordLy.setVisibility(hasRecord
                ? VISIBLE : GONE);
        mRecordingPressedLy.setVisibility(hasRecord
                ? GONE : VISIBLE);
        if (hasRecord)
            voiceTv.setText(this.skillBean.skillVoiceTime + "''");
    }

    public void setPlayVoiceHelper(VoicePlayAnimator playVoiceHelper) {
        this.playVoiceHelper = playVoiceHelper;
    }

    public void setRecordCallback(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    /**
     * Cancels only the current task; the Timer and its thread stay alive for the next schedule.
     */
    public void cancelProgressTimer() {
        if (progressTask != null) progressTask.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }


    /**
     * onRecordFinished gets the length in ms and the file path; onRecordReset fires on every
     * reset, including the one inside a successful stop.
     */
    public interface RecordCallback{
        void onRecordFinished(long voiceLength, String voicePath);
        void onRecordReset();
    }



}
