package com.cybetra.yami.ui.home.hotchat;

import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;

/**
 * Hot-chat message rows hand avatar taps back through OnMessageClickListener.
 */
public class HotChatMessageAdapter {

    public interface OnMessageClickListener {
        void onHeadClick(MessageUserBean user);

        void onHeadLongClick(String name);
    }
}
