// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video renderer not served by the registry: the native player's log level; there is
// no native player here.
package com.shuyu.gsyvideoplayer.player;

public final class IjkPlayerManager {
    private IjkPlayerManager() {
    }

    public static void setLogLevel(int level) {
    }
}
