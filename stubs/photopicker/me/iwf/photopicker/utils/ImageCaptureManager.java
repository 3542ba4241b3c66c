// Stand-in for PhotoPicker (me.iwf.photopicker), not served by the registry: the camera helper of the picker; it
// keeps the path of a photo being taken across a restart of the screen (the app starts no capture through it).
package me.iwf.photopicker.utils;

import android.content.Context;
import android.os.Bundle;

public class ImageCaptureManager {
    private static final String KEY_PATH = "taken_photo_path";

    private String currentPhotoPath;

    public ImageCaptureManager(Context context) {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && currentPhotoPath != null) {
            outState.putString(KEY_PATH, currentPhotoPath);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PATH)) {
            currentPhotoPath = savedInstanceState.getString(KEY_PATH);
        }
    }
}
