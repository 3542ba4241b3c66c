/*
 * Measures elapsed whole seconds between start and stop, and optionally reports the result to a
 * listener. stop clears the start time, so calling stop again without a new start returns 0 and
 * does not notify.
 */
package com.cybetra.yami.common.listener;

//测量时长（秒）
public class DurationTimer {
    public interface DurationListener {
        void onDuration(long duration);
    }

    private long startTime;
    private DurationListener listener;

    public DurationTimer(DurationListener listener) {
        this.listener = listener;
    }

    public DurationTimer() {
    }

    public void start() {
        this.startTime = System.currentTimeMillis();
    }

    public long stop() {
        if (this.startTime != 0) {
            // Integer division truncates the elapsed time: 2999 ms gives 2, and 999 ms gives 0.
            long duration = (System.currentTimeMillis() - startTime) / 1000;
            if (this.listener != null) {
                this.listener.onDuration(duration);
            }
            startTime = 0;
            return duration;
        }
        return 0;
    }
}
