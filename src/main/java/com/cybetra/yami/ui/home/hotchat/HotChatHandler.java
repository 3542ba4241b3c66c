package com.cybetra.yami.ui.home.hotchat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * The hot-chat tab's main-thread handler. Message 1 carries the shown headline's protection
 * seconds left (arg1): the countdown text shows them and ticks down once a second, and is hidden at
 * zero. The tab is held weakly.
 */
public class HotChatHandler extends Handler {
    private final WeakReference<HotChatRoomTabFragment> fragment;

    public HotChatHandler(HotChatRoomTabFragment fragment, Looper looper) {
        super(looper);
        this.fragment = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        HotChatRoomTabFragment tab = fragment.get();
        TextView countDown = tab == null || tab.countDownView == null ? null : tab.countDownView.get();
        if (msg.what != 1 || countDown == null) {
            return;
        }
        if (msg.arg1 > 0) {
            countDown.setVisibility(View.VISIBLE);
            countDown.setText(msg.arg1 + "s");
            sendMessageDelayed(obtainMessage(1, msg.arg1 - 1, 0), 1000);
        } else {
            countDown.setVisibility(View.GONE);
        }
    }
}
