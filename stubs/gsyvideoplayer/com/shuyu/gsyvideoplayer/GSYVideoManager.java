// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video renderer not served by the registry: keeps the view that plays now
// and whether sound is muted; pausing or resuming the app pauses or resumes that view.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYMediaPlayerListener listener;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public static void onPause() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onVideoResume();
        }
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public void releaseMediaPlayer() {
        listener = null;
    }
}
