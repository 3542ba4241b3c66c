/*
 * Estimates frame rate by re-registering itself as a Choreographer frame callback and counting
 * frames over windows of at least 300 ms. doFrame updates fps at the end of each window. sample()
 * posts the latest fps to the main thread and reports it under FPS, flagged false below 30.
 */
package com.cybetra.yami.common.cpu;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.concurrent.TimeUnit;

public class FpsSampler extends BaseSampler implements Choreographer.FrameCallback {

    private static final String FPS_TAG = "FPS";
    private static final int FRAME_WINDOW_MS = 300;
    private static final int FPS_WARN_THRESHOLD = 30;
    private Choreographer choreographer;
    private long lastFrameTimeMs;
    //当前统计周期内的帧数
    private int frameCount;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private SampleListener listener;
    private int fps;

    public FpsSampler(SampleListener listeners) {
        super(listeners);
        this.listener = listeners;
        // Choreographer.getInstance is per thread and needs a Looper, so this object must be built
        // on such a thread; frame callbacks then run on that looper.
        choreographer = Choreographer.getInstance();
        choreographer.postFrameCallback(this);
    }

    @Override
    public void sample() {
        if (listener == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Example: 25 is reported with false, and 30 or more with true.
                if (fps < FPS_WARN_THRESHOLD) {
                    listener.onSample(FPS_TAG, String.valueOf(fps), false);
                } else {
                    listener.onSample(FPS_TAG, String.valueOf(fps), true);
                }
            }
        });

    }

    @Override
    public void doFrame(long frameTimeNanos) {
        //纳秒转毫秒 1毫秒=1,000,000纳秒
        long currentTimeMs = TimeUnit.NANOSECONDS.toMillis(frameTimeNanos);
        if (lastFrameTimeMs > 0) {
            long interval = currentTimeMs - lastFrameTimeMs;
            frameCount++;
            if (interval >= FRAME_WINDOW_MS) {
                // The frame that closes the window is counted: 19 frames over 310 ms gives 19000 /
                // 310 = 61 after integer truncation.
                fps = (int) (frameCount * (1000) / interval);
                lastFrameTimeMs = currentTimeMs;
                frameCount = 0;
            }
        } else {
            lastFrameTimeMs = currentTimeMs;
        }
        /**
         * 通过Choreographer.getInstance().postFrameCallback(this) 持续注册回调，
         * 统计周期内的帧数和经过的时间计算帧率。
         */
        choreographer.postFrameCallback(this);
    }
}
