// Stand-in for the IM SDK's call library (io.rong.calllib): one participant of a call.
package io.rong.calllib;

import android.view.SurfaceView;

public class CallUserProfile {
    private final String userId;
    private final SurfaceView videoView;

    public CallUserProfile(String userId, SurfaceView videoView) {
        this.userId = userId;
        this.videoView = videoView;
    }

    public String getUserId() {
        return userId;
    }

    public SurfaceView getVideoView() {
        return videoView;
    }
}
