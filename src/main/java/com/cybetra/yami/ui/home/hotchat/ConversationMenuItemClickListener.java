package com.cybetra.yami.ui.home.hotchat;

import com.cybetra.yami.ui.live.model.PrivateConversation;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

/**
 * The delete button of a conversation row deletes that conversation's messages; the row leaves
 * the list once the IM client confirms.
 */
public class ConversationMenuItemClickListener implements OnItemMenuClickListener {
    private final PrivateChatFragment2 fragment;

    public ConversationMenuItemClickListener(PrivateChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        menuBridge.closeMenu();
        PrivateConversation item = (PrivateConversation) fragment.adapter.getItem(position);
        if (item != null && fragment.presenter != null) {
            fragment.presenter.deleteConversation(position, item.conversation.getTargetId());
        }
    }
}
