package com.cybetra.yami.common.widget.recycleview;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pulling the refresh layout down runs the page's refresh, pulling it up runs its load-more, and the
 * app's header says when the refresh has finished.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassicsHeaderRefreshTest {
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullsRunRefreshAndLoadMoreAndHeaderShowsTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        ClassicsHeader header = new ClassicsHeader(activity);
        layout.addView(header);
        layout.addView(new FrameLayout(activity));
        activity.setContentView(layout);
        List<String> calls = new ArrayList<>();
        layout.setOnRefreshListener(refreshLayout -> calls.add("refresh"));
        layout.setOnLoadmoreListener(refreshLayout -> calls.add("more"));

        drag(layout, 100, 900);
        assertEquals("下拉刷新", header.getText().toString());
        layout.finishRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("刷新完成", header.getText().toString());

        drag(layout, 900, 100);
        layout.finishLoadmore();
        shadowOf(Looper.getMainLooper()).idle();
        layout.setEnableLoadmore(false);
        drag(layout, 900, 100);
        assertEquals(List.of("refresh", "more"), calls);
    }
}
