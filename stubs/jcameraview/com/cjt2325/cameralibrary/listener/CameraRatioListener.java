// Stand-in for JCameraView (com.cjt2325.cameralibrary), a camera device not served by the registry: the user asked for another aspect ratio.
package com.cjt2325.cameralibrary.listener;

public interface CameraRatioListener {
    void onRatioChanged();
}
