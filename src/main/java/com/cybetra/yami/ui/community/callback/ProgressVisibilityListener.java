/*
 * Callback receiving a progress indicator's new visibility as an int.
 */
package com.cybetra.yami.ui.community.callback;

public interface ProgressVisibilityListener {
    void onVisibilityChanged(int visible);
}
