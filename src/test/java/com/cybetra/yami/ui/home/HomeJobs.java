package com.cybetra.yami.ui.home;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.ui.user.UserJobs;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/** What the home-area tests share: finding the list row that shows a text, to tap it as the user does. */
public final class HomeJobs {

    /** The Intent that a caller's start method builds, started from an activity as the app's callers do. */
    public static Intent startedBy(Consumer<Context> start) {
        AppCompatActivity host = UserJobs.build(AppCompatActivity.class).setup().get();
        start.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Whether a list under root holds a row showing the text, scrolling each list through as the user does. */
    public static boolean listed(View root, String text) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                if (row(list, text) != null) {
                    return true;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (listed(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row (a RecyclerView's child) under root that shows the text, or null. */
    public static View row(View root, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (UserJobs.shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's drag from one height to another, as the refresh layout reads it. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
