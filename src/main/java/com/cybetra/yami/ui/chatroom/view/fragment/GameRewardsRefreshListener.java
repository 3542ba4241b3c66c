/*
 * Loads the next page of game records when the list is pulled up, through the fragment's shared
 * page counter.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/** Pulling up the game records asks for the next page. */
class GameRewardsRefreshListener implements OnLoadMoreListener {
    private final GameRewardsFragment fragment;

    GameRewardsRefreshListener(GameRewardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ends the footer's loading state after 300 ms, whether or not the request succeeds.
        refreshLayout.finishLoadmore(300);
        // The increment comes before loadData so that it reads the new page, e.g. 1 becomes 2.
        fragment.pageIndex++;
        fragment.loadData();
    }
}
