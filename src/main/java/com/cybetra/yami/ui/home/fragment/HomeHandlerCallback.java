package com.cybetra.yami.ui.home.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 1, queued by showRankBanner: the first-ranked avatar has shown for 3 s and goes again.
 */
class HomeHandlerCallback implements Handler.Callback {
    private final HomeMainFragment fragment;

    HomeHandlerCallback(HomeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1 || fragment.mIvRank == null) {
            return false;
        }
        fragment.mIvRank.setVisibility(View.GONE);
        fragment.mIvRankTop.setVisibility(View.GONE);
        return true;
    }
}
