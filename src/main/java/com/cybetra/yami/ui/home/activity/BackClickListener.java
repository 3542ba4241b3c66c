/*
 * Keeps the Activity passed in and calls its finish() on any click, so one instance serves any
 * screen's back view.
 */
package com.cybetra.yami.ui.home.activity;

import android.app.Activity;
import android.view.View;

/**
 * A back arrow that closes its screen.
 */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
