package com.cybetra.yami.ui.live.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Timed state steps of a CustomViewSwitcher: after the notice (201) or the ended result (202) has
 * shown for loopTime, the progress child comes back; the end of the contest (203) stops every
 * pending step so the ended text stays.
 */
class StateCallback implements Handler.Callback {
    private final CustomViewSwitcher switcher;

    StateCallback(CustomViewSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 201:
            case 202:
                switcher.viewSwitcher.showNext();
                return true;
            case 203:
                switcher.cancelCallbacks();
                return true;
            default:
                return false;
        }
    }
}
