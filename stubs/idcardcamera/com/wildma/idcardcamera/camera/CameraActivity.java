// Stand-in for the ID-card camera library (com.wildma.idcardcamera), a camera screen not served by the registry: the
// app takes the card photos with its own camera screen and reads the photo's path from the result with getImagePath.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

public class CameraActivity extends Activity {
    /** Result extra holding the path of the taken photo. */
    public static final String IMAGE_PATH = "image_path";

    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }
}
