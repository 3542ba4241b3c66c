package com.cybetra.yami.ui.user.utils;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;

/**
 * Passes an activity's results on to the share SDK, which finishes its third-party
 * authorisation (unbinding after logout) from them.
 */
public class ActivityResultHandler {
    private final Activity activity;

    public ActivityResultHandler(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
