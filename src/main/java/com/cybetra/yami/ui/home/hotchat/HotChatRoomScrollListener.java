package com.cybetra.yami.ui.home.hotchat;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The hot-chat list: a drag stops it following new messages, reaching the end again follows them
 * and clears the new-message badge, and scrolling down counts unread messages off.
 */
public class HotChatRoomScrollListener extends RecyclerView.OnScrollListener {
    private final HotChatRoomTabFragment fragment;

    public HotChatRoomScrollListener(HotChatRoomTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.setAutoScroll(false);
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            fragment.setAutoScroll(true);
            fragment.unreadCount = 0;
            fragment.newMessageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            fragment.decreaseUnreadCount();
        }
    }
}
