package com.cybetra.yami.common.widget.springy;

/** Told when a spring animation has come to rest. */
public interface SpringEndListener {
    void onSpringEnd();
}
