/*
 * Single no-argument callback telling a listener a click occurred.
 */
package com.cybetra.yami.ui.live.callback;

public interface ClickListener {
    void onClick();
}
