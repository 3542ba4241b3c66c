// Stand-in for the CountdownView library (cn.iwgang.countdownview), written from the app's calls.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/** Counts down to zero, showing the time left in the units chosen by its DynamicConfig. */
public class CountdownView extends TextView {
    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private DynamicConfig config = new DynamicConfig.Builder().build();
    private OnCountdownEndListener onCountdownEndListener;
    private long endAt;
    private final Runnable tick = this::tick;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dynamicShow(DynamicConfig config) {
        this.config = config;
        updateShow(Math.max(0, endAt - SystemClock.elapsedRealtime()));
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        onCountdownEndListener = listener;
    }

    /** Starts counting down from millis. */
    public void start(long millis) {
        removeCallbacks(tick);
        endAt = SystemClock.elapsedRealtime() + Math.max(0, millis);
        tick();
    }

    public void stop() {
        removeCallbacks(tick);
    }

    private void tick() {
        long left = Math.max(0, endAt - SystemClock.elapsedRealtime());
        updateShow(left);
        if (left == 0) {
            if (onCountdownEndListener != null) onCountdownEndListener.onEnd(this);
        } else {
            postDelayed(tick, config.showMillisecond ? 10 : Math.min(1000, left % 1000 == 0 ? 1000 : left % 1000));
        }
    }

    /**
     * Builds plain text with the shown units joined by colons, for example 3723000 ms with hours,
     * minutes and seconds shown gives 01:02:03. The library's CountdownView is a View that draws
     * its own digits and the suffixes its DynamicConfig sets.
     */
    private void updateShow(long millis) {
        long days = millis / 86_400_000L;
        long hours = config.showDay ? millis / 3_600_000L % 24 : millis / 3_600_000L;
        long minutes = config.showHour ? millis / 60_000L % 60 : millis / 60_000L;
        long seconds = config.showMinute ? millis / 1000 % 60 : millis / 1000;
        StringBuilder text = new StringBuilder();
        if (config.showDay) text.append(days).append(':');
        if (config.showHour) text.append(String.format(Locale.US, "%02d:", hours));
        if (config.showMinute) text.append(String.format(Locale.US, "%02d:", minutes));
        if (config.showSecond) text.append(String.format(Locale.US, "%02d:", seconds));
        if (text.length() > 0) text.setLength(text.length() - 1);
        if (config.showMillisecond) text.append(String.format(Locale.US, ".%03d", millis % 1000));
        setText(text);
    }
}
