package com.cybetra.yami.ui.user.activity;

import android.app.Activity;
import android.content.Intent;

import com.wildma.idcardcamera.camera.CameraActivity;

/**
 * Opens the ID-card camera screen for the card's front (type 1) or back (type 2). The photo's path comes back to
 * the caller's onActivityResult as request 0x11 / result 0x12 (read with CameraActivity.getImagePath).
 */
public class UserIdCardCameraActivity {

    public static void start(Activity activity, int type) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra("take_type", type), 0x11);
    }
}
