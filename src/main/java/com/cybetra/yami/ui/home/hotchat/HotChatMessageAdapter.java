package com.cybetra.yami.ui.home.hotchat;

import com.quatatec.lib_component_common.im.MessageUserBean;

/**
 * Hot-chat message rows hand avatar taps back through OnMessageClickListener.
 */
public class HotChatMessageAdapter {

    public interface OnMessageClickListener {
        void onHeadClick(MessageUserBean user);

        void onHeadLongClick(String name);
    }
}
