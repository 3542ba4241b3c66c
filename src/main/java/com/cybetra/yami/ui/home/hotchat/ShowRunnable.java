package com.cybetra.yami.ui.home.hotchat;

/**
 * Opens the conversation with RelationChatFragment's target user once its tabs are laid out.
 */
public class ShowRunnable implements Runnable {
    private final RelationChatFragment fragment;

    public ShowRunnable(RelationChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showPrivateConversationWithInfo(fragment.targetUserId);
    }
}
