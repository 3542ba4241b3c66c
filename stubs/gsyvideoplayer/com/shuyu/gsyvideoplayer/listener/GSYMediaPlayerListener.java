// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video renderer not served by the registry: what the playing view is told
// by the manager.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onCompletion();

    void onVideoPause();

    void onVideoResume();
}
