package com.cybetra.yami.ui.home.hotchat;

import android.content.Intent;
import android.view.View;

/**
 * The hot-chat headline in the private-chat header opens the hot-chat square.
 */
public class HotChatBannerClickListener implements View.OnClickListener {
    private final PrivateChatFragment2 fragment;

    public HotChatBannerClickListener(PrivateChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(v.getContext(), HotChatRoomActivity.class));
    }
}
