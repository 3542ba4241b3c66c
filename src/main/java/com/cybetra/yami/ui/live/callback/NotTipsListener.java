/*
 * Single no-argument callback, delivered through onNotTipsClick on a click.
 */
package com.cybetra.yami.ui.live.callback;

public interface NotTipsListener {
    void onNotTipsClick();
}
