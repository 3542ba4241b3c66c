/*
 * Callback passing a listener the new position when an index changes.
 */
package com.cybetra.yami.ui.live.callback;

public interface IndexListener {
    void onIndexChanged(int position);
}
