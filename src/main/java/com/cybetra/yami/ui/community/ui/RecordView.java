/*
 * A press-and-hold voice recorder panel. Pressing the record image checks for an active call and
 * for permissions, then posts a delayed message; when that message runs, it starts the shared
 * VoiceRecorder, the chronometer and a 20 ms progress timer. Releasing the press either discards
 * the take or keeps it, depending on its length. Duration is always derived from the chronometer
 * base, so the tick listener, the progress handler and the release logic all read the same clock.
 * A kept take swaps the record image for play, delete and submit controls; submit hands the file
 * path and whole seconds to the callback and then resets. The reset paths drop any pending start
 * message and the progress task before touching the recorder, and hiding the view with GONE also
 * resets it.
 */
package com.cybetra.yami.ui.community.ui;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.libalum.utils.PermissionUtils2;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CacheUtils;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.common.utils.voice.VoiceRecorder;
import com.cybetra.yami.ui.community.contract.DynamicPublishContract;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class RecordView extends RelativeLayout {

    Chronometer chronometer;
    RelativeLayout stopRecordLayout;
    ImageView recordingImage;
    DonutProgress progress;
    TextView tipText;
    ImageView deleteImage;
    ImageView submitImage;
    LinearLayout pressedLayout;
    ImageView playImage;
    ImageView keyboardImage;

    private Context context;
    /**
     * True only from the moment the handler actually starts the recorder until a release, the 30 s
     * limit or a reset; the release and tick logic branch on it.
     */
    private boolean recording;
    /**
     * Upper limit in milliseconds; the progress ring's max is set to this value, so its progress
     * can be set straight to elapsed milliseconds.
     */
    private final int maxDurationMs = 30000;
    /**
     * A take shorter than this on release is discarded; longer elapsed time also turns the
     * chronometer text dark.
     */
    private final int minDurationMs = 5000;

    private VoiceRecorder recorder;
    /**
     * Last elapsed time in milliseconds, sampled on each chronometer tick; submit converts it to
     * seconds.
     */
    private long voiceLength;//录音的长度
    private DynamicPublishContract.View2 callback;
    /**
     * The "im" folder under the app cache; each take is written here as an epoch-millisecond-named
     * .mp3 file.
     */
    private File cacheDir;


    /**
     * Set on touch down and cleared on up or cancel, so it reads true during the 500 ms start
     * delay and even when recording never started.
     */
    private boolean pressed;


    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Must run before initRecorder, which configures the progress ring and chronometer found here.
     */
    public void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_record, this);
        chronometer = view.findViewById(R.id.chronometer);
        stopRecordLayout = view.findViewById(R.id.stop_record_ly);
        recordingImage = view.findViewById(R.id.record_ing_iv);
        progress = view.findViewById(R.id.recorder_donut_progress);
        tipText = view.findViewById(R.id.tv_tip);
        deleteImage = view.findViewById(R.id.img_delete);
        submitImage = view.findViewById(R.id.img_submit);
        pressedLayout = view.findViewById(R.id.record_ing_pressed_ly);
        playImage = view.findViewById(R.id.img_play);
        keyboardImage = view.findViewById(R.id.img_keyboard);
        ViewUtils.applyTextStyle(chronometer);

        deleteImage.setOnClickListener(this::onDeleteClick);
        submitImage.setOnClickListener(this::onSubmitClick);
        playImage.setOnClickListener(this::onPlayClick);
        keyboardImage.setOnClickListener(this::onKeyboardClick);

        initRecorder();
    }

    /**
     * Deletes whatever path the shared recorder last wrote, then returns the panel to its idle
     * state.
     */
    private void onDeleteClick(View view) {
        FileUtils.delete(recorder.getOutputPath());
        resetToInitial();
    }

    /**
     * Integer division truncates, e.g. 12 345 ms is reported as 12 seconds. setCallback must be
     * called first, or this throws NullPointerException.
     */
    private void onSubmitClick(View view) {
        int voiceLength = (int) (this.voiceLength / 1000);
        callback.onVoiceRecorded(recorder.getOutputPath(), voiceLength);
        resetToInitial();
        // Hiding with GONE runs resetToInitial a second time through the setVisibility override.
        setVisibility(GONE);
    }

    private void onPlayClick(View view) {
        // Playback is refused while DeviceUtils reports the device busy in a call.
        if (DeviceUtils.isBusyInCall()) {
            return;
        }
        startPlay(recorder.getOutputPath());
    }

    private void onKeyboardClick(View view) {
        callback.switchInputPanel(3);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE resets; INVISIBLE keeps the current take and controls.
        if (visibility == GONE) {
            resetToInitial();
        }
    }

    /**
     * Toggles playback of the shared AudioPlayer, so a clip started elsewhere is also stopped by
     * this tap. The mute event is posted true while playing and false once stopped.
     */
    private void startPlay(String path) {
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
            playImage.setImageResource(R.mipmap.play_big_btn);
            EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", false);
        } else {
            playImage.setImageResource(R.mipmap.pause_btn);
            // On completion, the player's callback restores the play icon and posts the unmute
            // event.
            AudioPlayer.getInstance().play(path, () -> resetPlayButton());
            EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
        }
    }

    private void resetPlayButton() {
        playImage.setImageResource(R.mipmap.play_big_btn);
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", false);
    }

    public void setCallback(DynamicPublishContract.View2 callback) {
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecorder() {
        File cacheDir = CacheUtils.getCacheDir(this.context);
        this.cacheDir = new File(cacheDir, "/im");
        FileUtils.createOrExistsDir(this.cacheDir);
        // The recorder is a shared singleton, so getOutputPath returns the last file it handled.
        recorder = VoiceRecorder.getInstance();

        progress.setMax(maxDurationMs);

        chronometer.setText("");
        chronometer.setOnChronometerTickListener(this::onChronometerTick);
        // The touch listener returns false. The empty click listener makes the image clickable, so
        // it still receives the UP and CANCEL events that follow DOWN.
        recordingImage.setOnTouchListener(this::onRecordTouch);
        recordingImage.setOnClickListener(RecordView::onRecordClick);
    }

    /**
     * While recording, the text shows whole seconds, e.g. 7 400 ms shows 7''. Reaching 30 000 ms
     * finishes the take through showSubmitButtons; that call clears recording, so this branch does
     * not fire again.
     */
    private void onChronometerTick(Chronometer chronometer) {
        if (recording) {
            voiceLength = getVoiceLength();
            if (voiceLength > minDurationMs) {
                this.chronometer.setTextColor(Color.parseColor("#262626"));
            } else {
                this.chronometer.setTextColor(Color.parseColor("#FF2F31"));
            }
            this.chronometer.setText(voiceLength / 1000 + "\'\'");

            if (voiceLength >= maxDurationMs) {
                showSubmitButtons();
            }
        } else {
            this.chronometer.setTextColor(Color.parseColor("#FF2F31"));
            this.chronometer.setText("0\'\'");
        }
    }

    // 空点击事件，使控件保持可点击
    private static void onRecordClick(View view) {
    }

    private boolean onRecordTouch(View view, MotionEvent event) {
        RongCallSession callSession = RongCallClient.getInstance().getCallSession();
        // An active call session blocks recording; returning false leaves the event unconsumed.
        if (callSession != null && callSession.getActiveTime() > 0) {
            ToastHelper.showToast("正在通话中");
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // A press that counts as a quick click only shows the hint and does not start
                // recording.
                if (CommonUtils.isQuickClick()) {
                    tipText.setText("长按录制");
                    tipText.setVisibility(View.VISIBLE);
                    break;
                }
                boolean permissions = PermissionUtils2.hasPermissions(context,
                        new String[]{Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                // When permissions are missing, they are requested and this press records nothing;
                // the user has to press again after granting.
                if (!permissions) {
                    getPermissions();
                } else {
                    EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
                    startRecording();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                // Dropping message 2 cancels a start that is still pending, so a release within
                // 500 ms never starts the recorder.
                handler.removeMessages(2);
                if (recording) {
                    recording = false;
                    System.out.println("bbbbbbbbbbbbb ");

                    // E.g. a 3 s hold is cancelled with a toast, while a 6 s hold is stopped and
                    // offered for playback or submit. If the 30 s limit already finished the take,
                    // recording is false here and the release does nothing.
                    if (getVoiceLength() < minDurationMs) {
                        resetRecording();
                        ToastHelper.showToast("时间太短啦，多录一会吧~");
                    } else {
                        // 保存录制文件
                        showSubmitButtons();
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // The 500 ms delay separates a hold from a tap; the handler's message 2 performs the
        // actual start.
        handler.sendEmptyMessageDelayed(2, 500);
        stopRecordLayout.setVisibility(View.GONE);
    }

    /**
     * 取消录音
     */
    private void resetRecording() {
        recorder.cancelRecording();
        chronometer.setBase(SystemClock.elapsedRealtime());
        resetState();
        chronometer.setText("");
        progress.setProgress(0);
        tipText.setText("长按录制");
        tipText.setVisibility(View.VISIBLE);
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", false);
    }

    /**
     * 重置所有状态
     */
    private void resetToInitial() {
        // The pending start and the progress task are dropped first, so neither can fire after the
        // reset. The recorder is cancelled only while a take is live.
        handler.removeMessages(2);
        cancelProgressTimer();
        if (recording) {
            recorder.cancelRecording();
        }
        recording = false;
        chronometer.stop();
        progress.setProgress(-1);
        stopRecordLayout.setVisibility(View.GONE);
        playImage.setVisibility(View.GONE);
        recordingImage.setVisibility(View.VISIBLE);
        pressedLayout.setVisibility(View.VISIBLE);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.setText("");
        AudioPlayer.getInstance().stop();
        playImage.setImageResource(R.mipmap.play_big_btn);
        tipText.setText("长按录制");
        tipText.setVisibility(View.VISIBLE);
    }

    /**
     * 显示提交,取消按钮
     */
    private void showSubmitButtons() {
        // Stops the recorder and keeps the file, then resetState freezes the chronometer at the
        // final time.
        recorder.stopRecording();
        resetState();
        recordingImage.setVisibility(View.GONE);
        playImage.setVisibility(View.VISIBLE);
        stopRecordLayout.setVisibility(View.VISIBLE);

        AnimatorSet set = new AnimatorSet();
        // Measuring with UNSPECIFIED specs gives the delete image a width even if it has not been
        // laid out yet.
        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        deleteImage.measure(wSpec, hSpec);
        int width = deleteImage.getMeasuredWidth() / 2;

        // The delete button slides in from 45 dp plus half its width to the right, and submit
        // mirrors it from the left; both end at their laid-out positions.
        ObjectAnimator animator = ObjectAnimator.ofFloat(deleteImage, "translationX",
                new float[]{DensityUtils.dp2px(context, 45) + width, 0.0F});
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(submitImage, "translationX",
                new float[]{-(DensityUtils.dp2px(context, 45) + width), 0.0F});
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        set.setDuration(300);
        set.play(animator).with(animatorX);
        set.start();
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", false);
    }

    /**
     * Created lazily by startProgressTimer and shared by every progress task; cancelled and
     * cleared on detach.
     */
    Timer timer;
    /**
     * Runs on the main thread. The Timer thread only posts message 1 here, so all view updates
     * stay on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // 获取录制时长
                long voiceLength = getVoiceLength();
                // Progress moves only while recording and within 30 000 ms; past that it stays
                // where it is.
                if (voiceLength <= maxDurationMs) {
                    if (recording) {
                        progress.setProgress((int) voiceLength);
                    }
                }
            } else if (msg.what == 2) {
                progress.setProgress(0);
                chronometer.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.GONE);
                // 开始录制
                File file = new File(cacheDir, System.currentTimeMillis() + ".mp3");
                FileUtils.createOrExistsFile(file);
                recorder.startRecording(file);
                // The base is reset right after the recorder starts, so getVoiceLength measures
                // from this point. recording is set last.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                startProgressTimer();
                recording = true;
            }
        }
    };

    TimerTask progressTask;

    public void stopPlaying() {
        AudioPlayer.getInstance().stop();
    }

    /**
     * Leaves the chronometer visible with its last value, and clears recording, the progress task
     * and any playback.
     */
    private void resetState() {
        if (progressTask != null) {
            progressTask.cancel();
        }
        chronometer.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
        recording = false;
        chronometer.stop();
        progress.setProgress(-1);
        progress.invalidate();
        tipText.setText("长按录制");
        chronometer.setTextColor(Color.parseColor("#262626"));
        tipText.setTextColor(context.getResources().getColor(R.color.color_727375));
        AudioPlayer.getInstance().stop();
    }

    public void startProgressTimer() {
        // Cancels the previous task, so only one progress task is scheduled at a time.
        if (progressTask != null) {
            progressTask.cancel();
        }
        progressTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        // No initial delay, then every 20 ms, about 50 progress updates per second.
        timer.schedule(progressTask, 0, 20);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelProgressTimer();
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so it is nulled and startProgressTimer
            // creates a new one.
            timer.cancel();
            timer = null;
        }
    }

    public void cancelProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    /**
     * 获取录制时长
     */
    private long getVoiceLength() {
        //系统开机到现在的毫秒数(含睡眠时间)   减去  通过Chronometer控件设置的基准毫秒数
        return SystemClock.elapsedRealtime() - chronometer.getBase();
    }


    /**
     * onGranted does nothing, so recording does not start automatically. onDenied reports the
     * audio permission first and storage only when audio is granted, posting one message with code
     * 3.
     */
    private void getPermissions() {
        PermissionUtils.permission(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied() {
                        boolean b = PermissionUtils2.hasPermissions(context, new String[]{Manifest.permission.RECORD_AUDIO});
                        if (!b) {
                            EventBusUtils.sendMessageWithObject(3, "请允许录音权限");
                            return;
                        }
                        b = PermissionUtils2.hasPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        if (!b) {
                            EventBusUtils.sendMessageWithObject(3, "请允许存储权限");
                        }
                    }
                }).request();
    }

    public boolean isRecording() {
        // Returns the press state, not the recording flag.
        return pressed;
    }
}
