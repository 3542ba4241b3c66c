/*
 * A hold-to-talk voice recorder panel for the chat input. A long press checks the audio and
 * storage permissions and starts recording into a timestamped .mp3 under the cache im folder. A
 * Chronometer then drives the elapsed-second count, the donut progress and an automatic stop at 60
 * seconds. Touch events during recording decide the outcome: release sends the clip, release over
 * the delete icon or under one second cancels it, and finger moves toggle the delete highlight.
 * Start, finish and cancel each post ON_MUTE_STREAM_VOICE, true on start and false on stop, and a
 * finished clip is handed to the host activity.
 */
package com.cybetra.yami.ui.msg.plugins.voice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.voice.VoiceRecorder;
import com.cybetra.yami.common.utils.CacheUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.msg.plugins.InputPlugin;

import io.reactivex.functions.Consumer;

import java.io.File;

public class VoiceFragment extends Fragment {
    /**
     * The recording cap in seconds. It is also the donut's max, so progress moves one unit per
     * second.
     */
    private final int maxSeconds = 60;
    RxPermissions permissions;
    private TextView textView;
    private ImageView recordButton;
    private View deleteView;
    private View arrowView;
    private DonutProgress progressView;
    private Chronometer chronometer;
    /**
     * True from startRecording until resetUi; the touch listener ignores all events while it is
     * false.
     */
    private boolean recording;
    /**
     * Holds whole seconds as of the last chronometer tick, not live time, and finishRecording
     * sends this value as the clip length.
     */
    private int recordSeconds;
    private VoiceRecorder recorder;
    private File recordDir;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg_plugin_voice, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textView = view.findViewById(R.id.tv_text);
        recordButton = view.findViewById(R.id.recorder_iv_button);
        progressView = view.findViewById(R.id.recorder_donut_progress);
        deleteView = view.findViewById(R.id.recorder_iv_delete);
        arrowView = view.findViewById(R.id.iv_san_jiao);
        chronometer = view.findViewById(R.id.recorder_chr_time);

