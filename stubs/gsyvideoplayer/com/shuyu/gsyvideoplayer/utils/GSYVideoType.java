// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video renderer not served by the registry: how the picture fills the view.
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;
    private static int showType = SCREEN_TYPE_DEFAULT;

    private GSYVideoType() {
    }

    public static void setShowType(int type) {
        showType = type;
    }
}
