// Stand-in for JCameraView (com.cjt2325.cameralibrary), a camera device not served by the registry: a taken picture or recorded video.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame, long duration);
}
