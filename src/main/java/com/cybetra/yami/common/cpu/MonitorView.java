/*
 * Shows live sampler readings in a floating text window. start adds the view once to the window
 * manager in the top end corner and does nothing while it is attached, and stop removes it. Each
 * sample is applied on the UI thread, and the whole text is rebuilt from the last value of every
 * tag.
 */
package com.cybetra.yami.common.cpu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The monitor overlay: a small text window in the top corner listing each sampler's last value,
 * red while any value is past its threshold.
 */
public class MonitorView extends TextView implements Monitor, SampleListener {

    /**
     * Insertion-ordered, so each tag keeps the line of its first report, and a later report for
     * the same tag replaces its value in place.
     */
    private final Map<String, String> values = new LinkedHashMap<>();
    /**
     * Holds the last pass flag of each tag; a single false turns all the text red.
     */
    private final Map<String, Boolean> passed = new LinkedHashMap<>();
    private final WindowManager windowManager;

    public MonitorView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setBackgroundColor(0x99000000);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setPadding(8, 4, 8, 4);
    }

    @Override
    public void start() {
        if (getParent() != null) return;
        // An overlay window needs the draw-over-other-apps permission. It is neither focusable nor
        // touchable, so input passes to the app below.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.END;
        windowManager.addView(this, lp);
    }

    @Override
    public void stop() {
        if (getParent() != null) windowManager.removeView(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onSample(final String tag, final String info, final boolean success) {
        post(() -> {
            values.put(tag, info);
            passed.put(tag, success);
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : values.entrySet()) {
                if (text.length() > 0) text.append('\n');
                text.append(e.getKey()).append(": ").append(e.getValue());
            }
            setText(text);
            setTextColor(passed.containsValue(false) ? Color.RED : Color.WHITE);
        });
    }

    @Override
    public void onSampleSkipped(final String reason) {
        // Replaces the whole text with the reason but keeps both maps, so the next sample brings
        // every line back.
        post(() -> setText(reason));
    }
}
