package com.cybetra.yami.common.widget.springy;

/** What a spring animation moves: the view's x position, or its scale on both axes. */
public enum SpringAnimationType {
    TRANSLATEX, SCALEXY
}
