/*
 * Single no-argument callback telling a listener an action occurred.
 */
package com.cybetra.yami.ui.live.callback;

public interface ActionListener {
    void onAction();
}
