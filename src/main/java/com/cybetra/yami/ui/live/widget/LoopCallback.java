package com.cybetra.yami.ui.live.widget;

import android.os.Handler;
import android.os.Message;

/**
 * The timed loop of a CustomViewSwitcher (message 0): flips to the other child every loopTime
 * until the loop is cancelled.
 */
class LoopCallback implements Handler.Callback {
    private final CustomViewSwitcher switcher;

    LoopCallback(CustomViewSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            return false;
        }
        switcher.viewSwitcher.showNext();
        switcher.loopHandler.sendEmptyMessageDelayed(0, switcher.loopTime);
        return true;
    }
}