        initRecorder();
        arrowView.setVisibility(View.GONE);
        deleteView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Cancels an in-progress recording when the view goes away, so the recorder and the mute
        // state are not left running.
        if (recording) {
            cancelRecording();
        }
        super.onDestroyView();
    }

    @SuppressLint("WrongConstant")
    private void initRecorder() {
        File cacheDir = CacheUtils.getCacheDir(getContext());
        // A leading slash in the child name still resolves under cacheDir, giving cacheDir/im.
        recordDir = new File(cacheDir, "/im");
        FileUtils.createOrExistsDir(recordDir);
        recorder = VoiceRecorder.getInstance();

        progressView.setMax(maxSeconds);
        chronometer.setFormat("%s");
        chronometer.setOnChronometerTickListener(this::onChronoTick);
        recordButton.setOnTouchListener(this::onRecordTouch);
        recordButton.setOnLongClickListener(this::onRecordLongClick);
    }

    /**
     * 计时器时间更新
     */
    private void onChronoTick(Chronometer chronometer) {
        // Example: 60200 ms since the base truncates to 60, so the cap check below finishes the
        // clip.
        recordSeconds = (int) getElapsedSeconds();

        updateProgress(recordSeconds);

        if (recordSeconds >= maxSeconds) {
            finishRecording();
        }
    }

    private boolean onRecordTouch(View view, MotionEvent event) {
        // Touches only matter during a recording. The false returns here and below leave events
        // unconsumed, so the button's long-press detection keeps working.
        if (!recording)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                if (deleteView.isSelected() || getElapsedSeconds() < 1)//低于一秒当作取消
                {
                    cancelRecording();
                } else {
                    finishRecording();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture, such as a parent view taking over the touch, discards the
                // clip instead of sending it.
                cancelRecording();
                break;

            case MotionEvent.ACTION_MOVE:
                // Recomputed on every move, so sliding back off the delete icon clears the
                // selection; ACTION_UP checks this selected state.
                boolean selected = isInDeleteArea(event);
                deleteView.setSelected(selected);
                arrowView.setSelected(selected);
                if (selected) {
                    showReleaseToCancel();
                }

                break;
        }

        return false;
    }

    private boolean onRecordLongClick(View view) {
        // Created lazily on the first long press; requestPermissions relies on this field already
        // being set.
        if (permissions == null)
            permissions = new RxPermissions(getActivity());

        if (permissions.isGranted(Manifest.permission.RECORD_AUDIO) && permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startRecording();
        } else {
            // A grant here does not start recording; the user has to long-press again.
            requestPermissions();
        }


        return false;
    }

    private boolean isInDeleteArea(MotionEvent event) {
        int[] location = new int[2];
        deleteView.getLocationOnScreen(location);
        // Compares the finger's raw screen coordinates with the delete icon's on-screen box, with
        // the edges counted as inside.
        return event.getRawX() >= location[0]
                && event.getRawX() <= location[0] + deleteView.getWidth()
                && event.getRawY() >= location[1]
                && event.getRawY() <= location[1] + deleteView.getHeight();
    }

    /**
     * 获取录音时长（秒）
     */
    private long getElapsedSeconds() {
        // Integer division truncates the result. 999 ms gives 0, which ACTION_UP treats as too
        // short, and 1999 ms gives 1.
        return (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
    }

    /**
     * 结束录音并发送
     */
    private void finishRecording() {
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", false);
        // resetUi stops the chronometer and clears recording first, so no later tick or touch can
        // finish the same clip again.
        resetUi();

        recorder.stopRecording();
        String outputPath = recorder.getOutputPath();

        // recordSeconds is the last tick's value, so a clip stopped before the first one-second
        // tick (0) is not sent. The host activity is cast to InputPlugin.
        if (getActivity() != null && recordSeconds > 0 && outputPath != null) {
            ((InputPlugin) getActivity()).onVoiceRecorded(outputPath, recordSeconds);
        }
    }

    /**
     * 恢复
     */
    private void resetUi() {
        recording = false;
        deleteView.setSelected(false);
        arrowView.setSelected(false);
        chronometer.stop();
        textView.setText("按住说话");
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorTextSecondary));
        progressView.setProgress(0);
        recordButton.setImageResource(R.mipmap.recorder_ic_start);
        textView.setTextColor(Color.parseColor("#727375"));
        arrowView.setVisibility(View.GONE);
        deleteView.setVisibility(View.GONE);
    }

    /**
     * 取消录音
     */
    private void cancelRecording() {
        // Uses the recorder's cancel path instead of stopRecording, and nothing is passed to the
        // host.
        recorder.cancelRecording();
        resetUi();
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", false);
    }

    private void startRecording() {
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
        recording = true;
        // This base is time zero for both getElapsedSeconds and the tick-driven count.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        // Named by the current wall-clock milliseconds, so each recording gets its own file in
        // recordDir.
        File file = new File(recordDir, System.currentTimeMillis() + ".mp3");
        FileUtils.createOrExistsFile(file);
        recorder.startRecording(file);
    }

    /**
     * 录制中
     */
    private void updateProgress(int updatedSeconds) {
        progressView.setProgress(updatedSeconds);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorTextPrimary));
        // While the finger is over the delete icon, the seconds text is not written and the
        // release-to-cancel prompt stays. Otherwise 5 seconds shows as 5''.
        if (!deleteView.isSelected()) {
            textView.setTextColor(Color.parseColor("#FF6021"));
            textView.setText(updatedSeconds + "''");
        }
        recordButton.setImageResource(R.mipmap.recorder_ic_doing);
        arrowView.setVisibility(View.VISIBLE);
        deleteView.setVisibility(View.VISIBLE);
    }

    private void showReleaseToCancel() {
        textView.setText("松开取消发送");
        textView.setTextColor(Color.parseColor("#727375"));
    }

    private void requestPermissions() {
        String[] perms = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissions.request(perms).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // A denial posts an event-bus message with code 3 and the reason text, and no
                // recording starts.
                if (!aBoolean) {
                    EventBusUtils.sendMessageWithObject(3, "需要获取录制音频权限");
                }
            }
        });
    }
}
