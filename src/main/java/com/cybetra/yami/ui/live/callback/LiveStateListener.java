/*
 * Callback pair telling a listener when a live session starts and stops.
 */
package com.cybetra.yami.ui.live.callback;

public interface LiveStateListener {
    void onLiveStart();

    void onLiveStop();
}
