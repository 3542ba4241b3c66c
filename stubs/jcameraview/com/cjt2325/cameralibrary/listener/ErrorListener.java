// Stand-in for JCameraView (com.cjt2325.cameralibrary), a camera device not served by the registry: camera errors.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
