// Stand-in for JCameraView (com.cjt2325.cameralibrary), a camera device not served by the registry: what the camera view tells its host
// about recording.
package com.cjt2325.cameralibrary;

public interface JCameraContract {
    void recordShort();

    void recordStart();
}
