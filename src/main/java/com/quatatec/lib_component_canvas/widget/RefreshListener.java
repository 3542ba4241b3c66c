package com.quatatec.lib_component_canvas.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The like list's timer: each message 1, posted three seconds after an entry was added, takes
 * the oldest entry (the top one) off the list.
 */
class RefreshListener extends Handler {
    private final CanvasLikeView view;

    RefreshListener(CanvasLikeView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && view.getChildCount() > 0) {
            view.removeViewAt(0);
        }
    }
}
